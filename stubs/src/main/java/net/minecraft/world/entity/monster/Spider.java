// Stand-in for Minecraft's Spider (host program, not rebuilt).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Spider extends Monster {
    public Spider(EntityType<? extends Spider> type, Level level) {
        super(type, level);
        defineAttributes(16.0, 0.3, 2.0, 16.0);
    }
}
