package net.minecraft;

/** Stand-in for Minecraft's end gateway block entity; not the real game. */
public class class_2643 extends class_2586 {
    public class_2643(class_2487 data) {
        super("end_gateway", data);
    }
}
