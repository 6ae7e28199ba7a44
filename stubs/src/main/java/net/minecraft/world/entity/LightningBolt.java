// Stand-in for Minecraft's LightningBolt (host program, not rebuilt).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        // Sets no fire and plays no thunder, unlike Minecraft's bolt.
        if (tickCount == 1 && level() instanceof ServerLevel level) {
            for (Entity e : level.getEntitiesOfClass(Entity.class, getBoundingBox().inflate(3.0, 6.0, 3.0), e -> e != this)) e.thunderHit(level, this);
        }
        if (tickCount >= 3) discard();
    }
}
