/*
 * Checks, on a client started by the test harness, what the mod shows players: cauldron and brine
 * colours, fluid fog, tooltips and slot glyphs, debug overlay lines, the config screen and the
 * notebook's book pages. Block entities are prepared on the shared server level, then copied into
 * a separate client level by synced, so client code reads the same state and clock. Hints read the
 * client's player, screen and level fields, which tests set and leaveTheWorld clears after each
 * test. The static block loads a test pack whose redstone axes and healing recipe the hint,
 * overlay and book assertions expect.
 */
package dev.belteria.newwind.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.alchemy.NotebookLogic;
import dev.belteria.newwind.block.BeetrootCauldronBlock;
import dev.belteria.newwind.blockentity.AlchemyCauldronBlockEntity;
import dev.belteria.newwind.blockentity.PotionCauldronBlockEntity;
import dev.belteria.newwind.client.config.NewWindConfigScreens;
import dev.belteria.newwind.item.NotebookContents;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModDataComponents;
import dev.belteria.newwind.registry.ModFluids;
import dev.belteria.newwind.registry.ModItems;
import dev.belteria.newwind.registry.ModPotions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.ClientHooks;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** In a client start: tints, the brine fluid, tooltips, slot decorations, the F3 overlay, the config screen and the notebook's book. */
class ClientDisplayTest {
    /**
     * The client start must run first, because static fields initialise in order and the later
     * ones take the started game's level and client instance.
     */
    private static final HolderLookup.Provider REGISTRIES = TestGame.start(Dist.CLIENT).registryAccess();
    private static final ServerLevel LEVEL = TestGame.level();
    private static final ClientLevel CLIENT = new ClientLevel(Level.OVERWORLD);
    private static final Minecraft MC = Minecraft.getInstance();

    static {
        // Redstone becomes an ingredient with two axes, and healing a boiling recipe with a constraint.
        TestGame.loadPack("test/newwind_alchemy/ingredients/redstone.json",
                "{\"item\":\"minecraft:redstone\",\"axes\":{\"newwind:aer\":2,\"newwind:mors\":-1}}",
                "test/newwind_alchemy/recipes/healing.json", "{\"result\":\"minecraft:healing\",\"requires_boiling\":true,"
                        + "\"constraints\":[{\"axis\":\"newwind:arcana\",\"type\":\"strict\",\"value\":-2}]}");
    }

    /**
     * Clears the shared client fields so that a player, screen or level set by one test cannot
     * change the hints, overlay or book seen by the next.
     */
    @AfterEach
    void leaveTheWorld() {
        MC.player = null;
        MC.screen = null;
        MC.level = null;
    }

    /** The client's copy of a server block and its block entity after the block update. */
    private static BlockState synced(BlockPos pos) {
        // Mirrors the server block onto the client with flag 3, then loads the server's update tag
        // into the new client block entity; the loop then ticks the client until its game time
        // matches the server's, because tints and overlay percentages read timing from the client
        // clock.
        CLIENT.setBlock(pos, LEVEL.getBlockState(pos), 3);
        CLIENT.getBlockEntity(pos).loadWithComponents(LEVEL.getBlockEntity(pos).getUpdateTag(REGISTRIES), REGISTRIES);
        while (CLIENT.getGameTime() < LEVEL.getGameTime()) CLIENT.tickTime();
        return CLIENT.getBlockState(pos);
    }

    private static int tint(BlockState state, BlockPos pos) {
        // A null position also passes a null level, the case in which the potion cauldron falls
        // back to water blue, as cauldronTints checks.
        return ClientHooks.BLOCK_COLORS.get(state.getBlock()).getColor(state, pos == null ? null : CLIENT, pos, 0);
    }

