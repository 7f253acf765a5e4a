package net.minecraft;

/** Stand-in for Minecraft's typed block-entity data: a block-entity type with a compound; not the real game. */
public record class_11580(class_2960 type, class_2487 nbt) {
    public static class_11580 method_72535(class_2960 type, class_2487 nbt) {
        return new class_11580(type, nbt);
    }

    @Override
    public String toString() {
        return type + " " + nbt;
    }
}
