package net.minecraft;

/** Stand-in for Minecraft's block, with one state; not the real game. */
public class class_2248 {
    private final class_2680 defaultState;

    public class_2248(boolean air, boolean replaceable) {
        defaultState = new class_2680(this, air, replaceable);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    /** Every stand-in block places its only state. */
    public class_2680 method_9605(class_1750 context) {
        return defaultState;
    }
}
