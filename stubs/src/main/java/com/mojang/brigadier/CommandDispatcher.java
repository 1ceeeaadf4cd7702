// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);
    /** The last argument that failed to parse in this run, reported if no branch reaches a command. */
    private String error;

    public CommandNode<S> getRoot() { return root; }

    public void register(LiteralArgumentBuilder<S> command) { root.addChild(command.build()); }

    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.trim();
        Map<String, Object> args = new HashMap<>();
        error = null;
        CommandNode<S> end = match(root, line.isEmpty() ? new String[0] : line.split(" +"), 0, source, args);
        if (end == null) {
            throw new CommandSyntaxException(error != null ? error : "Unknown or incomplete command: " + line);
        }
        return end.getCommand().run(new CommandContext<>(source, args));
    }

    /** Depth first, children in the order they were added, backing out of a branch that reaches no command. */
    private CommandNode<S> match(CommandNode<S> node, String[] words, int i, S source, Map<String, Object> args) {
        if (i == words.length) return node.getCommand() != null ? node : null;
        // Children are tried in added order, so an argument added first can take a word that a
        // literal matches; Brigadier tries the matching literal alone.
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source) || child.getType() == null && !child.getName().equals(words[i])) continue;
            if (child.getType() != null) {
                try {
                    args.put(child.getName(), child.getType().parse(words[i]));
                } catch (CommandSyntaxException e) {
                    error = e.getMessage();
                    continue;
                }
            }
            CommandNode<S> end = match(child, words, i + 1, source, args);
            if (end != null) return end;
        }
        return null;
    }
}
