// Stand-in for Minecraft's WorldData (host program, not rebuilt).
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;

public class WorldData {
    private Difficulty difficulty = Difficulty.NORMAL;
    public boolean hardcore;
    private final net.minecraft.world.level.GameRules gameRules = new net.minecraft.world.level.GameRules();

    public net.minecraft.world.level.GameRules getGameRules() { return gameRules; }

    public Difficulty getDifficulty() { return difficulty; }

    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
}
