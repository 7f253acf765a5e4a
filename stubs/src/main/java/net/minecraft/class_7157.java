package net.minecraft;

/** Stand-in for Minecraft's registry access of commands; no command here reads a registry. Not the real game. */
public class class_7157 {
}
