/*
 * Runs the mod's /newwind command tree on the test server, mostly from the console through
 * TestGame.run, which returns the feedback lines, and once through the dispatcher as a player
 * without permission. Tests cover the help listing, editing and saving config lists, argument
 * parsing and suggestions, spawning and infecting zombies, ringing alarm bells near players, and
 * the notebook commands. Players joined for a test are discarded at its end.
 */
package dev.belteria.newwind.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.alchemy.NotebookLogic;
import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.config.NewWindConfig;
import dev.belteria.newwind.data.SettlementAlarmData;
import dev.belteria.newwind.registry.ModItems;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The /newwind console commands, typed as an operator or a player would. */
class NewWindCommandsTest {

    @Test
    void helpListsTheSubcommands() {
        // Bare newwind and newwind help both print 13 lines.
        assertEquals(13, TestGame.run(null, "newwind").size());
        assertEquals(13, TestGame.run(null, "newwind help").size());
    }

    @Test
    void configListsAreEditedWithTheirChecksAndSaved() throws Exception {
        // One feedback line; the id lands in the live config value and in the server config file
        // on disk.
        assertEquals(1, TestGame.run(null, "newwind config extra_mobs add minecraft:zombie").size());
        assertEquals(List.of("minecraft:zombie"), NewWindConfig.SPAWN_EXTRA_MOBS.get());
        assertTrue(Files.readString(TestGame.gameDir.resolve("config/newwind/newwind-server.toml")).contains("minecraft:zombie"));
        // A duplicate add, a tag in the dimension list and a bare id in the biome list are
        // refused, so only the entity tag is added and the other lists keep their values.
        TestGame.run(null, "newwind config extra_mobs add minecraft:zombie");
        TestGame.run(null, "newwind config extra_mobs add #minecraft:undead");
        TestGame.run(null, "newwind config dimensions add #minecraft:is_forest");
        TestGame.run(null, "newwind config biome_allowlist add zombie");
        TestGame.run(null, "newwind config excluded_mobs remove minecraft:creeper");
        assertEquals(List.of("minecraft:zombie", "#minecraft:undead"), NewWindConfig.SPAWN_EXTRA_MOBS.get());
        assertEquals(List.of("minecraft:overworld"), NewWindConfig.HEIGHT_SPAWN_DIMENSIONS.get());
        assertEquals(List.of(), NewWindConfig.SPAWN_BIOME_ALLOWLIST.get());
        // Listing the two entries prints three lines.
        assertEquals(3, TestGame.run(null, "newwind config extra_mobs list").size());
        TestGame.run(null, "newwind config extra_mobs remove #minecraft:undead");
        TestGame.run(null, "newwind config extra_mobs remove minecraft:zombie");
        assertEquals(List.of(), NewWindConfig.SPAWN_EXTRA_MOBS.get());
    }

    @Test
    void commandsNeedOperatorsParseTheirArgumentsAndSuggestValues() throws Exception {
        ServerPlayer player = TestGame.joinPlayer();
        var dispatcher = TestGame.server().getCommands().getDispatcher();
        // A source at permission level 0 cannot see the command, so dispatch fails and throws.
        var plain = new CommandSourceStack(TestGame.server(), TestGame.level(), Vec3.ZERO, player, 0, c -> {});
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("newwind help", plain));
        // The infect radius is echoed back; creeper is refused as an unknown or incomplete
        // command.
        assertTrue(TestGame.run(null, "newwind infect 65").get(0).contains("65"));
        assertTrue(TestGame.run(null, "newwind spawn_infected creeper").get(0).startsWith("Unknown or incomplete command"));
        TestGame.run(null, "newwind config surface_skip_mobs add minecraft:witch");
        var console = TestGame.server().createCommandSourceStack(c -> {});
        // Removal suggestions come from the current list, so the witch added above is offered; add
        // suggestions complete dimension ids.
        var removal = dispatcher.getCompletionSuggestions(dispatcher.parse("newwind config surface_skip_mobs remove mine", console));
        assertEquals(List.of("minecraft:witch"), removal.get().getList());
        var adding = dispatcher.getCompletionSuggestions(dispatcher.parse("newwind config dimensions add minecraft:the_n", console));
        assertEquals(List.of("minecraft:the_nether"), adding.get().getList());
        player.discard();
    }

    @Test
    void spawnInfectedAndInfectMarkZombies() {
        ServerLevel level = TestGame.level();
        // The console source sits at the origin, so three husks spawn within two blocks of it,
        // each marked infected.
        TestGame.run(null, "newwind spawn_infected husk 3");
        List<Zombie> spawned = level.getEntitiesOfClass(Zombie.class, new AABB(BlockPos.ZERO).inflate(2));
        assertEquals(3, spawned.size());
        assertTrue(spawned.stream().allMatch(z -> z.getType() == EntityType.HUSK && z.getData(ModAttachments.IS_INFECTED)));
        Zombie far = EntityType.ZOMBIE.create(level);
        far.moveTo(20, 0, 0);
        level.addFreshEntity(far);
        Zombie near = EntityType.ZOMBIE.create(level);
        near.moveTo(5, 0, 0);
        level.addFreshEntity(near);
        // The default radius reaches the zombie 5 blocks away but not the one at 20; a radius of
        // 30 reaches it.
        TestGame.run(null, "newwind infect");
        assertTrue(near.getData(ModAttachments.IS_INFECTED));
        assertFalse(far.getData(ModAttachments.IS_INFECTED));
        TestGame.run(null, "newwind infect 30");
        assertTrue(far.getData(ModAttachments.IS_INFECTED));
    }

    @Test
    void alarmRingsTheBellsNearPlayers() {
        ServerLevel level = TestGame.level();
        ServerPlayer player = TestGame.joinPlayer();
        player.moveTo(100, 64, 100);
        level.setBlockAndUpdate(new BlockPos(104, 64, 100), Blocks.BELL.defaultBlockState());
        // The bell 4 blocks from the player is recorded as alarmed, and the alarm is active at the
        // current game time.
        TestGame.run(null, "newwind alarm");
        SettlementAlarmData data = SettlementAlarmData.get(level);
        assertTrue(data.isAlarmActive(level.getGameTime()));
        assertTrue(data.getAlarmedBells().contains(new BlockPos(104, 64, 100)));
        player.discard();
    }

    @Test
    void notebookCommandsNeedAPlayerAndWorkOnTheHeldNotebook() {
        // From the console the notebook commands refuse with a single line.
        assertEquals(List.of("A player is required to run this command here"), TestGame.run(null, "newwind notebook give"));
        ServerPlayer player = TestGame.joinPlayer();
        // give full puts a notebook that can learn nothing more into the first inventory slot.
        TestGame.run(player, "newwind notebook give full");
        ItemStack given = player.getInventory().getItem(0);
        assertTrue(given.is(ModItems.ALCHEMISTS_NOTEBOOK.get()));
        assertFalse(NotebookLogic.canLearnMore(NotebookLogic.getContents(given)));
        player.setItemInHand(InteractionHand.MAIN_HAND, given);
        // clear and fill act on the main-hand notebook, first emptying it and then completing it.
        TestGame.run(player, "newwind notebook clear");
        assertTrue(NotebookLogic.getContents(given).isEmpty());
        TestGame.run(player, "newwind notebook fill");
        assertFalse(NotebookLogic.canLearnMore(NotebookLogic.getContents(given)));
        player.discard();
    }
}
