package net.minecraft;

/** Stand-in for Minecraft's block position; not the real game. */
public record class_2338(int x, int y, int z) {
    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    /** Already immutable, so the copy is the position itself. */
    public class_2338 method_10062() { return this; }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
