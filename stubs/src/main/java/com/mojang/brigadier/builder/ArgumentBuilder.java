package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Stand-in for Brigadier's literal and argument builders, each also the node it builds; a null type makes a literal. */
public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** The child that the source may use and that reads the input at pos: a literal matching the next word, else the first argument that parses. */
    public ArgumentBuilder<S> parseChild(String input, ParsePosition pos, Map<String, Object> arguments, S source) throws CommandSyntaxException {
        int start = pos.getIndex();
        int end = input.indexOf(' ', start) < 0 ? input.length() : input.indexOf(' ', start);
        for (ArgumentBuilder<S> child : children) {
            if (child.type == null && child.requirement.test(source) && input.substring(start, end).equals(child.name)) {
                pos.setIndex(end);
                return child;
            }
        }
        for (ArgumentBuilder<S> child : children) {
            if (child.type != null && child.requirement.test(source)) {
                arguments.put(child.name, child.type.parse(input, pos));
                return child;
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command", input, start);
    }
}
