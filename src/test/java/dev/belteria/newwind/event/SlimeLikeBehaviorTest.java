/*
 * Exercises slime and magma cube behaviour through real damage and ticks in a shared test level.
 * Splitting on death is checked against depth, fire and type. The tests also cover weapon and
 * armour wear, magma fire, fire-protection damage cuts, queued size changes, budding limits,
 * regeneration and growth. Each test spawns at its own x so that near(x) sees only its own slimes,
 * and clear removes every slime across those columns after each test. Difficulty is always set
 * back to Normal, because the level and server are shared.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.attachment.ModAttachments;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Splitting, combat, regeneration, growth and budding of slimes and magma cubes. */
class SlimeLikeBehaviorTest {
    private static final ServerLevel LEVEL = TestGame.level();
    /**
     * These are the four armour slots in which the wear and fire-protection tests place items.
     */
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /**
     * Passing true to setSize resets health to match the new size, so each slime starts at full
     * health for that size.
     */
    private static Slime spawn(EntityType<? extends Slime> type, int size, int x) {
        Slime slime = type.create(LEVEL);
        slime.setSize(size, true);
        slime.moveTo(x + 0.5, 64, 0.5);
        LEVEL.addFreshEntity(slime);
        return slime;
    }

    /**
     * Returns slimes in a 16 by 10 by 16 box around column x; tests are spaced 20 or more apart so
     * the boxes do not overlap.
     */
    private static List<Slime> near(int x) {
        return LEVEL.getEntitiesOfClass(Slime.class, new AABB(x - 8, 60, -8, x + 8, 70, 8));
    }

    /**
     * A stack that has never been damaged has no DAMAGE component, so it reads as 0.
     */
    private static int wear(ItemStack stack) { return stack.getOrDefault(DataComponents.DAMAGE, 0); }

    /**
     * The elytra is used only as a damageable item that can hold the enchantment; it adds no
     * armour points of its own.
     */
    private static ItemStack fireProtected(int level) {
        ItemStack stack = new ItemStack(Items.ELYTRA);
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        enchantments.set(LEVEL.registryAccess().holderOrThrow(Enchantments.FIRE_PROTECTION), level);
        stack.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
        return stack;
    }

    @AfterEach
    void clear() {
        // The box spans x −100 to 2000, which covers every spawn column used in this class.
        LEVEL.getEntitiesOfClass(Slime.class, new AABB(-100, 0, -100, 2000, 128, 100)).forEach(Slime::discard);
    }

    @Test
    void aKilledSlimeSplitsIntoChildrenOneGenerationDeeper() {
        // A size-2 slime takes 100 damage; 21 ticks let vanilla's 20-tick death animation finish,
        // after which the children appear.
        spawn(EntityType.SLIME, 2, 0).hurt(LEVEL.damageSources().generic(), 100);
        TestGame.tick(21);
        List<Slime> children = near(0);
        assertTrue(children.size() >= 2);
        children.forEach(c -> assertEquals(1, SlimeLikeBehavior.splitDepth(c)));
    }

    @Test
    void splittingStopsPastTheDepthLimitForLoneFragmentsAndWhileBurning() {
        Slime child = spawn(EntityType.SLIME, 2, 100);
        SlimeLikeBehavior.setSplitDepth(child, 1);
        // A magma fragment may split only while its group is merging.
        Slime loneFragment = spawn(EntityType.MAGMA_CUBE, 2, 120);
        SlimeLikeBehavior.setSplitDepth(loneFragment, 1);
        Slime burning = spawn(EntityType.SLIME, 2, 140);
        Slime burningMagma = spawn(EntityType.MAGMA_CUBE, 2, 160);
        burning.igniteForSeconds(5);
        burningMagma.igniteForSeconds(5);
        for (Slime s : List.of(child, loneFragment, burning, burningMagma)) s.hurt(LEVEL.damageSources().generic(), 100);
        TestGame.tick(21);
        // Zero means the dead parent is gone and left no children: the child is at depth 1, the
        // magma fragment has no merging group, and the plain slime was burning.
        assertEquals(List.of(0, 0, 0), List.of(near(100).size(), near(120).size(), near(140).size()));
        // Unlike a burning slime, a burning magma cube still splits.
        assertTrue(near(160).size() >= 2);
    }

