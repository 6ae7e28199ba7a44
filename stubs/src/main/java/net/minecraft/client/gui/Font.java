// Stand-in for Minecraft's Font: a fixed-width font, 6px a character and 4px a space, with word wrapping (host program, not rebuilt).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

public class Font {
    public int width(String text) {
        int w = 0;
        for (char c : text.toCharArray()) w += c == ' ' ? 4 : c == '\n' ? 0 : 6;
        return w;
    }

    public int width(FormattedText text) {
        int[] w = {0};
        text.visit((style, s) -> {
            w[0] += width(s);
            return Optional.empty();
        }, Style.EMPTY);
        return w[0];
    }

    public List<FormattedText> split(FormattedText text, int maxWidth) { return getSplitter().splitLines(text, maxWidth, Style.EMPTY); }

    public StringSplitter getSplitter() { return new StringSplitter(); }

    public class StringSplitter {
        public List<FormattedText> splitLines(FormattedText text, int maxWidth, Style style) {
            List<FormattedText> lines = new ArrayList<>();
            MutableComponent[] line = {Component.empty()};
            int[] used = {0};
            text.visit((st, content) -> {
                for (String word : content.split("(?<=[ \\n])")) {
                    String shown = word.endsWith("\n") ? word.substring(0, word.length() - 1) : word;
                    // A word wider than maxWidth stays whole on one line in this stub, while
                    // Minecraft's splitter breaks such a word across lines.
                    if (used[0] > 0 && !shown.isBlank() && used[0] + width(shown.stripTrailing()) > maxWidth) {
                        lines.add(line[0]);
                        line[0] = Component.empty();
                        used[0] = 0;
                    }
                    line[0].append(Component.literal(shown).withStyle(st));
                    used[0] += width(shown);
                    if (word.endsWith("\n")) {
                        lines.add(line[0]);
                        line[0] = Component.empty();
                        used[0] = 0;
                    }
                }
                return Optional.empty();
            }, style);
            if (used[0] > 0 || lines.isEmpty()) lines.add(line[0]);
            return lines;
        }
    }
}
