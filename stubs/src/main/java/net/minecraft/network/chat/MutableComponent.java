// Stand-in for Minecraft's MutableComponent (host program, not rebuilt).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;
    private final String text;
    private final String fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final Set<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);
    Integer color;
    private Style applied = Style.EMPTY;

    MutableComponent(String key, String text, String fallback, Object[] args) {
        this.key = key;
        this.text = text;
        this.fallback = fallback;
        this.args = args;
    }

    public String getKey() { return key; }

    public Object[] getArgs() { return args; }

    public Set<ChatFormatting> getStyle() { return style; }

    public MutableComponent append(String s) { return append(Component.literal(s)); }

    public MutableComponent append(Component c) {
        siblings.add(c);
        return this;
    }

    public MutableComponent withStyle(Style s) {
        if (s.color() != null) color = s.color();
        applied = s;
        return this;
    }

    public MutableComponent withStyle(java.util.function.UnaryOperator<Style> f) { return withStyle(f.apply(applied)); }

    /**
     * These formats go into a set that visit and getString never read; in Minecraft they become
     * part of the Style.
     */
    public MutableComponent withStyle(ChatFormatting... formats) {
        style.addAll(List.of(formats));
        return this;
    }

    @Override
    public List<Component> getSiblings() { return siblings; }

    @Override
    public MutableComponent copy() {
        // The copy keeps no colour or applied Style, unlike Minecraft, whose copy keeps the style.
        MutableComponent c = new MutableComponent(key, text, fallback, args);
        c.siblings.addAll(siblings);
        c.style.addAll(style);
        return c;
    }

    @Override
    public <T> java.util.Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) {
        Style own = color != null ? parent.withColor(color) : parent;
        java.util.Optional<T> stop = consumer.accept(own, ownText());
        for (Component c : siblings) {
            if (stop.isPresent()) return stop;
            stop = c.visit(consumer, own);
        }
        return stop;
    }

    private String ownText() {
        StringBuilder sb = new StringBuilder();
        if (key == null) {
            sb.append(text);
        } else {
            String pattern = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
            try {
                // Java's String.format accepts specifiers such as %d, which Minecraft's
                // translation parser does not handle.
                sb.append(String.format(pattern, shown));
            } catch (java.util.IllegalFormatException e) {
                sb.append(pattern);
            }
        }
        return sb.toString();
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(ownText());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override
    public String toString() { return getString(); }
}
