/*
 * Tests player and world handlers against the shared test server and its overworld. `join` adds a
 * fresh player at chosen coordinates and can make it an operator before `placeNewPlayer` runs the
 * login handlers. Each test drives vanilla paths — `hurt`, ticks, posted events, entity adds,
 * block breaking — and then reads the result: health, knockback, game rules, sleep problems, chat
 * messages, advancements, item frames, drops, sounds and creative tab contents. Some tests change
 * shared state such as day time, difficulty or hardcore; the difficulty and hardcore changes are
 * set back before the test ends.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.registry.ModCreativeTabs;
import dev.belteria.newwind.registry.ModEffects;
import dev.belteria.newwind.registry.ModItemGroups;
import dev.belteria.newwind.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;

import org.junit.jupiter.api.Test;

/** Players and the world: regeneration, sleep, login, peace, poison resistance, advancements, elytras, golden tools, the eerie night and the creative tabs. */
class PlayerAndWorldEventHandlersTest {
    /**
     * The shared test server and its overworld; each test places its players and mobs at its own
     * coordinates.
     */
    private static final MinecraftServer SERVER = TestGame.server();
    private static final ServerLevel LEVEL = TestGame.level();

    /**
     * A new player at height 64; with op it is given operator level 2.
     */
    private static ServerPlayer join(int x, int z, boolean op) {
        ServerPlayer player = new ServerPlayer(SERVER, LEVEL);
        player.setPos(x, 64, z);
        // The operator entry must exist before `placeNewPlayer`, so the login handlers already see
        // the player as an operator.
        if (op) SERVER.ops.put(player.getGameProfile(), 2);
        SERVER.placeNewPlayer(player);
        return player;
    }

    /**
     * Creates an entity at height 64 and adds it as fresh.
     */
    private static <T extends net.minecraft.world.entity.Entity> T spawn(EntityType<T> type, int x, int z) {
        T entity = type.create(LEVEL);
        entity.setPos(x, 64, z);
        LEVEL.addFreshEntity(entity);
        return entity;
    }

