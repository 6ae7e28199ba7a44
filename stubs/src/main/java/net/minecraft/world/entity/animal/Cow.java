// Stand-in for Minecraft's Cow (host program, not rebuilt).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Cow extends Animal {
    public Cow(EntityType<? extends Cow> type, Level level) {
        super(type, level);
        defineAttributes(10.0, 0.25, 2.0, 16.0);
    }
}