    @Test
    void hittingASlimeCanWearTheWeapon() {
        ServerPlayer player = TestGame.joinPlayer();
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        player.setItemSlot(EquipmentSlot.MAINHAND, sword);
        Slime slime = spawn(EntityType.SLIME, 4, 200);
        // Hits of 0.01 damage are repeated, up to 100 times, until the sword shows wear; one
        // wearing hit then adds 1 to 3 damage.
        for (int i = 0; i < 100 && wear(sword) == 0; i++) slime.hurt(LEVEL.damageSources().playerAttack(player), 0.01F);
        assertTrue(wear(sword) >= 1 && wear(sword) <= 3);
    }

    @Test
    void aSlimesHitCanWearArmour() {
        ServerPlayer player = TestGame.joinPlayer();
        for (EquipmentSlot slot : ARMOR) player.setItemSlot(slot, new ItemStack(Items.ELYTRA));
        Slime slime = spawn(EntityType.SLIME, 1, 220);
        for (int i = 0; i < 100 && !worn(player); i++) {
            // Health is refilled before each hit so that the player survives all 100 tries.
            player.setHealth(20);
            slime.doHurtTarget(player);
        }
        assertTrue(worn(player));
    }

    private static boolean worn(ServerPlayer player) {
        for (EquipmentSlot slot : ARMOR) if (wear(player.getItemBySlot(slot)) > 0) return true;
        return false;
    }

    @Test
    void magmaCubesWearNoGearButSetTheirVictimOnFire() {
        ServerPlayer player = TestGame.joinPlayer();
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        player.setItemSlot(EquipmentSlot.MAINHAND, sword);
        for (EquipmentSlot slot : ARMOR) player.setItemSlot(slot, new ItemStack(Items.ELYTRA));
        Slime magma = spawn(EntityType.MAGMA_CUBE, 4, 240);
        for (int i = 0; i < 50; i++) {
            magma.hurt(LEVEL.damageSources().playerAttack(player), 0.01F);
            player.setHealth(20);
            magma.doHurtTarget(player);
        }
        assertEquals(0, wear(sword));
        assertFalse(worn(player));
        // 100 fire ticks is five seconds at 20 ticks per second.
        assertEquals(100, player.getRemainingFireTicks());
    }

    @Test
    void fireProtectionLowersMagmaDamageByEightPercentALevelUpToEighty() {
        ServerPlayer player = TestGame.joinPlayer();
        Slime magma = spawn(EntityType.MAGMA_CUBE, 4, 260);
        player.setItemSlot(EquipmentSlot.CHEST, fireProtected(3));
        // The 4 comes from the size-4 magma cube's hit, the damage the asserts below expect.
        magma.doHurtTarget(player);
        // A player at full food takes 0.88 of all damage (RegenEventHandler) on top of the armour.
        assertEquals(4 * 0.76F * 0.88F, 20 - player.getHealth(), 1e-4F);
        // Four pieces at level 4 add up to 16 × 8% = 128%, which the cap holds at 80%, giving a
        // factor of 0.2.
        for (EquipmentSlot slot : ARMOR) player.setItemSlot(slot, fireProtected(4));
        player.setHealth(20);
        magma.doHurtTarget(player);
        assertEquals(4 * 0.2F * 0.88F, 20 - player.getHealth(), 1e-4F);
    }

