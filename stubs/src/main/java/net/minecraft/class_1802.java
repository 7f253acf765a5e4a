package net.minecraft;

/** Stand-in for Minecraft's item list: only the air item is named; not the real game. */
public class class_1802 {
    public static final class_1792 field_8162 = class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", "air"));
}
