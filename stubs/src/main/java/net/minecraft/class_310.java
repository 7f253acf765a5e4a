package net.minecraft;

/** Stand-in for Minecraft's game client, only the target of the mod's empty client mixin; no client runs here. */
public class class_310 {
    public void method_1514() {
    }
}
