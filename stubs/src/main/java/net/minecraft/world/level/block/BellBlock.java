// Stand-in for Minecraft's BellBlock (host program, not rebuilt).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.phys.AABB;

public class BellBlock extends Block {
    public BellBlock(Properties properties) {
        super(properties);
    }

    public boolean attemptToRing(Level level, BlockPos pos, Direction direction) {
        level.playSound(null, pos, SoundEvents.BELL_BLOCK, SoundSource.BLOCKS, 2.0F, 1.0F);
        for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, new AABB(pos).inflate(48.0))) {
            if (e.isAlive()) e.getBrain().setMemory(MemoryModuleType.HEARD_BELL_TIME, level.getGameTime());
        }
        // Always true here; the game returns false when no bell block entity stands at the
        // position.
        return true;
    }
}
