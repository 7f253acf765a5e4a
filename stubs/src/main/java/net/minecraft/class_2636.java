package net.minecraft;

/** Stand-in for Minecraft's mob spawner block entity; not the real game. */
public class class_2636 extends class_2586 {
    public class_2636(class_2487 data) {
        super("mob_spawner", data);
    }
}
