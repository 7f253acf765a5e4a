package net.minecraft;

/** Stand-in for Minecraft's block item; not the real game. */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block) {
        super(64);
        this.block = block;
    }

    public class_2248 method_7711() {
        return block;
    }

    /** The stand-in's vanilla rule: the block goes only onto air or a replaceable block. */
    public class_1269 method_7712(class_1750 context) {
        class_3218 world = (class_3218) context.method_8045();
        class_2680 current = world.method_8320(context.method_8037());
        class_2680 state = block.method_9605(context);
        if (state == null || !(current.method_26215() || current.method_45474())) {
            return class_1269.field_5814;
        }
        world.method_8652(context.method_8037(), state, 3);
        return class_1269.field_5812;
    }
}
