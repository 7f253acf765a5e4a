package net.minecraft;

/** Stand-in for Minecraft's trial spawner block entity; not the real game. */
public class class_8961 extends class_2586 {
    public class_8961(class_2487 data) {
        super("trial_spawner", data);
    }
}
