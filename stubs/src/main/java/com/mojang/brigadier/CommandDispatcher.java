package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.text.ParsePosition;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Brigadier's dispatcher: it keeps the registered literal/argument tree and runs a typed line against it. */
public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Words are separated by one space; a node's command runs when the line ends on it. */
    public int execute(String input, S source) throws CommandSyntaxException {
        ParsePosition pos = new ParsePosition(0);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        while (pos.getIndex() < input.length()) {
            if (node != root && input.charAt(pos.getIndex()) != ' ') {
                throw new CommandSyntaxException("Expected whitespace to end one argument", input, pos.getIndex());
            }
            pos.setIndex(node == root ? 0 : pos.getIndex() + 1);
            node = node.parseChild(input, pos, arguments, source);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
