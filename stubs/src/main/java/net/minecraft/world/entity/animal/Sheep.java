// Stand-in for Minecraft's Sheep (host program, not rebuilt).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
        defineAttributes(8.0, 0.25, 2.0, 16.0);
    }
}
