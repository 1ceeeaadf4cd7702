// Stand-in for Brigadier's CommandDispatcher: the command tree, and parsing and running a line against it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.*;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();
    /** Where the furthest attempt of the current parse stopped; a null message means "unknown or incomplete". */
    private int failAt;
    private String failMsg;

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Runs the command the words lead to; an error names the furthest word any branch reached. */
    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.trim();
        String[] words = line.isEmpty() ? new String[0] : line.split(" +");
        Map<String, Object> args = new HashMap<>();
        failAt = -1;
        failMsg = null;
        CommandNode<S> end = match(root, words, 0, source, args);
        if (end == null) {
            throw new CommandSyntaxException(failMsg != null ? failMsg : "Unknown or incomplete command: " + line);
        }
        return end.getCommand().run(new CommandContext<>(source, args));
    }

    private void fail(int at, String msg) {
        if (at > failAt || at == failAt && failMsg == null) {
            failAt = at;
            failMsg = msg;
        }
    }

    /** Depth first, literals before arguments, backing out of a branch that does not reach a command. */
    private CommandNode<S> match(CommandNode<S> node, String[] words, int i, S source, Map<String, Object> args) {
        fail(i, null);
        if (i == words.length) return node.getCommand() != null ? node : null;
        CommandNode<S> literal = node.getChild(words[i]);
        if (literal instanceof LiteralCommandNode && literal.canUse(source)) {
            CommandNode<S> end = match(literal, words, i + 1, source, args);
            if (end != null) return end;
        }
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof ArgumentCommandNode<S, ?> arg) || !child.canUse(source)) continue;
            try {
                args.put(arg.getName(), arg.getType().parse(words[i]));
            } catch (CommandSyntaxException e) {
                fail(i, e.getMessage());
                continue;
            }
            CommandNode<S> end = match(child, words, i + 1, source, args);
            if (end != null) return end;
            args.remove(arg.getName());
        }
        return null;
    }
}
