package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's parse error: the message, with the line up to where it went wrong. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message + " at position " + cursor + ": " + input.substring(0, Math.min(cursor, input.length())) + "<--[HERE]");
    }
}
