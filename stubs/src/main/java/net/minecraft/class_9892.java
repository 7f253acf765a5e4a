package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's explosion: it removes the listed blocks, without drops; not the real game. */
public class class_9892 {
    private final class_3218 world;

    public class_9892(class_3218 world) {
        this.world = world;
    }

    public class_3218 method_64504() {
        return world;
    }

    public void method_61732(List<class_2338> positions) {
        for (class_2338 pos : positions) {
            world.method_22352(pos, false);
        }
    }
}
