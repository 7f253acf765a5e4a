package net.minecraft;

import java.util.function.Supplier;

/** Stand-in for Minecraft's command source: the server console, or a player typing a command; not the real game. */
public class class_2168 {
    private final int permissionLevel;

    public class_2168(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        System.out.println(feedback.get());
    }
}
