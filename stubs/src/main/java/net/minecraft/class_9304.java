package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Minecraft's enchantments of a stack; not the real game. */
public class class_9304 {
    private final Set<class_6880<class_1887>> enchantments = new HashSet<>();

    public Set<class_6880<class_1887>> method_57534() {
        return enchantments;
    }
}
