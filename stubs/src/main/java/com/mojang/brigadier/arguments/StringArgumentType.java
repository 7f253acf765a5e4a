/*
 * Reads one quoted or bare string argument and moves the position past it.
 */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.text.ParsePosition;

/** Stand-in for Brigadier's string argument: a quoted string, or an unquoted word of letters, digits and _-.+ */
public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String input, ParsePosition pos) throws CommandSyntaxException {
        int i = pos.getIndex();
        StringBuilder value = new StringBuilder();
        if (i < input.length() && (input.charAt(i) == '"' || input.charAt(i) == '\'')) {
            char quote = input.charAt(i++);
            for (; i < input.length() && input.charAt(i) != quote; i++) {
                if (input.charAt(i) == '\\' && i + 1 < input.length()) {
                    i++;
                }
                value.append(input.charAt(i));
            }
            if (i >= input.length()) {
                throw new CommandSyntaxException("Unclosed quoted string", input, i);
            }
            pos.setIndex(i + 1);
            return value.toString();
        }
        // Any Unicode letter or digit passes here, whereas Brigadier allows only ASCII ones.
        for (; i < input.length() && (Character.isLetterOrDigit(input.charAt(i)) || "_-.+".indexOf(input.charAt(i)) >= 0); i++) {
            value.append(input.charAt(i));
        }
        pos.setIndex(i);
        return value.toString();
    }
}
