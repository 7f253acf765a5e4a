package net.minecraft;

/** Stand-in for Minecraft's block entity: a type and its saved data; not the real game. */
public class class_2586 {
    private final class_2960 type;
    private final class_2487 data;

    public class_2586(String type, class_2487 data) {
        this.type = class_2960.method_60655("minecraft", type);
        this.data = data;
    }

    public class_2487 method_38244(class_7225.class_7874 registries) {
        return data.method_10553();
    }

    public class_2960 method_11017() {
        return type;
    }
}
