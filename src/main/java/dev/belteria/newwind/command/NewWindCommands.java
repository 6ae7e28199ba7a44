/*
 * Registers an operator-only /newwind command tree when commands are registered, and runs each
 * branch through a static handler that reads the command source's level, position or player. The
 * config branch edits seven string-list config values through one shared list/add/remove subtree.
 * That subtree copies the current list, changes the copy, sets it back and saves the server spec.
 * The spawn_infected and infect branches set the IS_INFECTED attachment on mobs, while alarm and
 * notebook hand off to the alarm handler and the notebook logic. Handlers return a count or 1 on
 * success, and 0 after most failures.
 */
package dev.belteria.newwind.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.config.NewWindConfig;
import dev.belteria.newwind.event.SettlementAlarmEventHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * {@code /newwind} command tree. All commands require permission level 2
 * (operators).
 */
@EventBusSubscriber(modid = "newwind")
public final class NewWindCommands {

    /**
     * Only static members; the class is never instantiated.
     */
    private NewWindCommands() {}

    /** Shape of values a config list accepts. */
    private enum ListKind {
        /** Dimension IDs only ("namespace:path"). */
        DIMENSION,
        /** EntityType IDs ("namespace:path") or entity TAGS ("#namespace:tag"). */
        ENTITY_OR_TAG,
        /** Biome IDs or biome TAGS. */
        BIOME_OR_TAG,
        /** Resource IDs ("namespace:path"). */
        RESOURCE,
    }

