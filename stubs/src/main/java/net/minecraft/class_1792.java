package net.minecraft;

/** Stand-in for Minecraft's item, known by its largest stack; not the real game. */
public class class_1792 {
    final int maxCount;

    public class_1792(int maxCount) {
        this.maxCount = maxCount;
    }
}
