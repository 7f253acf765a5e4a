package net.minecraft;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/** Stand-in for Minecraft's registry with a default (air) entry; not the real game. */
public class class_7922<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    T register(String path, T entry) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        byId.put(id, entry);
        ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    /** An unknown id gives the air entry. */
    public T method_63535(class_2960 id) {
        return byId.getOrDefault(id, byId.get(class_2960.method_60655("minecraft", "air")));
    }
}