    /**
     * Found through the EventBusSubscriber annotation and run on RegisterCommandsEvent, which
     * passes the dispatcher the tree is registered into.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The permission check sits on the root literal, so Brigadier hides and refuses every
        // child command for sources below level 2; the bare root and the help literal both run the
        // same help handler.
        event.getDispatcher().register(Commands.literal("newwind")
            .requires(src -> src.hasPermission(2))

            .executes(NewWindCommands::runHelp)
            .then(Commands.literal("help").executes(NewWindCommands::runHelp))

            .then(Commands.literal("config")
                .then(listSub("dimensions",
                    NewWindConfig.HEIGHT_SPAWN_DIMENSIONS,
                    ListKind.DIMENSION))
                .then(listSub("extra_mobs",
                    NewWindConfig.SPAWN_EXTRA_MOBS,
                    ListKind.ENTITY_OR_TAG))
                .then(listSub("excluded_mobs",
                    NewWindConfig.SPAWN_EXCLUDED_MOBS,
                    ListKind.ENTITY_OR_TAG))
                .then(listSub("surface_skip_mobs",
                    NewWindConfig.SPAWN_SURFACE_SKIP_MOBS,
                    ListKind.ENTITY_OR_TAG))
                .then(listSub("gear_scaling_mobs",
                    NewWindConfig.SPAWN_GEAR_SCALING_MOBS,
                    ListKind.ENTITY_OR_TAG))
                .then(listSub("biome_allowlist",
                    NewWindConfig.SPAWN_BIOME_ALLOWLIST,
                    ListKind.BIOME_OR_TAG))
                .then(listSub("allowed_custom_phases",
                    NewWindConfig.SPAWN_ALLOWED_CUSTOM_PHASES,
                    ListKind.RESOURCE)))

            .then(Commands.literal("spawn_infected")
                .then(spawnInfectedSub("zombie", EntityType.ZOMBIE))
                .then(spawnInfectedSub("husk",   EntityType.HUSK))
                .then(spawnInfectedSub("drowned", EntityType.DROWNED)))

            .then(Commands.literal("alarm")
                .executes(NewWindCommands::runAlarm))

            .then(Commands.literal("infect")
                .executes(ctx -> runInfect(ctx, 8))
                .then(Commands.argument("radius", IntegerArgumentType.integer(1, 64))
                    .executes(ctx -> runInfect(ctx, IntegerArgumentType.getInteger(ctx, "radius")))))

            .then(Commands.literal("notebook")
                .then(Commands.literal("give")
                    .executes(ctx -> runNotebookGive(ctx, false))
                    .then(Commands.literal("full")
                        .executes(ctx -> runNotebookGive(ctx, true))))
                .then(Commands.literal("fill")
                    .executes(NewWindCommands::runNotebookFill))
                .then(Commands.literal("clear")
                    .executes(NewWindCommands::runNotebookClear))));
    }

    // ─── /newwind help ──────────────────────────────────────────────────────

    private static int runHelp(CommandContext<CommandSourceStack> ctx) {
        // Sends one translatable line per subcommand, in a fixed order, only to the caller
        // (broadcast flag false).
        CommandSourceStack src = ctx.getSource();
        src.sendSuccess(() -> Component.translatable("newwind.command.help.header"), false);
        src.sendSuccess(() -> Component.translatable("newwind.command.help.help"), false);
        src.sendSuccess(() -> Component.translatable("newwind.command.help.config_list"), false);
        src.sendSuccess(() -> Component.translatable("newwind.command.help.config_add"), false);
        src.sendSuccess(() -> Component.translatable("newwind.command.help.config_remove"), false);
        src.sendSuccess(() -> Component.translatable("newwind.command.help.lists_1"), false);
        src.sendSuccess(() -> Component.translatable("newwind.command.help.lists_2"), false);
        src.sendSuccess(() -> Component.translatable("newwind.command.help.spawn_infected"), false);
        src.sendSuccess(() -> Component.translatable("newwind.command.help.alarm"), false);
        src.sendSuccess(() -> Component.translatable("newwind.command.help.infect"), false);
        src.sendSuccess(() -> Component.translatable("newwind.command.help.notebook_give"), false);
        src.sendSuccess(() -> Component.translatable("newwind.command.help.notebook_fill"), false);
        src.sendSuccess(() -> Component.translatable("newwind.command.help.notebook_clear"), false);
        return 1;
    }

    // ─── /newwind alarm ─────────────────────────────────────────────────────

    private static int runAlarm(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        // A disabled alarm sends a failure and returns 0 without touching the level.
        if (!NewWindConfig.SETTLEMENT_ALARM_ENABLED.get()) {
            src.sendFailure(Component.translatable("newwind.command.alarm.disabled"));
            return 0;
        }
        ServerLevel level = src.getLevel();
        // The alarm runs in the level the command source is in, not one named by argument.
        SettlementAlarmEventHandler.triggerAlarm(level);
        // ALARM_RADIUS fills the translation's placeholder; broadcast true also notifies other
        // operators and the server log.
        src.sendSuccess(() -> Component.translatable(
            "newwind.command.alarm.triggered",
            SettlementAlarmEventHandler.ALARM_RADIUS), true);
        return 1;
    }

    // ─── /newwind infect [radius] ───────────────────────────────────────────

    private static int runInfect(CommandContext<CommandSourceStack> ctx, int radius) {
        CommandSourceStack src = ctx.getSource();
        ServerLevel level = src.getLevel();
        Vec3 pos = src.getPosition();
        // The box is a cube, not a sphere: radius 8 at (0,64,0) spans (-8,56,-8) to (8,72,8), so
        // its corners reach about 13.9 blocks out. Radius defaults to 8 when omitted; Brigadier
        // limits a typed radius to 1..64.
        AABB box = new AABB(pos, pos).inflate(radius);
        // Zombie.class also matches subclasses such as husks and drowned; the filter skips mobs
        // already infected, so the count covers only newly marked ones.
        List<Zombie> targets = level.getEntitiesOfClass(Zombie.class, box,
            z -> !z.getData(ModAttachments.IS_INFECTED));
        for (Zombie z : targets) {
            z.setData(ModAttachments.IS_INFECTED, true);
        }
        final int marked = targets.size();
        src.sendSuccess(() -> Component.translatable(
            "newwind.command.infect.marked", marked, radius), true);
        // The result is the number newly marked, 0 when nothing in range needed marking.
        return marked;
    }

    // ─── /newwind notebook give|fill|clear ──────────────────────────────────

    /** Give the player an alchemist's notebook. {@code full=true} hands out
     *  one that is already completed. */
    private static int runNotebookGive(CommandContext<CommandSourceStack> ctx, boolean full)
            throws CommandSyntaxException {
        // Throws a CommandSyntaxException for a non-player source such as the console, which
        // Brigadier reports as an error.
        net.minecraft.server.level.ServerPlayer player = ctx.getSource().getPlayerOrException();
        net.minecraft.world.item.ItemStack notebook =
            new net.minecraft.world.item.ItemStack(dev.belteria.newwind.registry.ModItems.ALCHEMISTS_NOTEBOOK.get());
        if (full) {
            // The notebook is completed before it is handed over, so the player receives a
            // finished stack.
            dev.belteria.newwind.alchemy.NotebookLogic.completeNotebook(notebook);
        }
        // add returns false when the inventory has no room; the notebook is then dropped at the
        // player's position instead of being lost.
        if (!player.getInventory().add(notebook)) {
            player.drop(notebook, false);
        }
        ctx.getSource().sendSuccess(() -> Component.translatable(full
            ? "newwind.command.notebook.given_full"
            : "newwind.command.notebook.given_empty"), false);
        return 1;
    }

