/*
 * Renders the mod's block entity and entity renderers on a client started by the test harness and
 * inspects what they record. Block entities are set up on the shared server level and copied to a
 * client level by synced, so renderers see the server's state and game time. Item draws land in
 * the item renderer's shared drawn list, which each render helper clears first; translucent boxes
 * land in the single VertexConsumer the block entity helper hands out; living renderers record
 * their pose matrices in drawn. Helpers turn these records into radii, positions and box cells for
 * the assertions.
 */
package dev.belteria.newwind.client.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.block.BeetrootCauldronBlock;
import dev.belteria.newwind.blockentity.ActiveIncubatorBlockEntity;
import dev.belteria.newwind.blockentity.AlchemyCauldronBlockEntity;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.GraphicsStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.ClientHooks;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/** In a client start: the renderers the mod registers, its layers and the slime's size transition, drawn on the client's copy of the world. */
class ClientRenderersTest {
    private static final HolderLookup.Provider REGISTRIES = TestGame.start(Dist.CLIENT).registryAccess();
    private static final ServerLevel LEVEL = TestGame.level();
    private static final ClientLevel CLIENT = new ClientLevel(Level.OVERWORLD);
    /**
     * Each item draw is appended here with the stack at 0, the display context at 1 and the pose
     * matrix at 3; the render helpers clear it so an assertion sees one frame only.
     */
    private static final List<Object[]> ITEMS = Minecraft.getInstance().getItemRenderer().drawn;

    /** The client's copy of a server block entity after its block update, at the server's game time. */
    @SuppressWarnings("unchecked")
    private static <T extends BlockEntity> T synced(BlockPos pos) {
        // Copies the block with flag 3, loads the server update tag into the client block entity,
        // then ticks the client clock up to the server's, because rings, pulses and bands are
        // timed against the client's game time.
        CLIENT.setBlock(pos, LEVEL.getBlockState(pos), 3);
        T be = (T) CLIENT.getBlockEntity(pos);
        be.loadWithComponents(LEVEL.getBlockEntity(pos).getUpdateTag(REGISTRIES), REGISTRIES);
        while (CLIENT.getGameTime() < LEVEL.getGameTime()) CLIENT.tickTime();
        return be;
    }

    @SuppressWarnings("unchecked")
    private static <T extends BlockEntity> VertexConsumer render(T be) {
        ITEMS.clear();
        VertexConsumer buffer = new VertexConsumer();
        ((BlockEntityRenderer<T>) ClientHooks.BLOCK_ENTITY_RENDERERS.get(be.getType())).render(be, 0, new PoseStack(), t -> buffer, 0, 0);
        return buffer;
    }

    @SuppressWarnings("unchecked")
    private static <T extends LivingEntity> LivingEntityRenderer<T, ?> render(T entity, float partialTick) {
        ITEMS.clear();
        LivingEntityRenderer<T, ?> renderer = (LivingEntityRenderer<T, ?>) ClientHooks.ENTITY_RENDERERS.get(entity.getType());
        // Each buffer request gets a fresh consumer that is dropped; these tests read only item
        // draws and the renderer's recorded matrices.
        renderer.render(entity, 0, partialTick, new PoseStack(), t -> new VertexConsumer(), 0);
        return renderer;
    }

    /** Distance of a floating item from the block column's centre. */
    private static double ringRadius(Object[] drawn) {
        Matrix4f m = (Matrix4f) drawn[3];
        // The pose's x and z translation, less 0.5 each, give the offset from the column centre; a
        // translation of 0.75, 0.5 gives 0.25.
        return Math.hypot(m.m30() - 0.5, m.m32() - 0.5);
    }

    private static String at(Object[] drawn) {
        Matrix4f m = (Matrix4f) drawn[3];
        // Two decimal places let positions be compared as strings.
        return String.format("%.2f %.2f %.2f", m.m30(), m.m31(), m.m32());
    }

    /** Each translucent box drawn: the cell it covers (relative to the block) and its alpha. */
    private static List<String> boxes(VertexConsumer buffer) {
        List<String> out = new ArrayList<>();
        // Steps 24 vertices at a time, one box each, reading the first vertex: indexes 0 to 2
        // rounded as the block cell and index 6 truncated as the alpha.
        for (int i = 0; i < buffer.vertices.size(); i += 24) {
            float[] v = buffer.vertices.get(i);
            out.add(Math.round(v[0]) + " " + Math.round(v[1]) + " " + Math.round(v[2]) + " a" + (int) v[6]);
        }
        return out;
    }

