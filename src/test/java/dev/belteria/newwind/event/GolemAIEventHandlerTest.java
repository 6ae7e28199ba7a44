/*
 * Checks the iron golem behaviour in one shared test level. It covers the longer reach of the
 * golem's melee goal and the repair of a natural golem by an armorer villager, who briefly holds
 * an iron ingot while repairing. It also covers golem patterns built block by block, with a silver
 * belly or a plain iron one. Golems stand along z 800 and patterns along z 900 at distinct x so
 * tests don't overlap. The first three tests discard the entities they create.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.entity.ai.goal.ExtendedReachMeleeAttackGoal;
import dev.belteria.newwind.registry.ModBlocks;

import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Iron golems: the longer melee reach, the repair at a blacksmith, and the reinforced golem pattern. */
class GolemAIEventHandlerTest {
    private static final ServerLevel LEVEL = TestGame.level();

    /** An odd id, as in VillagerLifeCycleEventHandlerTest.villager. */
    private static IronGolem golem(double x, boolean playerCreated) {
        IronGolem g = EntityType.IRON_GOLEM.create(LEVEL);
        // Entity ids come from an incrementing counter, so if the first id is even, the next
        // create gives an odd one; the even-id golem is never added to the level.
        if (g.getId() % 2 == 0) g = EntityType.IRON_GOLEM.create(LEVEL);
        g.setPlayerCreated(playerCreated);
        // Every golem stands on row z 800.5; only x differs between golems.
        g.moveTo(x, 64, 800.5);
        LEVEL.addFreshEntity(g);
        return g;
    }

    @Test
    void golemsHitFromFurtherAway() {
        IronGolem golem = golem(0.5, false);
        // The mod's reach goal must be registered, and at priority 1.
        assertTrue(golem.goalSelector.getAvailableGoals().stream()
                .anyMatch(w -> w.getGoal() instanceof ExtendedReachMeleeAttackGoal && w.getPriority() == 1));
        Zombie zombie = EntityType.ZOMBIE.create(LEVEL);
        zombie.moveTo(4.0, 64, 800.5);
        LEVEL.addFreshEntity(zombie);
        golem.setTarget(zombie);
        // The zombie starts 3.5 blocks away (x 0.5 to 4.0); three ticks are enough for a hit from
        // there.
        TestGame.tick(3);
        // Still over two blocks apart, beyond the usual reach of 1.83.
        assertTrue(zombie.getHealth() < zombie.getMaxHealth());
        // Confirms the hit landed without the golem closing to vanilla melee range.
        assertTrue(golem.distanceTo(zombie) > 2.0F);
        golem.discard();
        zombie.discard();
    }

    @Test
    void aNaturalGolemIsRepairedByABlacksmithOnceADay() {
        // A fixed time of day, so the repair and the 200-tick wait afterwards all fall within one
        // 24000-tick day.
        LEVEL.setDayTime(1000);
        Villager armorer = EntityType.VILLAGER.create(LEVEL);
        armorer.setVillagerData(new VillagerData(VillagerProfession.ARMORER));
        // Stands 3 blocks from each golem, at x 20.5 and x 26.5.
        armorer.moveTo(23.5, 64, 800.5);
        LEVEL.addFreshEntity(armorer);
        IronGolem golem = golem(20.5, false);
        IronGolem built = golem(26.5, true);
        golem.setHealth(50.0F);
        built.setHealth(50.0F);
        // Records whether the ingot ever appeared in hand during the 200 ticks, since the hand is
        // empty again by the end.
        boolean held = false;
        for (int i = 0; i < 200; i++) {
            TestGame.tick(1);
            held |= armorer.getMainHandItem().is(Items.IRON_INGOT);
        }
        assertTrue(held);
        // Health goes from 50 to 75, one repair of 25.
        assertEquals(75.0F, golem.getHealth());
        assertTrue(armorer.getMainHandItem().isEmpty());
        // Golems built by players are never repaired, and a repaired golem waits for the next day.
        assertEquals(50.0F, built.getHealth());
        // 200 more ticks within the same day bring no second repair.
        TestGame.tick(200);
        assertEquals(75.0F, golem.getHealth());
        golem.discard();
        built.discard();
        armorer.discard();
    }