    @Test
    void damageCancelsGrowthKeepsAShrinkAndQueuesABud() {
        Slime growing = spawn(EntityType.SLIME, 2, 300);
        Slime shrinking = spawn(EntityType.SLIME, 2, 320);
        SlimeLikeBehavior.queueSizeTransition(growing, 3);
        SlimeLikeBehavior.queueSizeTransition(shrinking, 1);
        // A hit on a slime that is shrinking leaves its target size of 1 in place.
        shrinking.hurt(LEVEL.damageSources().generic(), 0.01F);
        assertEquals(1, shrinking.getData(ModAttachments.SLIME_TRANSITION_TARGET));
        // The growing slime is hit once per tick until a second slime shows up near x 300, at most
        // 60 times.
        for (int i = 0; i < 60 && near(300).size() == 1; i++) {
            growing.hurt(LEVEL.damageSources().generic(), 0.01F);
            TestGame.tick(1);
        }
        // A target of 0 means the queued growth was dropped.
        assertEquals(0, growing.getData(ModAttachments.SLIME_TRANSITION_TARGET));
        Slime bud = near(300).stream().filter(s -> s != growing).findFirst().orElseThrow();
        assertEquals(1, bud.getSize());
        assertEquals(1, SlimeLikeBehavior.splitDepth(bud));
    }

    @Test
    void budsStopAtTheLimitAndInACrowd() {
        Slime parent = spawn(EntityType.SLIME, 4, 400);
        Slime crowded = spawn(EntityType.SLIME, 4, 500);
        // Eleven neighbours make twelve slimes within reach.
        for (int i = 0; i < 11; i++) spawn(EntityType.SLIME, 1, 495 + i);
        for (int i = 0; i < 60; i++) {
            parent.hurt(LEVEL.damageSources().generic(), 0.01F);
            crowded.hurt(LEVEL.damageSources().generic(), 0.01F);
            TestGame.tick(1);
        }
        // Three is the parent plus two buds, even though 60 hits were dealt.
        assertEquals(3, near(400).size());
        // The count stays at twelve, so the crowded slime budded no more.
        assertEquals(12, LEVEL.getEntitiesOfClass(Slime.class, crowded.getBoundingBox().inflate(12)).size());
    }

    @Test
    void aHurtSlimeRegeneratesAndAFullOneGrowsUpToSizeFour() {
        Slime hurt = spawn(EntityType.SLIME, 4, 600);
        Slime full = spawn(EntityType.SLIME, 3, 620);
        // The first 20 ticks let the new slimes settle before their health is lowered.
        TestGame.tick(20);
        hurt.setHealth(8);
        TestGame.tick(40);
        // Ten regeneration steps of 0.2 on Normal.
        assertEquals(10F, hurt.getHealth(), 1e-3F);
        TestGame.tick(200);
        assertEquals(4, full.getSize());
    }

    @Test
    void regenerationIsFasterOnHardStopsWhileBurningAndGrowthNeedsRoom() {
        // The difficulty change goes through the shared server, so the finally block restores
        // Normal.
        TestGame.server().getWorldData().setDifficulty(Difficulty.HARD);
        try {
            Slime hard = spawn(EntityType.SLIME, 4, 700);
            Slime burning = spawn(EntityType.SLIME, 4, 720);
            Slime roofed = spawn(EntityType.SLIME, 3, 740);
            // Room for size 3 (1.56 high) but not for size 4 (2.08 high).
            LEVEL.setBlockAndUpdate(new BlockPos(740, 66, 0), Blocks.STONE.defaultBlockState());
            TestGame.tick(20);
            hard.setHealth(8);
            burning.setHealth(8);
            burning.igniteForSeconds(5);
            TestGame.tick(40);
            // On Hard the slime goes from 8 to 12 health in 40 ticks, twice Normal's gain of 2
            // over the same time.
            assertEquals(12F, hard.getHealth(), 1e-3F);
            assertEquals(8F, burning.getHealth());
            TestGame.tick(100);
            assertEquals(3, roofed.getSize());
        } finally {
            TestGame.server().getWorldData().setDifficulty(Difficulty.NORMAL);
        }
    }
}