    @Test
    void silverArrowIsDrawnWithItsTexture() {
        ArrowRenderer<?> renderer = (ArrowRenderer<?>) ClientHooks.ENTITY_RENDERERS.get(ModEntities.SILVER_ARROW.get());
        // The renderer registered for the silver arrow is the mod's SilverArrowRenderer; its
        // texture is read off a freshly created arrow.
        assertEquals("newwind:textures/entity/projectiles/silver_arrow.png",
                ((SilverArrowRenderer) renderer).getTextureLocation(ModEntities.SILVER_ARROW.get().create(CLIENT)).toString());
    }

    @Test
    void beetrootCauldronFloatsOneBeetrootPerCountWhileRaw() {
        BlockPos pos = new BlockPos(300, 64, 0);
        // Count 3 floats three beetroots in ground display, each on a ring of radius 0.21875
        // around the column centre.
        LEVEL.setBlockAndUpdate(pos, ModBlocks.BEETROOT_CAULDRON.get().defaultBlockState().setValue(BeetrootCauldronBlock.BEETROOT_COUNT, 3));
        render(synced(pos));
        assertEquals(3, ITEMS.size());
        for (Object[] drawn : ITEMS) {
            assertTrue(((ItemStack) drawn[0]).is(Items.BEETROOT));
            assertEquals(ItemDisplayContext.GROUND, drawn[1]);
            assertEquals(0.21875, ringRadius(drawn), 1e-4);
        }
        // Switching the phase to mashed on the server, then syncing, removes the floating items.
        LEVEL.setBlockAndUpdate(pos, LEVEL.getBlockState(pos).setValue(BeetrootCauldronBlock.PHASE, BeetrootCauldronBlock.Phase.MASHED));
        render(synced(pos));
        assertTrue(ITEMS.isEmpty());
    }

    @Test
    void alchemyCauldronRingShrinksAsTheActivationRuns() {
        BlockPos pos = new BlockPos(302, 64, 0);
        LEVEL.setBlockAndUpdate(pos, ModBlocks.ALCHEMY_CAULDRON.get().defaultBlockState());
        AlchemyCauldronBlockEntity pile = (AlchemyCauldronBlockEntity) LEVEL.getBlockEntity(pos);
        pile.addIngredient(new ItemStack(Items.WITHER_ROSE));
        pile.addIngredient(new ItemStack(Items.NETHER_WART));
        // Ingredients float in the order added, wither rose first, on a ring of radius 0.25 while
        // idle.
        render(synced(pos));
        assertEquals(2, ITEMS.size());
        assertTrue(((ItemStack) ITEMS.get(0)[0]).is(Items.WITHER_ROSE));
        assertEquals(0.25, ringRadius(ITEMS.get(1)), 1e-4);

        // Back-dating a 100-tick activation by 50 ticks gives radius 0.125, and by the full 100
        // gives 0: 0.25 × (1 − elapsed / 100).
        pile.startActivation(LEVEL.getGameTime() - 50, 100, null);
        render(synced(pos));
        assertEquals(0.125, ringRadius(ITEMS.get(0)), 1e-4);
        pile.startActivation(LEVEL.getGameTime() - 100, 100, null);
        render(synced(pos));
        assertEquals(0.0, ringRadius(ITEMS.get(1)), 1e-4);
    }

