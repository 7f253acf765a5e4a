package net.minecraft;

/** Stand-in for Minecraft's direction, which the mod only passes through; not the real game. */
public enum class_2350 {
    field_11036
}
