// Stand-in for Minecraft's Chicken (host program, not rebuilt).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
    public Chicken(EntityType<? extends Chicken> type, Level level) {
        super(type, level);
        defineAttributes(4.0, 0.25, 2.0, 16.0);
    }
}
