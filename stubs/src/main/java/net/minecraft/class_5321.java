package net.minecraft;

/** Stand-in for Minecraft's registry key, here of a dimension; not the real game. */
public class class_5321 {
    private final class_2960 id;

    public class_5321(class_2960 id) {
        this.id = id;
    }

    public class_2960 method_29177() {
        return id;
    }
}
