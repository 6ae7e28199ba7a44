package dev.belteria.newwind;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInLauncher;

/** Boots the mod once per JVM through the stand-in launcher, then acts as the game or a player would. */
public final class TestGame {
    public static Path gameDir;

    private TestGame() {}

    public static MinecraftServer server() {
        return start(Dist.DEDICATED_SERVER);
    }

    public static synchronized MinecraftServer start(Dist dist) {
        try {
            if (gameDir == null) gameDir = Files.createTempDirectory("newwind-run");
            return StandInLauncher.boot(dist, gameDir);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reloads the mod's data together with a test data pack of {@code path, json} pairs under data/. */
    public static void loadPack(String... pathsAndJson) {
        try {
            Path pack = Files.createTempDirectory("newwind-pack");
            for (int i = 0; i < pathsAndJson.length; i += 2) {
                Path file = pack.resolve("data").resolve(pathsAndJson[i]);
                Files.createDirectories(file.getParent());
                Files.writeString(file, pathsAndJson[i + 1]);
            }
            StandInLauncher.reloadData(server(), List.of(StandInLauncher.modRoot, pack));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static ServerLevel level() {
        return server().overworld();
    }

    public static ServerPlayer joinPlayer() {
        ServerPlayer player = new ServerPlayer(server(), level());
        server().placeNewPlayer(player);
        return player;
    }

    /** Runs a command typed by {@code source} (the console when null) and returns what it answered. */
    public static List<String> run(ServerPlayer source, String line) {
        List<String> out = new ArrayList<>();
        CommandSourceStack stack = source == null ? server().createCommandSourceStack(c -> out.add(c.getString()))
                : new CommandSourceStack(server(), source.serverLevel(), source.position(), source, 2, c -> out.add(c.getString()));
        try {
            server().getCommands().getDispatcher().execute(line, stack);
        } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
            out.add(e.getMessage());
        }
        return out;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server().tickServer();
    }
}
