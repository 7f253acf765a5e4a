package net.minecraft;

/** Stand-in for Minecraft's block state; each block has one, so another block gives an unequal state. Not the real game. */
public class class_2680 {
    private final class_2248 block;
    private final boolean air;
    private final boolean replaceable;

    class_2680(class_2248 block, boolean air, boolean replaceable) {
        this.block = block;
        this.air = air;
        this.replaceable = replaceable;
    }

    public class_2248 method_26204() { return block; }
    public boolean method_26215() { return air; }
    public boolean method_45474() { return replaceable; }

    @Override
    public String toString() {
        return class_7923.field_41175.method_10221(block).toString();
    }
}
