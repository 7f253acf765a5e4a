package net.minecraft;

/** Stand-in for Minecraft's registry entry, known by its id; not the real game. */
public record class_6880<T>(class_2960 id) {
    public boolean method_40226(class_2960 id) {
        return this.id.equals(id);
    }
}
