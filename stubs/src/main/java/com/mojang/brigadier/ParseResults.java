// Replacement for brigadier's ParseResults, how far a typed command was parsed (not served).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
    final CommandContext<S> context;
    final StringReader reader;
    final CommandNode<S> node, parent;
    final int start;
    /**
     * Brigadier keeps a map of exceptions per node; this holds at most one.
     */
    final CommandSyntaxException error;

    ParseResults(CommandContext<S> context, StringReader reader, CommandNode<S> node, CommandNode<S> parent,
                 int start, CommandSyntaxException error) {
        this.context = context;
        this.reader = reader;
        this.node = node;
        this.parent = parent;
        this.start = start;
        this.error = error;
    }
}
