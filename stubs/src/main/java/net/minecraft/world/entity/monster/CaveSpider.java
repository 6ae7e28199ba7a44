// Stand-in for Minecraft's CaveSpider (host program, not rebuilt).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class CaveSpider extends Spider {
    public CaveSpider(EntityType<? extends CaveSpider> type, Level level) {
        super(type, level);
        defineAttributes(12.0, 0.3, 2.0, 16.0);
    }
}
