package net.minecraft;

/** Stand-in for Minecraft's registry wrapper; the stand-in's saved data needs no registry lookup. Not the real game. */
public interface class_7225 {
    final class class_7874 {
    }
}
