/*
 * Checks how infection blocks react when a thrown splash potion lands on them. The helpers build
 * each scene straight into the shared test level. `infected` places an infection block and stores,
 * on its block entity, the ground it replaced and the plant that stood on it. `splash` posts a
 * `ProjectileImpactEvent` on the NeoForge bus, shaped like a potion striking the top of a block.
 * The first test expects only healing to act: it restores nearby ground and plants and leaves the
 * farther blocks infected. The second expects player-placed infection to stay, and a recorded
 * plant with no room above to stay unplaced.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.block.InfectionBlock;
import dev.belteria.newwind.blockentity.InfectionBlockEntity;
import dev.belteria.newwind.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

import org.junit.jupiter.api.Test;

/** A thrown splash potion of healing cleansing the infection where it lands. */
class InfectionCureEventHandlerTest {
    /**
     * One level shared by both tests; each test uses its own coordinates (x near 0, x near 20) so
     * their blocks don't interfere.
     */
    private static final ServerLevel LEVEL = TestGame.level();

    /** An infection block at pos that replaced {@code original}, with {@code above} recorded as the plant on it. */
    private static void infected(BlockPos pos, BlockState original, BlockState above, boolean natural) {
        // `NATURAL` separates infection grown in the world from infection a player placed; the
        // second test passes false to check the placed kind survives the cure.
        LEVEL.setBlockAndUpdate(pos, ModBlocks.INFECTION_BLOCK.get().defaultBlockState().setValue(InfectionBlock.NATURAL, natural));
        // Read after `setBlockAndUpdate`, because the cast assumes placing the infection block has
        // already created its `InfectionBlockEntity` at pos.
        InfectionBlockEntity be = (InfectionBlockEntity) LEVEL.getBlockEntity(pos);
        // The ground a cure is expected to put back at pos.
        be.setOriginalState(original);
        // The plant expected back on top of the restored ground; air means nothing to replant.
        be.setOriginalAboveState(above);
    }

    /** A splash potion thrown onto the top of the block at pos, as the game reports its impact. */
    private static void splash(Holder<Potion> potion, BlockPos pos) {
        // The potion entity is built but not added to the level, so only the posted event reaches
        // the handlers, with no vanilla splash run alongside it.
        ThrownPotion thrown = EntityType.POTION.create(LEVEL);
        thrown.setItem(PotionContents.createItemStack(Items.SPLASH_POTION, potion));
        // One block above the target's centre, as a potion falling onto it would be.
        thrown.moveTo(Vec3.atCenterOf(pos.above()));
        // `Direction.UP` with inside set to false reports a hit on the top face of pos; the bus
        // runs listeners during `post`, so the caller can assert right afterwards.
        NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(thrown, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    /**
     * Shorthand for reading the block state at a coordinate in the shared level.
     */
    private static BlockState at(int x, int y, int z) {
        return LEVEL.getBlockState(new BlockPos(x, y, z));
    }

    @Test
    void healingRestoresTheGroundAndItsPlantsAndClearsTheInfectionPlants() {
        BlockPos center = new BlockPos(0, 63, 0);
        // Tall grass is a two-block plant, so restoring it has to rebuild both halves, which the
        // asserts below check.
        infected(center, Blocks.STONE.defaultBlockState(), Blocks.TALL_GRASS.defaultBlockState(), true);
        // The infection vine stands where the grass was, so the cure must clear it before the
        // grass can return.
        LEVEL.setBlockAndUpdate(center.above(), ModBlocks.INFECTION_VINE.get().defaultBlockState());
        // Two blocks east of the impact with nothing recorded above: expected back to cobblestone.
        infected(new BlockPos(2, 63, 0), Blocks.COBBLESTONE.defaultBlockState(), Blocks.AIR.defaultBlockState(), true);
        // Waterlogged infection spores two blocks south; clearing them is expected to leave water
        // rather than air.
        LEVEL.setBlockAndUpdate(new BlockPos(0, 64, 2), ModBlocks.INFECTION_SPORES.get().defaultBlockState().setValue(BlockStateProperties.WATERLOGGED, true));
        // This block and the next one, three blocks west and three blocks out on both axes, are
        // expected to stay infected, marking the edge of the cure's reach.
        infected(new BlockPos(-3, 63, 0), Blocks.STONE.defaultBlockState(), Blocks.AIR.defaultBlockState(), true);
        infected(new BlockPos(3, 63, 3), Blocks.STONE.defaultBlockState(), Blocks.AIR.defaultBlockState(), true);
        // A poison splash must leave everything as it is, so the cure is tied to the potion type
        // and not to any splash.
        splash(Potions.POISON, center);
        assertTrue(at(0, 63, 0).is(ModBlocks.INFECTION_BLOCK.get()));

        splash(Potions.HEALING, center);
        assertTrue(at(0, 63, 0).is(Blocks.STONE) && at(2, 63, 0).is(Blocks.COBBLESTONE));
        assertEquals(DoubleBlockHalf.LOWER, at(0, 64, 0).getValue(DoublePlantBlock.HALF));
        assertEquals(DoubleBlockHalf.UPPER, at(0, 65, 0).getValue(DoublePlantBlock.HALF));
        assertTrue(at(0, 64, 2).is(Blocks.WATER));
        assertTrue(at(-3, 63, 0).is(ModBlocks.INFECTION_BLOCK.get()) && at(3, 63, 3).is(ModBlocks.INFECTION_BLOCK.get()));
        // `levelEvents` records fired level events with the position as element 1; exactly one at
        // the impact point shows the cure effect plays once there.
        assertEquals(1, LEVEL.levelEvents.stream().filter(e -> e[1].equals(center)).count());
    }

    @Test
    void playerPlacedInfectionAndPlantsWithNoRoomStay() {
        BlockPos center = new BlockPos(20, 63, 0);
        // Player-placed (natural false): expected to stay infection after healing.
        infected(center, Blocks.STONE.defaultBlockState(), Blocks.AIR.defaultBlockState(), false);
        // Natural infection with tall grass recorded above it, but cobblestone now fills the space
        // the grass needs.
        infected(new BlockPos(21, 63, 0), Blocks.STONE.defaultBlockState(), Blocks.TALL_GRASS.defaultBlockState(), true);
        LEVEL.setBlockAndUpdate(new BlockPos(21, 64, 0), Blocks.COBBLESTONE.defaultBlockState());
        splash(Potions.HEALING, center);
        assertTrue(at(20, 63, 0).is(ModBlocks.INFECTION_BLOCK.get()));
        // The ground still comes back as stone while the cobblestone is left alone, so a plant
        // without room is skipped, not forced in.
        assertTrue(at(21, 63, 0).is(Blocks.STONE) && at(21, 64, 0).is(Blocks.COBBLESTONE));
    }
}
