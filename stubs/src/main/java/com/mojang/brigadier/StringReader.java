// Replacement for brigadier's StringReader, a cursor over a typed command (not served).
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    final String string;
    int cursor;

    StringReader(String string) {
        this.string = string;
    }

    boolean canRead() {
        return cursor < string.length();
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && string.charAt(cursor) != ' ') cursor++;
        return string.substring(start, cursor);
    }

    public String readString() throws CommandSyntaxException {
        if (!canRead() || string.charAt(cursor) != '"') {
            String word = readUnquotedString();
            if (!word.matches("[0-9A-Za-z_.+-]*")) {
                throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data: " + word);
            }
            return word;
        }
        StringBuilder out = new StringBuilder();
        for (int i = cursor + 1; i < string.length(); i++) {
            char c = string.charAt(i);
            if (c == '"') {
                cursor = i + 1;
                return out.toString();
            }
            out.append(c == '\\' && i + 1 < string.length() ? string.charAt(++i) : c);
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }
}
