package net.minecraft;

/** Stand-in for Minecraft's vault block entity; not the real game. */
public class class_9199 extends class_2586 {
    public class_9199(class_2487 data) {
        super("vault", data);
    }
}
