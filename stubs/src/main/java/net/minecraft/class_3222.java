package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

/** Stand-in for Minecraft's server player: a position, game mode and main-hand stack; not the real game. */
public class class_3222 extends class_1657 {
    private static int nextId = 1;

    private final int id = nextId++;
    private final GameProfile profile;
    private final class_3218 world;
    public double x = 0.5;
    public double y = 64;
    public double z = 0.5;
    public boolean creative;
    public class_1799 mainHand = class_1799.field_8037;

    public class_3222(class_3218 world, String name) {
        this.world = world;
        this.profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
    }

    public UUID method_5667() { return profile.id(); }
    public int method_5628() { return id; }
    public GameProfile method_7334() { return profile; }
    /**
     * Always true here; the game's check turns false once the player is dead or removed.
     */
    public boolean method_5805() { return true; }
    public class_1799 method_6047() { return mainHand; }
    public boolean method_68878() { return creative; }
    public class_3218 method_51469() { return world; }

    public double method_5649(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    /** An action-bar message when overlay, else a chat line. */
    public void method_7353(class_2561 text, boolean overlay) {
        // Printed only; the game sends a packet.
        System.out.println(profile.name() + (overlay ? " action bar: " : " chat: ") + text);
    }
}
