// Stand-in for Minecraft's Pig (host program, not rebuilt).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
        defineAttributes(10.0, 0.25, 2.0, 16.0);
    }
}
