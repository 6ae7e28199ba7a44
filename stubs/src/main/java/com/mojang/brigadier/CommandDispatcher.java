// Replacement for brigadier's CommandDispatcher, the command tree that parses and runs commands (not served).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    /**
     * Brigadier's root is a RootCommandNode; here the root is a literal node with an empty name
     * that every source may use.
     */
    private final CommandNode<S> root = new LiteralCommandNode<>("", null, s -> true);

    public CommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    // Walks the tree token by token; literals are tried before arguments, nodes the source may not use are skipped.
    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root, parent = root;
        int start = 0;
        CommandSyntaxException error = null;
        while (reader.canRead()) {
            int at = reader.cursor;
            CommandNode<S> next = null;
            // Brigadier parses every usable child and keeps the best result; this takes the first
            // child that parses, with literals ahead of arguments.
            for (CommandNode<S> child : node.getChildren().stream()
                    .sorted(Comparator.comparing(c -> c instanceof ArgumentCommandNode)).toList()) {
                if (!child.canUse(source)) continue;
                try {
                    child.parse(reader, args);
                    if (reader.canRead() && reader.string.charAt(reader.cursor) != ' ')
                        throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    reader.cursor = at;
                    if (child instanceof ArgumentCommandNode) error = e;
                }
            }
            if (next == null) break;
            error = null;
            parent = node;
            node = next;
            start = at;
            if (reader.canRead()) reader.cursor++;
        }
        return new ParseResults<>(new CommandContext<>(source, args), reader, node, parent, start, error);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.error != null) throw parse.error;
        if (parse.reader.canRead() || parse.node.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command at position " + parse.reader.cursor
                + ": " + input.substring(0, parse.reader.cursor) + "<--[HERE]");
        return parse.node.getCommand().run(parse.context);
    }

    // Suggests for the last token: the children of the last parsed node, or of its parent while that token is still being typed.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.reader.string;
        CommandNode<S> node = parse.node;
        int at = parse.reader.cursor;
        if (!parse.reader.canRead() && node != root && !input.endsWith(" ")) {
            node = parse.parent;
            at = parse.start;
        }
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren())
            if (child.canUse(parse.context.getSource()))
                futures.add(child.listSuggestions(parse.context, new SuggestionsBuilder(input, at)));
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).thenApply(v -> new Suggestions(
            futures.stream().flatMap(f -> f.join().getList().stream()).distinct().sorted().toList()));
    }
}
