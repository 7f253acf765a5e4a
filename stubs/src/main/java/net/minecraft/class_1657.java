package net.minecraft;

/** Stand-in for Minecraft's player; the server player holds what the mod calls. Not the real game. */
public abstract class class_1657 {
}
