package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.text.ParsePosition;

/** Stand-in for Brigadier's argument type: it reads one value at pos and moves pos past it. */
public interface ArgumentType<T> {
    T parse(String input, ParsePosition pos) throws CommandSyntaxException;
}
