package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's item stack, with data components and enchantments; not the real game. */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    final Map<class_2960, Object> components = new HashMap<>();
    private final class_9304 enchantments = new class_9304();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }
    public class_1792 method_7909() { return item; }
    public int method_7914() { return item.maxCount; }
    public int method_7947() { return count; }
    public void method_7939(int count) { this.count = count; }
    public class_9304 method_58657() { return enchantments; }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        copy.enchantments.method_57534().addAll(enchantments.method_57534());
        return copy;
    }

    /**
     * The game keys this by component type and returns the old value; here an identifier keys it,
     * returning nothing.
     */
    public void method_57379(class_2960 type, Object value) {
        components.put(type, value);
    }
}
