package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Stand-in for Minecraft's player list: the online players and the operators; not the real game. */
public class class_3324 {
    public final Map<UUID, class_3222> players = new HashMap<>();
    public final Set<class_11560> operators = new HashSet<>();

    public boolean method_14569(class_11560 entry) {
        return operators.contains(entry);
    }

    public class_3222 method_14602(UUID uuid) {
        return players.get(uuid);
    }
}
