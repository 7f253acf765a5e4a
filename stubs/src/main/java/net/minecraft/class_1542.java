package net.minecraft;

/** Stand-in for Minecraft's item entity; it does not move. Not the real game. */
public class class_1542 {
    final double x;
    final double y;
    final double z;
    final class_1799 stack;
    double[] velocity = new double[3];

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.stack = stack;
    }

    public void method_18800(double vx, double vy, double vz) {
        velocity = new double[] {vx, vy, vz};
    }
}
