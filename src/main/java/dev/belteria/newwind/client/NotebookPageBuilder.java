/*
 * Turns a notebook's recorded knowledge into a list of book page components. build emits the
 * sections in a fixed order. Each section helper produces blocks of styled text, and pack fits
 * those blocks into pages by counting how many lines the client font wraps them into. Entries are
 * resolved by id through the item and potion registries and AlchemyRecipeManager, and each id set
 * is sorted first so page order never depends on set iteration. Because measuring and centring use
 * Minecraft's loaded font, building has to run on the client once that font exists.
 */
package dev.belteria.newwind.client;

import dev.belteria.newwind.alchemy.AlchemyDisplay;
import dev.belteria.newwind.alchemy.AlchemyRecipe;
import dev.belteria.newwind.alchemy.AlchemyRecipeManager;
import dev.belteria.newwind.alchemy.NotebookLogic;
import dev.belteria.newwind.item.NotebookContents;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.IntFunction;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

/**
 * Builds the notebook's book pages from its contents.
 *
 * <p>Pages are packed by rendered line count at the book's 114px text width;
 * a block too large for one page is wrapped across several pages.</p>
 */
public final class NotebookPageBuilder {

    private NotebookPageBuilder() {}

    /**
     * Centring, line counting and flowing all use this width, so all three wrap at the same point.
     */
    private static final int PAGE_TEXT_WIDTH = 114;

    /** Text area height in pixels; 9px lines give 14 rows. */
    private static final int PAGE_TEXT_HEIGHT = 128;
    private static final int LINE_HEIGHT = 9;
    /**
     * 128 / 9 is 14 by integer division, leaving 2px of the height unused.
     */
    private static final int LINES_PER_PAGE = PAGE_TEXT_HEIGHT / LINE_HEIGHT;

    /** Horizontal rule drawn under titles. */
    private static final String RULE = "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500";

    /**
     * Builds every book page for {@code contents}: the cover summary, hint
     * pages for an empty notebook, the ingredient compendium, the partial
     * recipes, then each fully solved recipe as its own section.
     */
    public static List<Component> build(NotebookContents contents) {
        var pages = new ArrayList<Component>();

        // The cover goes in as a single page without packing, so its lines are never checked
        // against LINES_PER_PAGE.
        pages.add(cover(contents));

        // Hints depend only on isEmpty; each later section is skipped on its own when its set is
        // empty.
        if (contents.isEmpty()) {
            pages.addAll(emptyHintPages());
        }
        if (!contents.knownIngredients().isEmpty()) {
            pages.addAll(ingredientPages(sorted(contents.knownIngredients())));
        }
        if (!contents.partialRecipes().isEmpty()) {
            pages.addAll(partialRecipePages(sorted(contents.partialRecipes())));
        }

        // Each solved recipe starts its own pages.
        if (!contents.fullRecipes().isEmpty()) {
            // Each call packs separately, so a solved recipe never shares a page with the one
            // before it.
            for (ResourceLocation id : sorted(contents.fullRecipes())) {
                pages.addAll(fullRecipePages(id));
            }
        }

        return pages;
    }

    // ── Cover ──────────────────────────────────────────────────────────

    private static Component cover(NotebookContents c) {
        var page = Component.empty();
        page.append("\n");
        page.append(centered(Component.translatable("item.newwind.alchemists_notebook")
                .withStyle(ChatFormatting.BOLD, ChatFormatting.DARK_PURPLE)));
        page.append("\n");
        page.append(centered(Component.literal(RULE).withStyle(ChatFormatting.DARK_GRAY)));
        page.append("\n\n");
        appendCountLine(page, "item.newwind.alchemists_notebook.tooltip.ingredients",
                c.knownIngredients().size(), ChatFormatting.DARK_GREEN);
        appendCountLine(page, "item.newwind.alchemists_notebook.tooltip.partial_recipes",
                c.partialRecipes().size(), ChatFormatting.GOLD);
        appendCountLine(page, "item.newwind.alchemists_notebook.tooltip.full_recipes",
                c.fullRecipes().size(), ChatFormatting.DARK_AQUA);
        return page;
    }

    private static void appendCountLine(MutableComponent page, String key, int count, ChatFormatting color) {
        page.append(Component.translatable(key, count).withStyle(color));
        page.append("\n");
    }

    // ── Empty-notebook hints ───────────────────────────────────────────

