package net.minecraft;

/** Stand-in for Minecraft's data component types, each named by its id; not the real game. */
public class class_9334 {
    public static final class_2960 field_49611 = class_2960.method_60655("minecraft", "block_entity_data");
}