    /**
     * Looks up a `newwind` advancement by path and reports whether this player has completed it.
     */
    private static boolean done(ServerPlayer player, String path) {
        return player.getAdvancements().getOrStartProgress(SERVER.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("newwind", path))).isDone();
    }

    @Test
    void regenerationFollowsTheDifficultyHealsSlowlyAndHungerScalesDamage() {
        // The same rules object is read again after the difficulty change, so the later assert
        // sees any update.
        GameRules rules = LEVEL.getGameRules();
        assertFalse(rules.getBoolean(GameRules.RULE_NATURAL_REGENERATION)); // Normal at level load
        ServerPlayer player = join(100, 100, false);
        player.setHealth(10);
        TestGame.tick(60); // one heal: a 51-tick delay at half health, full food, saturation 5
        assertEquals(11, player.getHealth());
        assertEquals(4, player.getFoodData().getSaturationLevel()); // 4.5 exhaustion
        player.setOnGround(true);
        player.hurt(LEVEL.damageSources().magic(), 5); // x0.88 at a full food bar, no knockback
        // 11 − 5 × 0.88 = 6.6.
        assertEquals(6.6F, player.getHealth(), 1e-4);
        // Magic damage taken on the ground gives no knockback.
        assertEquals(Vec3.ZERO, player.getDeltaMovement());
        TestGame.tick(60); // the hit holds regeneration back for 80 ticks
        assertEquals(6.6F, player.getHealth(), 1e-4);
        player.hurt(LEVEL.damageSources().mobAttack(EntityType.ZOMBIE.create(LEVEL)), 1); // judged on itself, not the magic before
        // A mob attack does knock the player back, whatever the damage before it.
        assertTrue(player.getDeltaMovement().y > 0);
        player.setDeltaMovement(Vec3.ZERO);
        player.hurt(LEVEL.damageSources().source(DamageTypes.EXPLOSION), 1);
        // An explosion knocks back too.
        assertTrue(player.getDeltaMovement().y > 0);
        player.setDeltaMovement(Vec3.ZERO);
        player.hurt(LEVEL.damageSources().inFire(), 1); // not let through by the explosion before
        assertEquals(Vec3.ZERO, player.getDeltaMovement());
        SERVER.getWorldData().setDifficulty(Difficulty.EASY);
        // One tick after switching to easy, natural regeneration is on, so the rule follows the
        // difficulty.
        TestGame.tick(1);
        assertTrue(rules.getBoolean(GameRules.RULE_NATURAL_REGENERATION));
        // Normal difficulty is restored so later tests start from the load state.
        SERVER.getWorldData().setDifficulty(Difficulty.NORMAL);
        player.discard();
    }

    private static Player.BedSleepingProblem sleep(ServerPlayer player, BlockPos bed) {
        // Starts from no vanilla problem (null), so any problem returned was set by the event's
        // listeners; null back means the player may sleep.
        return NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent(player, bed, null)).getProblem();
    }

    @Test
    void sleepNeedsLightNoMonsterOnADangerousNightAndShelterUnderOpenSky() {
        ServerPlayer player = join(200, 200, false);
        // Only the position is passed; no bed block is placed.
        BlockPos bed = new BlockPos(200, 64, 200);
        LEVEL.setDayTime(14000); // a full-moon night
        assertEquals(Player.BedSleepingProblem.NOT_SAFE, sleep(player, bed)); // dark
        // A jack o'lantern two blocks away lights the spot, but the open sky still refuses sleep.
        LEVEL.setBlockAndUpdate(bed.offset(2, 0, 0), Blocks.JACK_O_LANTERN.defaultBlockState());
        assertEquals(Player.BedSleepingProblem.NOT_SAFE, sleep(player, bed)); // open sky
        // Stone four blocks above gives shelter, and sleep is allowed.
        LEVEL.setBlockAndUpdate(bed.above(4), Blocks.STONE.defaultBlockState());
        assertNull(sleep(player, bed));
        LEVEL.setDayTime(4 * 24000 + 14000); // new moon
        // A zombie 30 blocks away, far past vanilla's 8-block monster check, still refuses sleep
        // on this night.
        Zombie zombie = spawn(EntityType.ZOMBIE, 230, 200);
        assertEquals(Player.BedSleepingProblem.NOT_SAFE, sleep(player, bed));
        zombie.discard();
        player.discard();
    }

    private static long hints(ServerPlayer player) {
        // Counts the config-hint messages in the player's recorded `messages`, matched by
        // translation key.
        return player.messages.stream().filter(m -> m instanceof MutableComponent c && "newwind.message.config_hint".equals(c.getKey())).count();
    }

    @Test
    void loginUnlocksSaltingAndTheFirstOperatorGetsTheConfigHint() {
        ServerPlayer guest = join(0, 0, false);
        // Even a non-operator gets the salting recipe at login.
        assertTrue(guest.knownRecipes.contains(ResourceLocation.fromNamespaceAndPath("newwind", "salting_food")));
        ServerPlayer op = join(0, 0, true);
        ServerPlayer laterOp = join(0, 0, true);
        // The guest gets no hint, the first operator gets one, and a later operator gets none, so
        // the hint is shown once.
        assertEquals(List.of(0L, 1L, 0L), List.of(hints(guest), hints(op), hints(laterOp)));
        // The hint's first argument is the link component.
        assertEquals("newwind.message.config_hint.link", ((MutableComponent) ((MutableComponent) op.messages.get(0)).getArgs()[0]).getKey());
    }

    @Test
    void mobsIgnoreThePeaceBearerUntilItHitsOne() {
        ServerPlayer player = join(300, 300, false);
        Zombie zombie = spawn(EntityType.ZOMBIE, 302, 300);
        Piglin piglin = spawn(EntityType.PIGLIN, 304, 300);
        zombie.setTarget(player);
        piglin.getBrain().setMemory(MemoryModuleType.ANGRY_AT, player.getUUID());
        // The piglin is angry at and targeting the player through brain memory, not `setTarget`.
        piglin.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, player);
        // 600 ticks of the peace effect.
        player.addEffect(new MobEffectInstance(ModEffects.SCENT_OF_ETERNAL_PEACE, 600));
        TestGame.tick(1);
        assertNull(zombie.getTarget());
        // One tick drops both the zombie's target and the piglin's anger.
        assertFalse(piglin.getBrain().hasMemoryValue(MemoryModuleType.ANGRY_AT));
        zombie.setTarget(player);
        // `setTarget` on the player is refused while the effect lasts.
        assertNull(zombie.getTarget());
        // A visibility of 0 hides the player from the zombie completely.
        assertEquals(0, player.getVisibilityPercent(zombie));
        zombie.hurt(LEVEL.damageSources().playerAttack(player), 1);
        // Hitting the zombie tags it as having had its peace broken.
        assertTrue(zombie.getTags().contains("newwind_peace_broken"));
        zombie.setTarget(player);
        assertSame(player, zombie.getTarget());
        // Only that mob can target and see the player again; visibility is back to 1.
        assertEquals(1, player.getVisibilityPercent(zombie));
        zombie.discard();
        piglin.discard();
        player.discard();
    }

    @Test
    void poisonResistanceCancelsPoisonDamage() {
        ServerPlayer player = join(0, 0, false);
        player.addEffect(new MobEffectInstance(ModEffects.DEAD_MANS_POISON, 100));
        player.addEffect(new MobEffectInstance(ModEffects.POISON_RESISTANCE, 100));
        TestGame.tick(30);
        // 30 ticks under poison and poison resistance leave health at a full 20.
        assertEquals(20, player.getHealth());
        player.removeEffect(ModEffects.DEAD_MANS_POISON);
        assertTrue(player.hurt(LEVEL.damageSources().magic(), 1)); // without a poison, magic still hurts
        player.discard();
    }

    @Test
    void undeadDeathsTotemsHardcoreAndTheNightOfTheDeadEarnAdvancements() {
        Zombie zombie = EntityType.ZOMBIE.create(LEVEL);
        ServerPlayer killed = join(0, 0, false);
        // Death from an undead mob's attack earns the advancement.
        killed.hurt(LEVEL.damageSources().mobAttack(zombie), 100);
        assertTrue(done(killed, "story/why_wont_it_die"));
        ServerPlayer saved = join(0, 0, false);
        saved.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));
        saved.hurt(LEVEL.damageSources().mobAttack(zombie), 100);
        // A totem saves the player and still earns it.
        assertTrue(saved.isAlive() && done(saved, "story/why_wont_it_die"));
        SERVER.getWorldData().hardcore = true;
        // In hardcore, a player earns it just by joining.
        assertTrue(done(join(0, 0, false), "story/why_wont_it_die"));
        // Hardcore is switched back off so later tests are not affected.
        SERVER.getWorldData().hardcore = false;
        LEVEL.setDayTime(5 * 24000 - 1); // the end of day 4
        TestGame.tick(1);
        // The player who survived earns the night advancement when day 4 ends.
        assertTrue(done(saved, "night_of_the_dead"));
        // The dead player doesn't earn it.
        assertFalse(done(killed, "night_of_the_dead"));
    }

    @Test
    void anElytraInANewEndItemFrameBecomesCorrupted() {
        // Only frames in the End are expected to change.
        ServerLevel end = SERVER.getLevel(Level.END);
        ItemFrame frame = EntityType.ITEM_FRAME.create(end);
        frame.setItem(new ItemStack(Items.ELYTRA));
        // Added as fresh, the frame's elytra becomes the corrupted one.
        end.addFreshEntity(frame);
        assertTrue(frame.getItem().is(ModItems.CORRUPTED_ELYTRA.get()));
        // Generated with its chunk: the game reports it as loaded from disk.
        ItemFrame generated = EntityType.ITEM_FRAME.create(end);
        generated.setItem(new ItemStack(Items.ELYTRA));
        // Loaded with its new chunk, it is corrupted as well.
        end.addEntity(generated, true);
        assertTrue(generated.getItem().is(ModItems.CORRUPTED_ELYTRA.get()));
        // Loaded again with its chunk, a frame keeps the elytra put into it since.
        frame.setItem(new ItemStack(Items.ELYTRA));
        // Removing and re-adding as loaded imitates the chunk loading again.
        end.removeEntity(frame);
        end.addEntity(frame, true);
        assertTrue(frame.getItem().is(Items.ELYTRA));
    }

    @Test
    void goldenToolsBreakABlockIntoOneOfItself() {
        ServerPlayer player = join(400, 400, false);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_PICKAXE));
        BlockPos pos = new BlockPos(400, 64, 400);
        LEVEL.setBlockAndUpdate(pos, Blocks.COPPER_BLOCK.defaultBlockState());
        // Broken through the player's game mode, so the tool in hand affects the drops.
        player.gameMode.destroyBlock(pos);
        assertTrue(LEVEL.getBlockState(pos).isAir());
        var drops = LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(pos));
        assertEquals(1, drops.size());
        // Exactly one item entity holding one copper block.
        assertTrue(drops.get(0).getItem().is(Items.COPPER_BLOCK) && drops.get(0).getItem().getCount() == 1);
        // Discarded so the drop doesn't stay in the shared level.
        drops.get(0).discard();
        player.discard();
    }

    @Test
    void aDangerousMoonNightPlaysTheCaveSoundOncePerPlayer() {
        ServerPlayer player = join(500, 500, false);
        LEVEL.setDayTime(4 * 24000 + 14000); // new moon night
        // Three ticks give the handler more than one chance to repeat the sound.
        TestGame.tick(3);
        // `sounds` records played sounds with the x coordinate as element 1; a single cave sound
        // at x 500 means it played once for this player.
        assertEquals(1, LEVEL.sounds.stream().filter(s -> s[0] == SoundEvents.AMBIENT_CAVE.value() && (double) s[1] == 500.0).count());
        // (4 × 24000 + 14000) / 24000 = 4, so day 4 is stored as the last eerie night.
        assertEquals(4, (int) player.getData(ModAttachments.LAST_EERIE_NIGHT_DAY));
        player.discard();
    }

    @Test
    void theModsItemsFillTheVanillaTabsAndItsOwnTab() {
        // Rebuilds tab contents so the mod's additions appear in `getDisplayItems`.
        CreativeModeTabs.tryRebuildTabContents(SERVER.registryAccess());
        // The illusioner spawn egg is added to vanilla's spawn eggs tab.
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.SPAWN_EGGS).getDisplayItems().stream()
                .anyMatch(s -> s.is(ModItems.ILLUSIONER_SPAWN_EGG.get())));
        // The mod's own tab shows exactly as many items as `modTabContents` lists.
        assertEquals(ModItemGroups.modTabContents().size(), ModCreativeTabs.NEWWIND_TAB.get().getDisplayItems().size());
    }
}
