package net.minecraft.server;

import net.minecraft.class_3324;

/** Stand-in for Minecraft's server, holding its player list; the console in standin.Server runs it. Not the real game. */
public class MinecraftServer {
    private final class_3324 playerList = new class_3324();

    public class_3324 method_3760() {
        return playerList;
    }
}
