package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's server world; what changes is printed, a line each. Not the real game. */
public class class_3218 extends class_1937 {
    public final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Map<String, Integer> crackStages = new HashMap<>();
    private final class_7225.class_7874 registries = new class_7225.class_7874();

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** A change of block also removes the old block entity. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (method_8320(pos).equals(state)) {
            return false;
        }
        blockEntities.remove(pos);
        blocks.put(pos, state);
        System.out.println("block " + pos + " " + state);
        return true;
    }

    /** With drop, the block's item falls where the block stood. */
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        class_1799 stack = new class_1799(class_7923.field_41178.method_63535(class_7923.field_41175.method_10221(state.method_26204())), 1);
        if (drop && !stack.method_7960()) {
            class_243 at = class_243.method_24955(pos);
            method_8649(new class_1542(this, at.field_1352, at.field_1351, at.field_1350, stack));
        }
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public void method_8544(class_2338 pos) {
        blockEntities.remove(pos);
    }

    public boolean method_8649(class_1542 entity) {
        class_1799 stack = entity.stack;
        Object data = stack.components.get(class_9334.field_49611);
        System.out.println("item " + class_7923.field_41178.method_10221(stack.method_7909()) + " x" + stack.method_7947()
                + " at " + entity.x + " " + entity.y + " " + entity.z + (data == null ? "" : " data " + data));
        return true;
    }

    /** Stage 0 to 10 shows a crack; -1 clears it. Only a change is printed. */
    public void method_8517(int entityId, class_2338 pos, int stage) {
        String key = "entity " + entityId + " at " + pos;
        Integer old = stage < 0 ? crackStages.remove(key) : crackStages.put(key, stage);
        if (old == null ? stage >= 0 : old != stage) {
            System.out.println("crack " + key + ": " + (stage < 0 ? "cleared" : stage));
        }
    }

    public class_7225.class_7874 method_30349() {
        return registries;
    }
}