    @Test
    void activeIncubatorPulsesThenSpreadsABandThenFollowsTheTentacleOverInfectionBlocks() {
        // Moves the server clock 40 ticks ahead, more than the 35 the trail launch is later set
        // back by.
        TestGame.tick(40);
        BlockPos pos = new BlockPos(310, 64, 0);
        LEVEL.setBlockAndUpdate(pos, ModBlocks.ACTIVE_INCUBATOR.get().defaultBlockState());
        // Infection blocks sit on the client only, at -2 behind the incubator and at 2, 3 and 4
        // along the trail; the stone at 2, 0, 1 is off the trail row.
        for (int dx : new int[] {-2, 2, 3, 4}) CLIENT.setBlock(pos.offset(dx, 0, 0), ModBlocks.INFECTION_BLOCK.get().defaultBlockState(), 3);
        CLIENT.setBlock(pos.offset(2, 0, 1), Blocks.STONE.defaultBlockState(), 3);
        List<ActiveIncubatorBlockEntity.TentacleTrail> trails = ((ActiveIncubatorBlockEntity) LEVEL.getBlockEntity(pos)).getTentacleTrails();
        List<ActiveIncubatorBlockEntity.TrailStep> steps = new ArrayList<>();
        // A four-step trail runs along +x from the incubator, launched one tick before the
        // server's current time.
        for (int dx = 1; dx <= 4; dx++) steps.add(new ActiveIncubatorBlockEntity.TrailStep(pos.offset(dx, 0, 0), 1.0f));
        trails.add(new ActiveIncubatorBlockEntity.TentacleTrail(LEVEL.getGameTime() - 1, steps));

        // One tick after the launch: the pulse over the half-height incubator block only.
        VertexConsumer buffer = render(synced(pos));
        assertEquals(List.of("0 0 0 a6"), boxes(buffer));
        // Vertex 4 of the pulse box sits at 0.502, just above the incubator's half-height top.
        assertEquals(0.502f, buffer.vertices.get(4)[1], 1e-4);
        // 17 ticks: the band (radius 3, 1.4 thick) lights the infection blocks towards the tentacle, not the stone nor those behind.
        trails.get(0).launchTick = LEVEL.getGameTime() - 17;
        // A band of radius 3 and thickness 1.4 covers distances 1.6 to 3, so the cells at 2 and 3
        // light while the cell at 4 is outside it.
        assertEquals(List.of("2 0 0 a12", "3 0 0 a12"), boxes(render(synced(pos))));
        // Once the band has reached its radius 5 (25 ticks), the head glows at step 3 and the step behind it, dimmer.
        trails.get(0).launchTick = LEVEL.getGameTime() - 35;
        // At 35 ticks two boxes come at alpha 12, then three at alpha 5 over cells 2 to 4.
        assertEquals(List.of("3 0 0 a12", "4 0 0 a12", "2 0 0 a5", "3 0 0 a5", "4 0 0 a5"), boxes(render(synced(pos))));
        // Fast graphics draw nothing.
        Minecraft.getInstance().options.graphicsMode().set(GraphicsStatus.FAST);
        assertTrue(render(synced(pos)).vertices.isEmpty());
        // The graphics mode is a shared client option, so it is set back to fancy for later tests.
        Minecraft.getInstance().options.graphicsMode().set(GraphicsStatus.FANCY);
    }

    @Test
    void secondaryWeaponHangsOnTheBackOrAtTheHip() {
        Mob skeleton = EntityType.SKELETON.create(CLIENT);
        // The secondary weapon is a data attachment on the mob: a bow hangs on the skeleton's back
        // at 0, 0.42, 0.22, a sword at its hip at 0.28, 0.62, 0.
        skeleton.setData(ModAttachments.SECONDARY_WEAPON, new ItemStack(Items.BOW));
        render(skeleton, 0);
        assertEquals(1, ITEMS.size());
        assertTrue(((ItemStack) ITEMS.get(0)[0]).is(Items.BOW));
        assertEquals("0.00 0.42 0.22", at(ITEMS.get(0)));
        skeleton.setData(ModAttachments.SECONDARY_WEAPON, new ItemStack(Items.IRON_SWORD));
        render(skeleton, 0);
        assertEquals("0.28 0.62 0.00", at(ITEMS.get(0)));

        Mob vindicator = EntityType.VINDICATOR.create(CLIENT);
        vindicator.setData(ModAttachments.SECONDARY_WEAPON, new ItemStack(Items.IRON_SWORD));
        render(vindicator, 0);
        // A vindicator's sword hangs at its own hip height, 0.30, 0.95, and an invisible
        // vindicator draws nothing.
        assertEquals("0.30 0.95 0.00", at(ITEMS.get(0)));
        vindicator.setInvisible(true);
        render(vindicator, 0);
        assertTrue(ITEMS.isEmpty());
    }