    /** Complete the notebook held in the main hand. */
    private static int runNotebookFill(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        net.minecraft.server.level.ServerPlayer player = ctx.getSource().getPlayerOrException();
        net.minecraft.world.item.ItemStack held = player.getMainHandItem();
        // Only the item type is checked; a notebook in the off-hand does not count.
        if (!held.is(dev.belteria.newwind.registry.ModItems.ALCHEMISTS_NOTEBOOK.get())) {
            ctx.getSource().sendFailure(Component.translatable("newwind.command.notebook.not_held"));
            return 0;
        }
        // Changes the held stack in place, so nothing has to be put back into the hand.
        dev.belteria.newwind.alchemy.NotebookLogic.completeNotebook(held);
        ctx.getSource().sendSuccess(() -> Component.translatable(
            "newwind.command.notebook.filled"), false);
        return 1;
    }

    /** Clear the notebook held in the main hand. */
    private static int runNotebookClear(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        net.minecraft.server.level.ServerPlayer player = ctx.getSource().getPlayerOrException();
        net.minecraft.world.item.ItemStack held = player.getMainHandItem();
        if (!held.is(dev.belteria.newwind.registry.ModItems.ALCHEMISTS_NOTEBOOK.get())) {
            ctx.getSource().sendFailure(Component.translatable("newwind.command.notebook.not_held"));
            return 0;
        }
        // Changes the held stack in place, like the fill branch.
        dev.belteria.newwind.alchemy.NotebookLogic.clearNotebook(held);
        ctx.getSource().sendSuccess(() -> Component.translatable(
            "newwind.command.notebook.cleared"), false);
        return 1;
    }

    // ─── /newwind spawn_infected <type> [count] ─────────────────────────────

    private static <T extends net.minecraft.world.entity.Mob> LiteralArgumentBuilder<CommandSourceStack>
    spawnInfectedSub(String name, EntityType<T> type) {
        // Without a count one mob is spawned; a typed count is limited by Brigadier to 1..64.
        return Commands.literal(name)
            .executes(ctx -> runSpawnInfected(ctx, type, 1))
            .then(Commands.argument("count", IntegerArgumentType.integer(1, 64))
                .executes(ctx -> runSpawnInfected(ctx, type,
                    IntegerArgumentType.getInteger(ctx, "count"))));
    }

