/*
 * Runs on the server for each projectile impact and acts only when the projectile is a thrown
 * potion whose contents include the instant-health effect. The scan centers on the struck block,
 * or on the potion's own block when nothing solid was hit, and visits every position in a cube
 * around that center. Each position goes to tryCureAt, which ignores air and non-natural states,
 * sends the infection block to cureInfectionBlock and tagged infection plants to clearPlant.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.blockentity.InfectionBlockEntity;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModTags;
import dev.belteria.newwind.util.InfectionSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

/**
 * A thrown potion with a healing effect cleanses a small area around its
 * impact: every infection block within 2 blocks is restored to its original
 * block (together with the plant that stood on top of it), and every
 * infection plant is removed.
 */
@EventBusSubscriber(modid = "newwind")
public final class InfectionCureEventHandler {

    /**
     * Half-width of the scan box around the center block. The box starts as the block's center
     * point, inflated by 2, so it spans x-1.5 to x+2.5 and floors to x-2..x+2 on each axis, which
     * gives 5×5×5 = 125 positions, a cube rather than a sphere.
     */
    private static final double CURE_RADIUS = 2.0D;

    /**
     * Level event id sent through levelEvent, with data 0, at every position that is cured or
     * cleared.
     */
    private static final int PARTICLES_PLANT_GROWTH = 2005;

    private InfectionCureEventHandler() {}

    @SubscribeEvent
    public static void onHealingPotionImpact(ProjectileImpactEvent event) {
        // Block changes are made only on the server, so client-side impacts return at once.
        if (event.getEntity().level().isClientSide) return;
        if (!(event.getProjectile() instanceof ThrownPotion potionEntity)) return;
        if (!hasHealing(potionEntity)) return;

        ServerLevel level = (ServerLevel) potionEntity.level();
        // A block hit uses the struck block's position. An entity hit or a miss falls back to the
        // block the potion entity occupies.
        BlockPos center = event.getRayTraceResult().getType() == HitResult.Type.BLOCK
                ? ((BlockHitResult) event.getRayTraceResult()).getBlockPos()
                : potionEntity.blockPosition();

        // The stream reuses one mutable position, so each one is made immutable before tryCureAt
        // hands it to setBlock and pos.above().
        BlockPos.betweenClosedStream(new AABB(center.getCenter(), center.getCenter()).inflate(CURE_RADIUS))
                .forEach(pos -> tryCureAt(level, pos.immutable()));
    }

    /**
     * An item with no potion-contents component defaults to empty contents and yields false.
     * Otherwise the check is true as soon as any listed effect is instant health.
     */
    private static boolean hasHealing(ThrownPotion potion) {
        PotionContents contents = potion.getItem()
                .getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        for (MobEffectInstance effect : contents.getAllEffects()) {
            if (effect.getEffect() == MobEffects.HEAL) return true;
        }
        return false;
    }

    private static void tryCureAt(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return;
        if (!InfectionSupport.isNatural(state)) return;

        // The infection block is checked before the plant tag, so a state matching both is treated
        // as a block to restore.
        if (state.is(ModBlocks.INFECTION_BLOCK.get())) {
            cureInfectionBlock(level, pos);
        } else if (state.is(ModTags.Blocks.INFECTION_PLANTS)) {
            clearPlant(level, pos, state);
        }
    }

    private static void cureInfectionBlock(ServerLevel level, BlockPos pos) {
        BlockState plantAbove = null;
        // The stored states are read before setBlock replaces the block, since the block entity
        // belongs to the infection block being replaced. A null or air above-state means nothing
        // is replanted, and without a block entity the spot simply becomes air.
        if (level.getBlockEntity(pos) instanceof InfectionBlockEntity ibe) {
            BlockState stored = ibe.getOriginalAboveState();
            if (stored != null && !stored.isAir()) {
                plantAbove = stored;
            }
            level.setBlock(pos, ibe.getOriginalState(), Block.UPDATE_ALL);
        } else {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        if (plantAbove != null) {
            // The plant is placed in the position directly above the restored block, and only when
            // an above-state was stored.
            restorePlantAbove(level, pos.above(), plantAbove);
        }
        level.levelEvent(PARTICLES_PLANT_GROWTH, pos, 0);
    }

    /** Restore the plant above only where the spot is free, replaceable or holds an infection vine. */
    private static void restorePlantAbove(ServerLevel level, BlockPos abovePos,
                                            BlockState plant) {
        BlockState current = level.getBlockState(abovePos);
        // For example, a solid stone block above keeps the stored plant from being placed, because
        // stone is neither an infection vine, air, nor replaceable.
        if (!current.is(ModBlocks.INFECTION_VINE.get())
                && !current.isAir() && !current.canBeReplaced()) return;
        // States with a double-block-half property go through DoublePlantBlock.placeAt, which
        // writes both halves. A single setBlock would place only the one half stored.
        if (plant.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)) {
            DoublePlantBlock.placeAt(level, plant, abovePos, Block.UPDATE_ALL);
        } else {
            level.setBlock(abovePos, plant, Block.UPDATE_ALL);
        }
    }

    private static void clearPlant(ServerLevel level, BlockPos pos, BlockState state) {
        // A waterlogged plant is replaced by water rather than air, so a submerged plant leaves no
        // dry gap.
        boolean waterlogged = state.hasProperty(BlockStateProperties.WATERLOGGED)
                && state.getValue(BlockStateProperties.WATERLOGGED);
        level.setBlock(pos, waterlogged ? Blocks.WATER.defaultBlockState()
                : Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        level.levelEvent(PARTICLES_PLANT_GROWTH, pos, 0);
    }
}
