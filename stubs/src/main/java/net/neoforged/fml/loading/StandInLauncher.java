// The host's part: loads the mod as NeoForge's loader and the game would, then runs the server (host program, not rebuilt).
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.slf4j.Logger;

public final class StandInLauncher {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final List<String> FIRST_REGISTRIES = List.of("neoforge:fluid_type", "minecraft:fluid", "minecraft:block");
    public static IEventBus modBus;
    public static ModContainer container;
    public static MinecraftServer server;
    public static Path modRoot;
    public static Path dataOutput;

    private StandInLauncher() {}

    public static synchronized MinecraftServer boot(Dist dist, Path gameDir) throws Exception {
        if (server != null) return server;
        if (modBus != null) throw new IllegalStateException("The mod failed to start earlier in this JVM");
        Bootstrap.bootStrap();
        FMLEnvironment.dist = dist;
        FMLPaths.setGameDir(gameDir);
        URL toml = StandInLauncher.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        modRoot = Paths.get(toml.toURI()).getParent().getParent();
        Config mods = new TomlParser().parse(new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8));
        List<Config> entries = mods.get("mods");
        // Only the first entry under mods is used, so a file listing several mods loads just one
        // of them, unlike FML, which loads each.
        String modId = entries.get(0).get("modId");
        ModList.get().add(modId);

        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        container = new ModContainer(modId, modBus);
        List<Class<?>> classes = scanClasses(modRoot);
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub != null && sub.modid().equals(modId) && List.of(sub.value()).contains(dist)) subscribe(c, sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS);
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) construct(c);
        }

        List<Registry<?>> order = new ArrayList<>();
        for (String id : FIRST_REGISTRIES) {
            Registry<?> r = BuiltInRegistries.REGISTRY.get(ResourceLocation.parse(id));
            if (r != null) order.add(r);
        }
        BuiltInRegistries.REGISTRY.forEach(r -> { if (!order.contains(r)) order.add(r); });
        order.forEach(r -> modBus.post(new RegisterEvent(r)));

        modBus.post(new RegisterPayloadHandlersEvent());
        List<Runnable> work = new ArrayList<>();
        modBus.post(new FMLCommonSetupEvent(work));
        work.forEach(Runnable::run);
        if (dist.isClient()) ClientHooks.setup(modBus);

        // Every config, SERVER ones included, is loaded here from the config folder at boot, while
        // NeoForge loads SERVER configs per world, from the world's serverconfig folder, when the
        // server starts.
        for (ModConfig config : container.getConfigs()) {
            Path file = FMLPaths.CONFIGDIR.get().resolve(config.getFileName());
            Files.createDirectories(file.getParent());
            config.getSpec().load(file);
            modBus.post(new ModConfigEvent.Loading(config));
        }
        // Only en_us.json files under the mod's own assets are read, whatever language the game
        // would otherwise select.
        loadLanguage();
        if (dataOutput != null) {
            runData(dataOutput);
            return null;
        }

        MinecraftServer created = new MinecraftServer();
        reloadData(created, List.of(modRoot));
        net.minecraft.resources.RegistryDataLoader.load(new MultiPackResourceManager("data", List.of(modRoot)), created.registryAccess());
        List<net.neoforged.neoforge.common.world.BiomeModifier> modifiers = new ArrayList<>();
        created.registryAccess().<net.neoforged.neoforge.common.world.BiomeModifier>registryOrThrow(net.neoforged.neoforge.registries.NeoForgeRegistries.Keys.BIOME_MODIFIERS).forEach(modifiers::add);
        created.registryAccess().<net.minecraft.world.level.biome.Biome>registryOrThrow(net.minecraft.core.registries.Registries.BIOME).holders()
                .forEach(biome -> biome.value().modifiableBiomeInfo().applyBiomeModifiers(biome, modifiers));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(created.getCommands().getDispatcher(),
                dist.isClient() ? net.minecraft.commands.Commands.CommandSelection.INTEGRATED
                        : net.minecraft.commands.Commands.CommandSelection.DEDICATED));
        server = created;
        return created;
    }

    public static void runData(Path output) {
        net.minecraft.data.DataGenerator generator = new net.minecraft.data.DataGenerator(output);
        modBus.post(new net.neoforged.neoforge.data.event.GatherDataEvent(generator,
                java.util.concurrent.CompletableFuture.completedFuture(new net.minecraft.core.RegistryAccess())));
        generator.run();
    }

    public static void reloadData(MinecraftServer target, List<Path> packs) {
        ResourceManager data = new MultiPackResourceManager("data", packs);
        for (Registry<?> registry : target.registryAccess().registries()) bindTags(registry, data);
        target.getAdvancements().reload(data);
        target.getRecipeManager().reload(data);
        target.getLootModifierManager().reload(data);
        loadCompostables(data);
        net.neoforged.neoforge.common.VillagerTradingManager.loadTrades();
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent());
        for (PreparableReloadListener listener : event.getListeners()) listener.reload(data);
    }

    private static void loadCompostables(ResourceManager data) {
        net.minecraft.world.level.block.ComposterBlock.DATA_MAP_CHANCES.clear();
        // Of all data maps, only the compostables file is read here, while NeoForge loads every
        // registered data map.
        data.listResources("data_maps/item", id -> id.equals(ResourceLocation.parse("neoforge:data_maps/item/compostables.json"))).forEach((file, res) -> {
            try (Reader reader = res.openAsReader()) {
                JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("values").entrySet().forEach(e -> BuiltInRegistries.ITEM
                        .getOptional(ResourceLocation.parse(e.getKey())).ifPresent(item -> net.minecraft.world.level.block.ComposterBlock.DATA_MAP_CHANCES
                                .put(item, e.getValue().getAsJsonObject().get("chance").getAsFloat())));
            } catch (Exception e) {
                LOGGER.error("Couldn't read data map {}", file, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void bindTags(Registry<T> registry, ResourceManager data) {
        ResourceLocation key = registry.key().location();
        String dir = "tags/" + key.getPath();
        Map<ResourceLocation, JsonElement> files = new java.util.TreeMap<>();
        // The map keeps one file per tag id, so entries for one tag from several packs are not
        // merged and the replace field is never read; vanilla merges them unless replace is set.
        data.listResources(dir, id -> id.getPath().endsWith(".json")).forEach((file, res) -> {
            String path = file.getPath();
            try (Reader reader = res.openAsReader()) {
                files.put(file.withPath(path.substring(dir.length() + 1, path.length() - 5)), JsonParser.parseReader(reader));
            } catch (Exception e) {
                LOGGER.error("Couldn't read tag {}", file, e);
            }
        });
        for (ResourceLocation tag : files.keySet()) {
            Set<Holder<T>> members = new java.util.LinkedHashSet<>();
            collect(registry, files, tag, members, new HashSet<>());
            registry.bindTag(TagKey.create((net.minecraft.resources.ResourceKey<? extends Registry<T>>) registry.key(), tag),
                    new ArrayList<>(members));
        }
    }

    private static <T> void collect(Registry<T> registry, Map<ResourceLocation, JsonElement> files, ResourceLocation tag,
                                    Set<Holder<T>> out, Set<ResourceLocation> seen) {
        if (!seen.add(tag) || !files.containsKey(tag)) {
            registry.getTag(TagKey.create(registry.key(), tag)).ifPresent(set -> set.forEach(out::add));
            return;
        }
        for (JsonElement e : files.get(tag).getAsJsonObject().getAsJsonArray("values")) {
            // The required field of object entries is ignored and unknown ids are dropped
            // silently, whereas vanilla fails to load a tag whose required entry is missing.
            String value = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
            if (value.startsWith("#")) collect(registry, files, ResourceLocation.parse(value.substring(1)), out, seen);
            else registry.getHolder(ResourceLocation.parse(value)).ifPresent(out::add);
        }
    }

    private static void loadLanguage() throws Exception {
        Map<String, String> entries = new java.util.HashMap<>();
        Path assets = modRoot.resolve("assets");
        if (Files.isDirectory(assets)) {
            try (Stream<Path> files = Files.walk(assets)) {
                for (Path f : files.filter(p -> p.toString().endsWith("lang/en_us.json")).toList()) {
                    JsonParser.parseString(Files.readString(f)).getAsJsonObject().entrySet()
                            .forEach(en -> entries.put(en.getKey(), en.getValue().getAsString()));
                }
            }
        }
        Language.inject(entries);
    }

    public static List<Class<?>> scanClasses(Path root) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(f).toString().replace('/', '.').replace('\\', '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, StandInLauncher.class.getClassLoader()));
            }
        }
        return classes;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> c, IEventBus bus) {
        for (Method m : c.getDeclaredMethods()) {
            SubscribeEvent se = m.getAnnotation(SubscribeEvent.class);
            if (se == null || !Modifier.isStatic(m.getModifiers())) continue;
            Class<? extends Event> type = (Class<? extends Event>) m.getParameterTypes()[0];
            m.setAccessible(true);
            Consumer<Event> call = e -> {
                try {
                    m.invoke(null, e);
                } catch (ReflectiveOperationException ex) {
                    throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex);
                }
            };
            bus.addListener(se.priority(), se.receiveCanceled(), (Class) type, (Consumer) call);
        }
    }

    private static void construct(Class<?> c) throws Exception {
        Constructor<?> ctor = c.getConstructors()[0];
        Object[] args = new Object[ctor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> t = ctor.getParameterTypes()[i];
            // A parameter of any type other than IEventBus or ModContainer receives the Dist value
            // here, while FML rejects constructor parameter types it does not support.
            args[i] = t == IEventBus.class ? modBus : t == ModContainer.class ? container : FMLEnvironment.dist;
        }
        ctor.newInstance(args);
    }

    public static int runCommand(String line, Consumer<net.minecraft.network.chat.Component> output) {
        try {
            String command = line.startsWith("/") ? line.substring(1) : line;
            // A physical client runs its own client commands and sends the others to the server.
            boolean client = FMLEnvironment.dist.isClient()
                    && ClientHooks.COMMANDS.getRoot().getChildren().stream().anyMatch(n -> command.split(" ")[0].equals(n.getName()));
            // Client commands here run with the server's command source, where NeoForge gives them
            // a client-side source.
            return (client ? ClientHooks.COMMANDS : server.getCommands().getDispatcher()).execute(command, server.createCommandSourceStack(output));
        } catch (CommandSyntaxException e) {
            output.accept(net.minecraft.network.chat.Component.literal(e.getMessage()));
            return 0;
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 1 && args[0].equals("data")) {
            dataOutput = Paths.get(args[1]);
            boot(Dist.DEDICATED_SERVER, Files.createTempDirectory("data-run"));
            return;
        }
        Dist dist = args.length > 0 && args[0].equalsIgnoreCase("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        Path dir = Paths.get(args.length > 1 ? args[1] : "run");
        Files.createDirectories(dir);
        MinecraftServer s = boot(dist, dir);
        if (dist.isClient()) {
            net.minecraft.server.level.ServerPlayer host = new net.minecraft.server.level.ServerPlayer(s, s.overworld());
            s.singleplayerProfile = host.getGameProfile();
            s.placeNewPlayer(host);
        }
        LOGGER.info("Started {} for mod {}; type commands, or 'stop'", dist, container.getModId());
        List<String> typed = java.util.Collections.synchronizedList(new ArrayList<>());
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) typed.add(line.trim());
            } catch (Exception e) {
                LOGGER.error("Console closed", e);
            }
            typed.add("stop");
        }, "Console");
        console.setDaemon(true);
        console.start();
        while (true) {
            long start = System.nanoTime();
            List<String> lines;
            synchronized (typed) {
                lines = new ArrayList<>(typed);
                typed.clear();
            }
            for (String line : lines) {
                if (line.equals("stop")) {
                    // Stopping saves only the overworld's data storage and posts
                    // ServerStoppedEvent with no ServerStoppingEvent first, while a real server
                    // saves all levels and players and posts both.
                    s.overworld().getDataStorage().save();
                    LOGGER.info("Stopping server");
                    NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.server.ServerStoppedEvent());
                    return;
                }
                if (!line.isEmpty()) runCommand(line, c -> System.out.println(c.getString()));
            }
            s.tickServer();
            if (dist.isClient()) net.minecraft.client.Minecraft.getInstance().runAllTasks();
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
    }
}