    /** Renders the illager every two ticks, six ticks in all, as its level and the illager tick. */
    private static void drinkSixTicks(Mob illager) {
        // Renders on the second, fourth and sixth tick, three in all, each after both the level
        // clock and the illager's tick count have advanced.
        for (int i = 0; i < 6; i++) {
            illager.level().tickTime();
            illager.tickCount++;
            if (i % 2 == 1) render(illager, 0);
        }
    }

    @Test
    void illagerPotionIsDrawnInHandOnlyWhenVanillaDrawsNone() {
        // Ten ticks put this level's clock ahead of a freshly made client level, which the rejoin
        // case below relies on.
        for (int i = 0; i < 10; i++) CLIENT.tickTime();
        Mob evoker = EntityType.EVOKER.create(CLIENT);
        evoker.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Items.POTION));
        render(evoker, 0);
        assertEquals(1, ITEMS.size());
        assertEquals(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, ITEMS.get(0)[1]);
        // At the chest first, in front of the mouth six ticks later.
        assertEquals("0.10 0.35 -0.35", at(ITEMS.get(0)));
        // After six ticks the potion has moved 0.5 down on y, from 0.35 to -0.15, with x and z
        // unchanged.
        drinkSixTicks(evoker);
        assertEquals("0.10 -0.15 -0.35", at(ITEMS.get(0)));
        // The cleanup run during a much older illager's call keeps the younger one's drink going.
        Mob old = EntityType.EVOKER.create(CLIENT);
        // A tick count of 100000 makes this evoker far older than the other; rendering it 1024
        // times runs the renderer's cleanup of stored drink states.
        old.tickCount = 100000;
        old.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Items.POTION));
        for (int i = 0; i < 1024; i++) render(old, 0);
        render(evoker, 0);
        assertEquals("0.10 -0.15 -0.35", at(ITEMS.get(0)));
        // Seen again in a world whose clock is behind (a rejoin), its drink starts over and runs on.
        new ClientLevel(Level.OVERWORLD).addEntity(evoker, false);
        render(evoker, 0);
        assertEquals("0.10 0.35 -0.35", at(ITEMS.get(0)));
        drinkSixTicks(evoker);
        assertEquals("0.10 -0.15 -0.35", at(ITEMS.get(0)));

        Mob vindicator = EntityType.VINDICATOR.create(CLIENT);
        vindicator.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Items.POTION));
        // An aggressive vindicator holding a potion gets no extra potion draw.
        vindicator.setAggressive(true);
        render(vindicator, 0);
        assertTrue(ITEMS.isEmpty());
    }

    @Test
    void slimeModelScalesTowardsItsNewSizeOverTwelveTicks() {
        Slime slime = EntityType.SLIME.create(CLIENT);
        // Size 1 moving to 4 over 12 ticks: with 6 ticks left the scale is 1 + 3 × (12 − 6) / 12 =
        // 2.5, with 12 left it is still 1, and with 0 left it reaches 4 even at partial tick 0.5.
        slime.setSize(1, true);
        slime.setData(ModAttachments.SLIME_TRANSITION_TARGET, 4);
        slime.setData(ModAttachments.SLIME_TRANSITION_TICKS, 6);
        assertEquals(2.5f, last(render(slime, 0)).m00(), 1e-4);
        slime.setData(ModAttachments.SLIME_TRANSITION_TICKS, 12);
        assertEquals(1.0f, last(render(slime, 0)).m00(), 1e-4);
        slime.setData(ModAttachments.SLIME_TRANSITION_TICKS, 0);
        assertEquals(4.0f, last(render(slime, 0.5f)).m00(), 1e-4);
        // No transition once the size has reached the target, nor without a target.
        slime.setSize(4, true);
        assertEquals(1.0f, last(render(slime, 0)).m00(), 1e-4);
        slime.setData(ModAttachments.SLIME_TRANSITION_TARGET, 0);
        assertEquals(1.0f, last(render(slime, 0)).m00(), 1e-4);
    }

    private static Matrix4f last(LivingEntityRenderer<?, ?> renderer) {
        // The last matrix recorded is the scale applied last in the render, which the slime
        // assertions read.
        return renderer.drawn.get(renderer.drawn.size() - 1);
    }
}
