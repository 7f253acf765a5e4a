package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's world: one dimension, a map of block states, air wherever nothing is set. Not the real game. */
public class class_1937 {
    private static final class_5321 OVERWORLD = new class_5321(class_2960.method_60655("minecraft", "overworld"));
    public final Map<class_2338, class_2680> blocks = new HashMap<>();

    public class_5321 method_27983() {
        return OVERWORLD;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }
}
