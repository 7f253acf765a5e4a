package net.minecraft;

/** Stand-in for Minecraft's block interaction of a player, the vanilla digging that the mod's mixin hooks; not the real game. */
public class class_3225 {
    private class_3222 field_14008;
    private class_2338 diggingPos;

    public class_3225(class_3222 player) {
        field_14008 = player;
    }

    /** Start remembers the position, or in creative breaks at once; stop at that position breaks; abort forgets. */
    public void method_14263(class_2338 pos, class_2846.class_2847 action, class_2350 direction, int worldHeight, int sequence) {
        if (action == class_2846.class_2847.field_12968 && field_14008.method_68878()) {
            method_14266(pos);
        } else if (action == class_2846.class_2847.field_12968) {
            diggingPos = pos;
        } else {
            if (action == class_2846.class_2847.field_12973 && pos.equals(diggingPos)) {
                method_14266(pos);
            }
            diggingPos = null;
        }
    }

    public boolean method_14266(class_2338 pos) {
        return field_14008.method_51469().method_22352(pos, !field_14008.method_68878());
    }
}