    private static List<Component> emptyHintPages() {
        var intro = Component.empty();
        intro.append(Component.translatable("item.newwind.alchemists_notebook.empty_page.intro")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        intro.append("\n\n");
        intro.append(Component.translatable("item.newwind.alchemists_notebook.empty_page.method_notes")
                .withStyle(ChatFormatting.DARK_GRAY));
        intro.append("\n\n");

        var cauldron = Component.empty();
        cauldron.append(Component.translatable("item.newwind.alchemists_notebook.empty_page.method_cauldron")
                .withStyle(ChatFormatting.DARK_GRAY));
        cauldron.append("\n\n");
        cauldron.append(Component.translatable("item.newwind.alchemists_notebook.empty_page.failure_note")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));

        // pack calls this with the page index within the section, so only the first hint page gets
        // the main title and later pages get the continued title.
        return pack(page -> sectionHeader(
                page == 0 ? "item.newwind.alchemists_notebook.empty_page.title"
                        : "item.newwind.alchemists_notebook.empty_page.title_continued"),
                List.of(intro, cauldron));
    }

    // ── Compendium ─────────────────────────────────────────────────────

    private static List<Component> ingredientPages(List<ResourceLocation> ids) {
        var entries = new ArrayList<Component>(ids.size());
        for (ResourceLocation id : ids) {
            // ingredientEntry already ends in a newline, so this extra one leaves a blank line
            // between entries that share a page.
            entries.add(Component.empty().append(ingredientEntry(id)).append("\n"));
        }
        return pack(page -> sectionHeader("notebook.section.ingredients"), entries);
    }

