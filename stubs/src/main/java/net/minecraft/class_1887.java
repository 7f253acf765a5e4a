package net.minecraft;

/** Stand-in for Minecraft's enchantment; the stand-in only names enchantments by registry entry. Not the real game. */
public final class class_1887 {
}