    private static <T extends net.minecraft.world.entity.Mob> int runSpawnInfected(
            CommandContext<CommandSourceStack> ctx, EntityType<T> type, int count) {
        CommandSourceStack src = ctx.getSource();
        ServerLevel level = src.getLevel();
        Vec3 pos = src.getPosition();
        net.minecraft.util.RandomSource rand = level.getRandom();

        int spawned = 0;
        for (int i = 0; i < count; i++) {
            // A null from create is skipped without counting, so the result can be lower than the
            // count asked for.
            T mob = type.create(level);
            if (mob == null) continue;
            // Each offset falls in [-1, 1): nextDouble 0.75 gives (0.75 - 0.5) * 2 = 0.5 blocks
            // from the source.
            double dx = (rand.nextDouble() - 0.5) * 2.0;
            double dz = (rand.nextDouble() - 0.5) * 2.0;
            double x = pos.x + dx;
            // Height is the source's exact y, with no search for solid ground.
            double y = pos.y;
            double z = pos.z + dz;
            // Don't spawn into lava
            net.minecraft.core.BlockPos block = net.minecraft.core.BlockPos.containing(x, y, z);
            // Lava at the feet block or the block above skips this mob, which also lowers the
            // spawned count.
            if (level.getFluidState(block).is(net.minecraft.tags.FluidTags.LAVA)
                    || level.getFluidState(block.above()).is(net.minecraft.tags.FluidTags.LAVA)) {
                continue;
            }
            // Random yaw in [0, 360), level pitch.
            mob.moveTo(x, y, z, rand.nextFloat() * 360f, 0f);
            // Runs the mob's normal spawn setup with the local difficulty at the spawn block,
            // marked as a command spawn with no group data.
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(block),
                net.minecraft.world.entity.MobSpawnType.COMMAND, null);
            // The flag is set before the mob enters the world, so it is already infected when it
            // joins.
            mob.setData(ModAttachments.IS_INFECTED, true);
            // Only mobs the level actually accepts are counted.
            if (level.addFreshEntity(mob)) spawned++;
        }
        final int finalSpawned = spawned;
        src.sendSuccess(() -> Component.translatable(
            "newwind.command.spawn_infected.spawned", finalSpawned, type.getDescription()), true);
        // Returns the number actually added, which the message also reports.
        return finalSpawned;
    }

    // ─── /newwind config <list_name> {list|add|remove} ──────────────────────

    /**
     * Build a subtree for a {@code ConfigValue<List<? extends String>>} that
     * supports list/add/remove, with validation and tab-completion:
     * <ul>
     *   <li>{@code list} — prints all current entries</li>
     *   <li>{@code add <value>} — validates format against {@code kind}; refuses duplicates</li>
     *   <li>{@code remove <value>} — suggests current entries as completions</li>
     * </ul>
     * After add/remove, calls {@code NewWindConfig.SERVER_SPEC.save()}.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> listSub(
        String listName, ModConfigSpec.ConfigValue<List<? extends String>> cfg, ListKind kind
    ) {
        // Add and remove both read a greedy argument named value, so it takes the rest of the
        // line, spaces included.
        return Commands.literal(listName)
            .then(Commands.literal("list")
                .executes(ctx -> runList(ctx, cfg, listName)))
            .then(Commands.literal("add")
                .then(Commands.argument("value", StringArgumentType.greedyString())
                    .suggests(suggestionsFor(kind))
                    .executes(ctx -> runAdd(ctx, cfg, listName, kind))))
            .then(Commands.literal("remove")
                .then(Commands.argument("value", StringArgumentType.greedyString())
                    .suggests(currentEntries(cfg))
                    .executes(ctx -> runRemove(ctx, cfg, listName))));
    }

    private static int runList(
        CommandContext<CommandSourceStack> ctx,
        ModConfigSpec.ConfigValue<List<? extends String>> cfg,
        String listName
    ) {
        // Reads the live config value on every call, so the output reflects earlier add/remove
        // changes.
        List<? extends String> values = cfg.get();
        if (values.isEmpty()) {
            ctx.getSource().sendSuccess(
                () -> Component.translatable("newwind.command.config.list_empty", listName), false);
            // An empty list still sends a success message but returns 0.
            return 0;
        }
        ctx.getSource().sendSuccess(
            () -> Component.translatable("newwind.command.config.list_header", listName, values.size()), false);
        for (String v : values) {
            // Each entry becomes its own literal, untranslated line.
            ctx.getSource().sendSuccess(() -> Component.literal(" • " + v), false);
        }
        // The result equals the number of entries.
        return values.size();
    }

    private static int runAdd(
        CommandContext<CommandSourceStack> ctx,
        ModConfigSpec.ConfigValue<List<? extends String>> cfg,
        String listName,
        ListKind kind
    ) {
        // Trimming here and in runRemove lets a value typed with outer spaces match the stored
        // entry.
        String value = StringArgumentType.getString(ctx, "value").trim();
        // Only the shape is checked (see validate); an ID that does not exist in any registry is
        // still accepted.
        if (!validate(value, kind)) {
            ctx.getSource().sendFailure(
                Component.translatable("newwind.command.config.invalid_value", value));
            return 0;
        }
        // Copied into a new ArrayList<String> because a List<? extends String> does not accept
        // add.
        List<String> current = new ArrayList<>(cfg.get());
        // The duplicate check is exact and case-sensitive: minecraft:Zombie and minecraft:zombie
        // count as different entries.
        if (current.contains(value)) {
            ctx.getSource().sendFailure(
                Component.translatable("newwind.command.config.already_present", value, listName));
            return 0;
        }
        current.add(value);
        // set updates the value in memory and save writes the spec to its file, so the change
        // outlives a restart.
        cfg.set(current);
        NewWindConfig.SERVER_SPEC.save();
        ctx.getSource().sendSuccess(
            () -> Component.translatable("newwind.command.config.added", value, listName), true);
        return 1;
    }

    private static int runRemove(
        CommandContext<CommandSourceStack> ctx,
        ModConfigSpec.ConfigValue<List<? extends String>> cfg,
        String listName
    ) {
        String value = StringArgumentType.getString(ctx, "value").trim();
        List<String> current = new ArrayList<>(cfg.get());
        // remove(Object) deletes only the first equal entry and returns false when there is none;
        // matching is exact and case-sensitive, unlike the suggestions.
        if (!current.remove(value)) {
            ctx.getSource().sendFailure(
                Component.translatable("newwind.command.config.not_present", value, listName));
            return 0;
        }
        cfg.set(current);
        NewWindConfig.SERVER_SPEC.save();
        ctx.getSource().sendSuccess(
            () -> Component.translatable("newwind.command.config.removed", value, listName), true);
        return 1;
    }

    // ─── Validation + suggestions ───────────────────────────────────────────

    /** Minimal format check without registry access. */
    private static boolean validate(String s, ListKind kind) {
        // The trimmed input arrives here, so a value of only spaces is rejected as empty.
        if (s.isEmpty()) return false;
        return switch (kind) {
            // minecraft:overworld passes; overworld (no colon) and #minecraft:foo (a tag) fail.
            case DIMENSION, RESOURCE -> s.contains(":") && !s.startsWith("#");
            // Either a leading # or a colon is enough: #foo and minecraft:zombie pass, zombie
            // fails; nothing after that is checked.
            case ENTITY_OR_TAG, BIOME_OR_TAG -> s.startsWith("#") || s.contains(":");
        };
    }

    private static SuggestionProvider<CommandSourceStack> suggestionsFor(ListKind kind) {
        // Suggestions never include tags. Dimensions come from the server's loaded levels, entity
        // types from the built-in registry, and biomes from the source's registry access. RESOURCE
        // offers nothing and returns an empty suggestion set.
        return (ctx, builder) -> switch (kind) {
            case DIMENSION -> SharedSuggestionProvider.suggestResource(
                ctx.getSource().levels().stream().map(k -> k.location()), builder);
            case ENTITY_OR_TAG -> SharedSuggestionProvider.suggestResource(
                net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.keySet().stream(), builder);
            case BIOME_OR_TAG -> SharedSuggestionProvider.suggestResource(
                ctx.getSource().registryAccess()
                    .registryOrThrow(net.minecraft.core.registries.Registries.BIOME)
                    .keySet().stream(), builder);
            case RESOURCE -> builder.buildFuture();
        };
    }

    private static SuggestionProvider<CommandSourceStack> currentEntries(
        ModConfigSpec.ConfigValue<List<? extends String>> cfg
    ) {
        return (ctx, builder) -> {
            // The prefix match ignores case, and an empty remainder matches every stored entry;
            // each entry is suggested as stored, in its original case.
            String remaining = builder.getRemaining().toLowerCase(java.util.Locale.ROOT);
            for (String v : cfg.get()) {
                if (v.toLowerCase(java.util.Locale.ROOT).startsWith(remaining)) {
                    builder.suggest(v);
                }
            }
            return builder.buildFuture();
        };
    }
}
