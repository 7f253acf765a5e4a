package net.minecraft;

/** Stand-in for Minecraft's player action packet, of which only the digging actions are used; not the real game. */
public class class_2846 {
    public enum class_2847 {
        field_12968, field_12971, field_12973
    }
}