    private static Component ingredientEntry(ResourceLocation id) {
        // The definition is looked up by item. A null definition or empty axes prints one italic
        // note instead of axis lines.
        var item = BuiltInRegistries.ITEM.get(id);
        var def = AlchemyRecipeManager.INSTANCE.ingredients().get(item);
        var entry = Component.empty();
        entry.append(Component.literal("◆ ").withStyle(ChatFormatting.DARK_GREEN));
        entry.append(item.getDescription().copy().withStyle(ChatFormatting.BLACK, ChatFormatting.BOLD));
        entry.append("\n");
        if (def == null || def.axes().isEmpty()) {
            entry.append(Component.literal("  "));
            entry.append(Component.translatable("emi.newwind.alchemy.ingredient.no_axes")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
            entry.append("\n");
        } else {
            for (var e : def.axes().entrySet()) {
                // Non-negative values get an explicit plus sign.
                String sign = e.getValue() >= 0 ? "+" : "";
                // For example, 3 renders as "+3", 0 as "+0" and -2 as "-2"; the minus comes from
                // the number itself.
                entry.append(Component.literal("  ")
                        .append(e.getKey().displayName())
                        .append(" " + sign + e.getValue())
                        .withStyle(ChatFormatting.DARK_GRAY));
                entry.append("\n");
            }
        }
        return entry;
    }

    // ── Partial recipes ────────────────────────────────────────────────

    private static List<Component> partialRecipePages(List<ResourceLocation> ids) {
        var entries = new ArrayList<Component>(ids.size());
        for (ResourceLocation id : ids) {
            entries.add(partialRecipeEntry(id));
        }
        return pack(page -> sectionHeader("notebook.section.partial"), entries);
    }

    private static Component partialRecipeEntry(ResourceLocation id) {
        // With no matching recipe, the water line shows "?" but the name is still drawn from the
        // id.
        var recipe = findRecipe(id);
        var line = Component.empty();
        line.append(Component.literal("• ").withStyle(ChatFormatting.GOLD));
        // The potion's own name, recoloured for the page.
        line.append(potionName(id).copy().withStyle(ChatFormatting.BLACK, ChatFormatting.BOLD));
        line.append("\n  ");
        line.append(recipe != null
                ? boilingLabel(recipe.requiresBoiling())
                : Component.literal("?").withStyle(ChatFormatting.DARK_GRAY));
        line.append("\n");
        return line;
    }

    // ── Full recipes ───────────────────────────────────────────────────

    /**
     * Lays one recipe out as stacked blocks (mandatory item, water
     * requirement, one block per constraint), packed with {@link #pack}.
     * Special recipes get their prose description as a single block instead.
     */
    private static List<Component> fullRecipePages(ResourceLocation id) {
        // Special recipes skip the recipe lookup and take all their text from translations.
        if (NotebookLogic.SPECIAL_RECIPES.contains(id)) {
            return specialRecipePages(id);
        }

        var recipe = findRecipe(id);
        // Repeated on every page the recipe spans.
        IntFunction<MutableComponent> title = page -> recipeTitle(potionName(id));
        if (recipe == null) {
            // Unknown recipe: show a placeholder instead of dropping the section.
            return pack(title, List.of(Component.literal("?").withStyle(ChatFormatting.DARK_GRAY)));
        }
        // Keeping separate blocks lets pack break pages between them. The water block ends with a
        // blank line to set it apart from the constraints.
        var blocks = new ArrayList<Component>();
        if (recipe.mandatoryItem().isPresent()) {
            var item = Component.empty();
            item.append(Component.literal("★ ").withStyle(ChatFormatting.BLACK, ChatFormatting.BOLD));
            item.append(recipe.mandatoryItem().get().getDescription().copy()
                    .withStyle(ChatFormatting.BLACK, ChatFormatting.BOLD));
            item.append("\n");
            blocks.add(item);
        }
        var water = Component.empty();
        water.append(Component.translatable("notebook.full.water_label").withStyle(ChatFormatting.DARK_GRAY));
        water.append(" ");
        water.append(boilingLabel(recipe.requiresBoiling()));
        water.append("\n\n");
        blocks.add(water);
        for (var c : recipe.constraints()) {
            blocks.add(Component.empty()
                    .append(AlchemyDisplay.axisLabel(c).copy().withStyle(ChatFormatting.BLACK))
                    .append("\n"));
        }
        return pack(title, blocks);
    }

    private static List<Component> specialRecipePages(ResourceLocation id) {
        // replace removes every occurrence of "cauldron/" in the path. A path cauldron/foo gives
        // the keys newwind.cauldron_recipe.foo and newwind.cauldron_recipe.foo.detail.
        String slug = id.getPath().replace("cauldron/", "");
        // The detail text is one block, flowed across pages when too long.
        IntFunction<MutableComponent> title = page ->
                recipeTitle(Component.translatable("newwind.cauldron_recipe." + slug));
        return pack(title, List.of(Component.translatable("newwind.cauldron_recipe." + slug + ".detail")
                .withStyle(ChatFormatting.BLACK)));
    }

    /**
     * Builds a new component on each call; pack needs this because it appends page content
     * directly onto the returned header.
     */
    private static MutableComponent recipeTitle(Component name) {
        var title = Component.empty();
        title.append(Component.literal("✦ ").withStyle(ChatFormatting.DARK_AQUA));
        title.append(name.copy().withStyle(ChatFormatting.BLACK, ChatFormatting.BOLD));
        title.append("\n\n");
        return title;
    }

    private static Component boilingLabel(Optional<Boolean> req) {
        // The switch covers every Water value, and the translation key ends in that value's
        // suffix.
        var water = AlchemyDisplay.Water.of(req);
        ChatFormatting color = switch (water) {
            case BOILING -> ChatFormatting.DARK_RED;
            case COLD -> ChatFormatting.DARK_BLUE;
            case ANY -> ChatFormatting.DARK_GRAY;
        };
        return Component.translatable("notebook.water." + water.suffix()).withStyle(color, ChatFormatting.BOLD);
    }

    // ── Shared fragments ───────────────────────────────────────────────

    private static MutableComponent sectionHeader(String key) {
        // Same layout as the cover's title. A fresh component per call keeps pages from sharing
        // one mutable header.
        var header = Component.empty();
        header.append(centered(Component.translatable(key)
                .withStyle(ChatFormatting.BOLD, ChatFormatting.DARK_PURPLE)));
        header.append("\n");
        header.append(centered(Component.literal(RULE).withStyle(ChatFormatting.DARK_GRAY)));
        header.append("\n\n");
        return header;
    }

    private static Component potionName(ResourceLocation id) {
        // An id missing from the potion registry is shown as its raw string. Otherwise a potion
        // stack is built only to read its localised hover name.
        var potion = BuiltInRegistries.POTION.get(id);
        if (potion == null) return Component.literal(id.toString());
        var stack = PotionContents.createItemStack(Items.POTION, BuiltInRegistries.POTION.wrapAsHolder(potion));
        return stack.getHoverName();
    }

    private static AlchemyRecipe findRecipe(ResourceLocation id) {
        // Linear scan returning the first recipe whose result potion key equals id, or null. Each
        // recipe shown costs one full pass.
        for (var r : AlchemyRecipeManager.INSTANCE.recipes()) {
            var rid = BuiltInRegistries.POTION.getKey(r.result().value());
            if (id.equals(rid)) return r;
        }
        return null;
    }

    // ── Pagination ─────────────────────────────────────────────────────

    /**
     * Greedily packs whole blocks into pages measured in rendered lines,
     * flowing a block that cannot fit in one piece across pages by words.
     * {@code header} is applied per page index, so "(continued)" titles come
     * from the same packing.
     */
    private static List<Component> pack(IntFunction<MutableComponent> header, List<Component> blocks) {
        var pages = new ArrayList<Component>();
        // pages.size() is always the index of the page being started, so header sees 0, 1, 2 in
        // order.
        var page = header.apply(0);
        int onPage = 0;

        for (var block : blocks) {
            // Copying leaves page unchanged if the block ends up on a new page instead.
            var candidate = page.copy().append(block);
            // A page that already holds blocks is closed when adding this one would pass 14 lines.
            // With a 3-line header and 5-line blocks, two blocks reach 13 lines; a third would
            // make 18, so it starts the next page at 8.
            if (onPage > 0 && renderedLines(candidate) > LINES_PER_PAGE) {
                pages.add(page);
                page = header.apply(pages.size());
                onPage = 0;
                candidate = page.copy().append(block);
            }
            // Only reached with no block on the page, so a block too big even for a fresh page is
            // split instead of being retried.
            if (onPage == 0 && renderedLines(candidate) > LINES_PER_PAGE) {
                // Oversized block starting from a fresh page: flow it.
                int budget = Math.max(1, LINES_PER_PAGE - renderedLines(page));
                for (var chunk : flow(block, budget)) {
                    // Each chunk gets its own page and header, and nothing else is put on these
                    // pages.
                    pages.add(header.apply(pages.size()).append(chunk));
                }
                // onPage stays 0 here, so this header-only page is dropped unless another block
                // follows.
                page = header.apply(pages.size());
            } else {
                page = candidate;
                onPage++;
            }
        }
        // Keeps the last page if it holds blocks. Also emits a header-only page when the section
        // produced no page at all, such as for an empty block list.
        if (onPage > 0 || pages.isEmpty()) {
            pages.add(page);
        }
        return pages;
    }

    /** Splits one oversized block into per-page chunks by whole words. */
    private static List<Component> flow(Component block, int linesPerPage) {
        var chunks = new ArrayList<Component>();
        var chunk = Component.empty();
        int onPage = 0;
        // Wraps at 114px. A 30-line block with a budget of 11 gives chunks of 11, 11 and 8 lines.
        for (var line : font().getSplitter().splitLines(block, PAGE_TEXT_WIDTH, Style.EMPTY)) {
            // Checked before appending, so a chunk closes only when another line follows and no
            // empty chunk is left at the end.
            if (onPage == linesPerPage) {
                chunks.add(chunk);
                chunk = Component.empty();
                onPage = 0;
            }
            // Newlines go only between lines, so a chunk never begins or ends with an extra blank
            // line.
            if (onPage > 0) chunk.append("\n");
            chunk.append(asComponent(line));
            onPage++;
        }
        if (onPage > 0) chunks.add(chunk);
        return chunks;
    }

    /** Re-materialises a styled text line as a component tree. */
    private static Component asComponent(FormattedText text) {
        var line = Component.empty();
        // Each styled segment becomes a literal with that style. Returning empty makes visit
        // continue through every segment.
        text.visit((style, content) -> {
            line.append(Component.literal(content).withStyle(style));
            return Optional.empty();
        }, Style.EMPTY);
        return line;
    }

    private static int renderedLines(Component page) {
        // Counts the wrapped lines of the whole page, header included.
        return font().split(page, PAGE_TEXT_WIDTH).size();
    }

    private static Font font() {
        return Minecraft.getInstance().font;
    }

    private static List<ResourceLocation> sorted(Set<ResourceLocation> set) {
        // Orders by ResourceLocation's natural ordering into a new list.
        return new ArrayList<>(new TreeSet<>(set));
    }

    // ── Centring ───────────────────────────────────────────────────────

    /**
     * Centers {@code inner} on a 114px page by padding with leading spaces.
     */
    private static MutableComponent centered(Component inner) {
        var font = font();
        int textWidth = font.width(inner);
        // For example, text 60px wide gives a pad of 27px; if a space were 4px, that makes 6
        // spaces, or 24px, since both divisions round down. Text wider than the page gets no
        // padding.
        int leftPad = Math.max(0, (PAGE_TEXT_WIDTH - textWidth) / 2);
        int spaceWidth = font.width(" ");
        // Guards against dividing by zero if the space glyph has no width.
        int spaces = spaceWidth > 0 ? leftPad / spaceWidth : 0;
        var line = Component.empty();
        for (int i = 0; i < spaces; i++) {
            line.append(" ");
        }
        line.append(inner);
        return line;
    }
}