    private static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // The list starts empty and only event handlers add to it, so it holds just the mod's
        // lines; an unmarked cod gives an empty list.
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, MC.player, lines, TooltipFlag.NORMAL, null));
        return lines.stream().map(Component::getString).toList();
    }

    /** What the slot decorations draw over a stack in a slot at 16, 32. */
    private static List<Object[]> decorate(ItemStack stack) {
        // The test GuiGraphics records each draw in drawn; entry 0 is the text, 3 the colour and 5
        // the pose matrix, as the salted-food test reads them.
        GuiGraphics graphics = new GuiGraphics();
        for (IItemDecorator decorator : ClientHooks.ITEM_DECORATORS.get(stack.getItem())) decorator.render(graphics, MC.font, stack, 16, 32);
        return graphics.drawn;
    }

    private static String glyphs(ItemStack stack) {
        // Joins the text of every draw, so a single hint reads as "!" or "?" and no decoration as
        // the empty string.
        return decorate(stack).stream().map(drawn -> (String) drawn[0]).collect(Collectors.joining());
    }

    private static ItemStack notebook(Set<String> ingredients, Set<String> partial, Set<String> full) {
        ItemStack notebook = new ItemStack(ModItems.ALCHEMISTS_NOTEBOOK.get());
        // The three string sets become the known ingredients, the partially known recipes and the
        // fully known recipes, in that order.
        NotebookLogic.setContents(notebook, new NotebookContents(ids(ingredients), ids(partial), ids(full)));
        return notebook;
    }

    private static Set<ResourceLocation> ids(Set<String> ids) {
        return ids.stream().map(ResourceLocation::parse).collect(Collectors.toSet());
    }

    @Test
    void cauldronTints() {
        BlockPos pos = new BlockPos(400, 64, 0);
        // Brine, boiling water and a fresh alchemy cauldron take fixed colours that need no block
        // entity state.
        assertEquals(0xDFE6E8, tint(ModBlocks.BRINE_CAULDRON.get().defaultBlockState(), pos));
        assertEquals(0x3F76E4, tint(ModBlocks.BOILING_WATER_CAULDRON.get().defaultBlockState(), pos));
        assertEquals(0x3F76E4, tint(ModBlocks.ALCHEMY_CAULDRON.get().defaultBlockState(), pos));

        // A potion cauldron's colour lives in its block entity, so the contents are set on the
        // server and copied by synced before tinting.
        LEVEL.setBlockAndUpdate(pos, ModBlocks.POTION_CAULDRON.get().defaultBlockState());
        PotionContents wither = new PotionContents(ModPotions.WITHER_POTION);
        ((PotionCauldronBlockEntity) LEVEL.getBlockEntity(pos)).setContents(wither);
        // The expected tint is the potion colour with full alpha ORed in, 0xFF000000 over its RGB.
        assertEquals(0xFF000000 | wither.getColor(), tint(synced(pos), pos));
        // Without a level or position, water blue.
        assertEquals(0x3F76E4, tint(LEVEL.getBlockState(pos), null));

        // The beetroot tint follows PHASE and, once mashed, BEETROOT_COUNT: the default, count 5
        // and count 0 each give a different colour.
        BlockState beets = ModBlocks.BEETROOT_CAULDRON.get().defaultBlockState();
        assertEquals(0x3F76E4, tint(beets, pos));
        assertEquals(0xFFFFFF, tint(beets.setValue(BeetrootCauldronBlock.PHASE, BeetrootCauldronBlock.Phase.SUGAR), pos));
        BlockState mashed = beets.setValue(BeetrootCauldronBlock.PHASE, BeetrootCauldronBlock.Phase.MASHED);
        assertEquals(0xB54A5D, tint(mashed, pos));
        assertEquals(0x4C0816, tint(mashed.setValue(BeetrootCauldronBlock.BEETROOT_COUNT, 5), pos));
        assertEquals(0x8A1127, tint(mashed.setValue(BeetrootCauldronBlock.BEETROOT_COUNT, 0), pos));
    }

    @Test
    void brineIsTranslucentTexturedTintedAndFogged() {
        // Both the source and the flowing brine states render in the translucent layer.
        assertSame(RenderType.translucent(), ItemBlockRenderTypes.getRenderLayer(ModFluids.SOURCE_BRINE.get().defaultFluidState()));
        assertSame(RenderType.translucent(), ItemBlockRenderTypes.getRenderLayer(ModFluids.FLOWING_BRINE.get().defaultFluidState()));
        IClientFluidTypeExtensions brine = ClientHooks.FLUID_TYPE_EXTENSIONS.get(ModFluids.BRINE_TYPE.get());
        assertEquals("newwind:block/brine_still", brine.getStillTexture().toString());
        assertEquals("newwind:block/brine_flow", brine.getFlowingTexture().toString());
        assertEquals(0xFFDFE6E8, brine.getTintColor());
        // The fog colour returned is fixed, whatever incoming colour is passed, here 0.1 on each
        // channel.
        assertEquals(new Vector3f(0.92f, 0.93f, 0.88f), brine.modifyFogColor(new Camera(), 0, CLIENT, 12, 0, new Vector3f(0.1f)));
        // Rendering terrain fog with a far plane of 192 leaves the shader fog at start 0.5 and end
        // 14, keeping the sphere shape passed in.
        brine.modifyFogRender(new Camera(), FogRenderer.FogMode.FOG_TERRAIN, 192, 0, 0, 192, FogShape.SPHERE);
        assertEquals(0.5f, RenderSystem.getShaderFogStart());
        assertEquals(14.0f, RenderSystem.getShaderFogEnd());
        assertSame(FogShape.SPHERE, RenderSystem.getShaderFogShape());
    }

    @Test
    void saltedFoodGetsATooltipLineAndAStarInItsSlot() {
        ItemStack cod = new ItemStack(Items.COD);
        // An unsalted cod adds no tooltip line and no slot draw.
        assertEquals(List.of(), tooltip(cod));
        assertTrue(decorate(cod).isEmpty());
        // Setting the salted component to true turns on both the tooltip line and the star.
        cod.set(ModDataComponents.IS_SALTED.get(), true);
        assertEquals(List.of("Salted"), tooltip(cod));
        List<Object[]> drawn = decorate(cod);
        assertEquals(1, drawn.size());
        assertEquals("*", drawn.get(0)[0]);
        assertEquals(0xFFFFFF55, drawn.get(0)[3]);
        // In a slot at 16, 32 the star's pose is translated to 27, 31 at depth 200, that is 11 to
        // the right and 1 up.
        assertEquals(new Vector3f(27, 31, 200), ((org.joml.Matrix4f) drawn.get(0)[5]).getTranslation(new Vector3f()));
    }

    @Test
    void alchemyHintsWhileANotebookIsHeldOrCarried() {
        // Hints read the client player's hands and carried stack, so a local player in the client
        // level is installed; leaveTheWorld removes it.
        MC.player = new LocalPlayer(CLIENT);
        ItemStack redstone = new ItemStack(Items.REDSTONE);
        ItemStack melon = new ItemStack(Items.GLISTERING_MELON_SLICE);
        ItemStack rose = new ItemStack(Items.WITHER_ROSE);
        // No notebook, no hints.
        assertEquals("", glyphs(redstone));
        assertEquals(List.of(), tooltip(redstone));

        // The off-hand notebook knows redstone and wither rose: known ingredients get "!", an
        // unknown ingredient such as the glistering melon gets "?", and the bowl, which is no
        // ingredient, gets nothing.
        MC.player.setItemInHand(InteractionHand.OFF_HAND, notebook(Set.of("minecraft:redstone", "minecraft:wither_rose"), Set.of(), Set.of()));
        assertEquals("!", glyphs(redstone));
        assertEquals("?", glyphs(melon));
        assertEquals("", glyphs(new ItemStack(Items.BOWL)));
        // Known ingredients list their axes from the test pack, redstone as Aer +2 and Mors -1; a
        // known ingredient without axes and an unknown one each get their own single line.
        assertEquals(List.of("Aer +2", "Mors -1"), tooltip(redstone));
        assertEquals(List.of("No alchemical properties"), tooltip(rose));
        assertEquals(List.of("Unknown alchemy ingredient"), tooltip(melon));

        // A notebook carried in an open inventory comes first; over notes it marks the pair that can teach.
        MC.screen = new AbstractContainerScreen<>() {};
        // With a container screen open, the carried empty notebook outranks the off-hand one, so
        // redstone falls back to "?".
        MC.player.containerMenu.setCarried(notebook(Set.of(), Set.of(), Set.of()));
        assertEquals("?", glyphs(redstone));
        // Notes get "?" under a notebook that can still learn, and nothing under a completed one.
        assertEquals("?", glyphs(new ItemStack(ModItems.ALCHEMY_NOTES.get())));
        ItemStack full = new ItemStack(ModItems.ALCHEMISTS_NOTEBOOK.get());
        NotebookLogic.completeNotebook(full);
        MC.player.containerMenu.setCarried(full);
        assertEquals("", glyphs(new ItemStack(ModItems.ALCHEMY_NOTES.get())));
        // The other way round, carried notes mark a notebook in a slot with "?".
        MC.player.containerMenu.setCarried(new ItemStack(ModItems.ALCHEMY_NOTES.get()));
        assertEquals("?", glyphs(notebook(Set.of(), Set.of(), Set.of())));
    }

    @Test
    void debugOverlayShowsTheAlchemyCauldronLookedAt() {
        // Advances the server clock by 30 ticks, more than the 25 the activation is back-dated by
        // below.
        TestGame.tick(30);
        BlockPos pos = new BlockPos(410, 64, 0);
        LEVEL.setBlockAndUpdate(pos, ModBlocks.ALCHEMY_CAULDRON.get().defaultBlockState());
        AlchemyCauldronBlockEntity pile = (AlchemyCauldronBlockEntity) LEVEL.getBlockEntity(pos);
        // Two redstone and one wither rose: axes are summed over ingredients, 2 × (aer 2, mors -1)
        // giving aer=+4 mors=-2, the rose adding none, and three of five slots shown.
        pile.addIngredient(new ItemStack(Items.REDSTONE));
        pile.addIngredient(new ItemStack(Items.REDSTONE));
        pile.addIngredient(new ItemStack(Items.WITHER_ROSE));
        // Back-dating the start by 25 ticks of a 100-tick activation makes the overlay show 25%.
        pile.startActivation(LEVEL.getGameTime() - 25, 100, null);
        synced(pos);
        // The magma block under the cauldron is placed only on the client, which is enough for the
        // overlay to report boiling.
        CLIENT.setBlock(pos.below(), Blocks.MAGMA_BLOCK.defaultBlockState(), 3);
        // The overlay reads the client level and the block under the hit result, so both must be
        // set.
        MC.level = CLIENT;
        MC.hitResult = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        // The first entry is an empty spacer ahead of the three Alchemy lines.
        assertEquals(List.of("", "[Alchemy] ingredients: 3/5", "[Alchemy] axes: aer=+4 mors=-2",
                "[Alchemy] boiling: yes   activating: 25%"), debugRight());

        // A fresh cauldron holding only an ingredient without axes, off the heat.
        BlockPos cold = pos.offset(2, 0, 0);
        LEVEL.setBlockAndUpdate(cold, ModBlocks.ALCHEMY_CAULDRON.get().defaultBlockState());
        ((AlchemyCauldronBlockEntity) LEVEL.getBlockEntity(cold)).addIngredient(new ItemStack(Items.WITHER_ROSE));
        synced(cold);
        MC.hitResult = new BlockHitResult(Vec3.atCenterOf(cold), Direction.UP, cold, false);
        // With no recognised axes the axes line says so, and with no activation running the
        // boiling line carries no activating part.
        assertEquals(List.of("", "[Alchemy] ingredients: 1/5", "[Alchemy] axes: (none recognized)",
                "[Alchemy] boiling: no"), debugRight());
        // Looking at a block that is not an alchemy cauldron adds no lines, not even the spacer.
        MC.hitResult = new BlockHitResult(Vec3.atCenterOf(pos.below()), Direction.UP, pos.below(), false);
        assertEquals(List.of(), debugRight());
    }

    private static List<String> debugRight() {
        List<String> right = new ArrayList<>();
        // Posting the right-column debug event lets the mod's handler append to the list, which is
        // returned as filled.
        NeoForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.DebugText(right));
        return right;
    }

    @Test
    void configScreenFromTheModListAndFromTheClientCommand() {
        // The container of the mod under test, carrying the config screen factory the mod
        // registered.
        ModContainer mod = StandInLauncher.container;
        Screen modList = new Screen() {};
        // The factory builds a ConfigurationScreen for the mod that returns to the screen it was
        // opened from.
        ConfigurationScreen screen = (ConfigurationScreen) mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(MC, modList);
        assertSame(mod, screen.mod);
        assertSame(modList, screen.parent);
        ModConfig config = mod.getConfigs().get(0);
        // Sections for the mod's config open as the mod's own NWSection type.
        assertInstanceOf(NewWindConfigScreens.NWSection.class, screen.sectionScreen.apply(screen, config.getType(), config, Component.literal("Server")));

        // The command opens it once the client runs its queued tasks, over the screen open before.
        MC.setScreen(modList);
        // The command succeeds with 1 while the mod list stays open, since opening is queued;
        // runAllTasks then opens the config screen with the previous screen as its parent.
        assertEquals(1, StandInLauncher.runCommand("/newwind_config", c -> {}));
        assertSame(modList, MC.screen);
        MC.runAllTasks();
        ConfigurationScreen opened = (ConfigurationScreen) MC.screen;
        assertSame(modList, opened.parent);
        assertInstanceOf(NewWindConfigScreens.NWSection.class, opened.sectionScreen.apply(opened, config.getType(), config, Component.literal("Server")));
    }

    private static List<String> openBook(ItemStack notebook) {
        // A fresh player holds the notebook in the main hand, so using the item opens its book on
        // the client.
        MC.player = new LocalPlayer(CLIENT);
        MC.player.setItemInHand(InteractionHand.MAIN_HAND, notebook);
        notebook.getItem().use(CLIENT, MC.player, InteractionHand.MAIN_HAND);
        BookViewScreen book = (BookViewScreen) MC.screen;
        // Every page fits the book's 14 lines of 114px.
        for (Component page : book.getBookAccess().pages()) assertTrue(MC.font.split(page, 114).size() <= 14);
        return book.getBookAccess().pages().stream().map(Component::getString).toList();
    }

    @Test
    void notebookOpensAsABook() {
        // Empty: the cover, then the hints, flowed over pages under a continued title.
        List<String> empty = openBook(notebook(Set.of(), Set.of(), Set.of()));
        // An empty notebook gives the cover plus four hint pages; the last starts with a continued
        // title and ends the hint text.
        assertEquals(5, empty.size());
        assertEquals("\nAlchemist's Notebook\n       ─────────\n\nKnown ingredients: 0\nPartial recipes: 0\nFull recipes: 0\n", empty.get(0));
        assertTrue(empty.get(1).startsWith("     How to Begin\n       ─────────\n\nThese pages are \nstill blank."));
        assertTrue(empty.get(4).startsWith("How to Begin (continued)\n"));
        assertTrue(empty.get(4).endsWith("teach you an unknown \ningredient."));

        // Two ingredients, one partial and two full recipes give the cover with counts, an
        // ingredients page with axis lines, a partial recipe page, then one page per full recipe:
        // the cauldron recipe as prose and healing with its boiling water and Arcana -2 constraint
        // from the test pack.
        List<String> pages = openBook(notebook(Set.of("minecraft:redstone", "minecraft:wither_rose"), Set.of("newwind:wither"),
                Set.of("minecraft:healing", "newwind:cauldron/beetroot_borscht")));
        assertEquals(List.of("\nAlchemist's Notebook\n       ─────────\n\nKnown ingredients: 2\nPartial recipes: 1\nFull recipes: 2\n",
                "      Ingredients\n       ─────────\n\n◆ item.minecraft.redstone\n  Aer +2\n  Mors -1\n\n"
                        + "◆ item.minecraft.wither_rose\n  No alchemical properties\n\n",
                "   Partial Recipes\n       ─────────\n\n• Potion of Wither\n  Any\n",
                "✦ Borscht\n\nPut up to five beetroots into a full cauldron of water and boil it over a heat source until they are mashed."
                        + " Ladle the borscht out with bowls, one per beetroot.",
                "✦ item.minecraft.potion.effect.healing\n\nWater: Boiling\n\nArcana -2\n"), pages);
    }
}
