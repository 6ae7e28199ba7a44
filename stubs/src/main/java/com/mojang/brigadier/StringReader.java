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

    /**
     * Reads to the next space; brigadier stops at any character not allowed unquoted.
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && string.charAt(cursor) != ' ') cursor++;
        return string.substring(start, cursor);
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public int getTotalLength() {
        return string.length();
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }
}
