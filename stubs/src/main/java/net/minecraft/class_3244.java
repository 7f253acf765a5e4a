package net.minecraft;

/** Stand-in for Minecraft's connection of a player; there is no network. Not the real game. */
public class class_3244 {
    public class_3222 field_14140;

    public class_3244(class_3222 player) {
        field_14140 = player;
    }
}