    /** Builds the golem body at (x, 64..65, 900), then sets the head on top. */
    private static void build(int x, Block belly, Block head) {
        LEVEL.setBlockAndUpdate(new BlockPos(x, 64, 900), Blocks.IRON_BLOCK.defaultBlockState());
        LEVEL.setBlockAndUpdate(new BlockPos(x - 1, 65, 900), Blocks.IRON_BLOCK.defaultBlockState());
        // The belly block is the only varying part of the body: silver here gives the reinforced
        // golem, iron gives the vanilla one.
        LEVEL.setBlockAndUpdate(new BlockPos(x, 65, 900), belly.defaultBlockState());
        LEVEL.setBlockAndUpdate(new BlockPos(x + 1, 65, 900), Blocks.IRON_BLOCK.defaultBlockState());
        // The head goes last, so the pattern completes on this update; passing AIR leaves the head
        // for a player to place later.
        LEVEL.setBlockAndUpdate(new BlockPos(x, 66, 900), head.defaultBlockState());
    }

    @Test
    void aSilverBellyBuildsAReinforcedGolem() {
        ServerPlayer player = TestGame.joinPlayer();
        player.moveTo(0.5, 64, 905.5);
        build(0, ModBlocks.SILVER_BLOCK.get(), Blocks.CARVED_PUMPKIN);
        // Searches a box one block around the foot block.
        List<IronGolem> golems = LEVEL.getEntitiesOfClass(IronGolem.class, new AABB(new BlockPos(0, 64, 900)).inflate(1));
        assertEquals(1, golems.size());
        IronGolem golem = golems.get(0);
        assertTrue(golem.isPlayerCreated());
        // The golem spawns at y 64.05, just above the base of the foot block.
        assertEquals(64.05, golem.getY(), 1e-9);
        // Belly and head positions are cleared once the golem is made.
        assertTrue(LEVEL.getBlockState(new BlockPos(0, 65, 900)).isAir() && LEVEL.getBlockState(new BlockPos(0, 66, 900)).isAir());
        // Each triggered entry is a [player, entity] pair; the nearby player must be credited with
        // summoning this golem.
        assertTrue(CriteriaTriggers.SUMMONED_ENTITY.triggered.stream().anyMatch(t -> t[0] == player && t[1] == golem));
        golem.discard();
    }

    @Test
    void aPlayerBuildingAPlainIronBodyGetsTheVanillaGolemAndTheFailAdvancement() {
        ServerPlayer player = TestGame.joinPlayer();
        player.moveTo(20.5, 64, 905.5);
        // An AIR head leaves the pattern incomplete until the player places a jack o'lantern.
        build(20, Blocks.IRON_BLOCK, Blocks.AIR);
        BlockPos belly = new BlockPos(20, 65, 900);
        // Clicking the top face of the belly places the lantern at belly.above(), completing the
        // pattern through a normal player placement.
        player.gameMode.useItemOn(player, LEVEL, new ItemStack(Items.JACK_O_LANTERN), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(belly), Direction.UP, belly, false));
        // Exactly one golem appears, and the head spot is cleared below.
        assertEquals(1, LEVEL.getEntitiesOfClass(IronGolem.class, new AABB(new BlockPos(20, 64, 900)).inflate(1)).size());
        assertTrue(LEVEL.getBlockState(belly.above()).isAir());
        // Looks up the mod's fail advancement through the server and checks it is complete for
        // this player.
        assertTrue(player.getAdvancements().getOrStartProgress(TestGame.server().getAdvancements()
                .get(ResourceLocation.parse("newwind:story/iron_golem_fail"))).isDone());
    }
}
