// Stand-in for Minecraft's MathHelper.
package net.minecraft.util.math;

public class MathHelper {
    public static int func_76128_c(double value) { return (int) Math.floor(value); }
    public static int func_76137_a(int x, int y) { return Math.floorDiv(x, y); }
    public static double func_219803_d(double t, double a, double b) { return a + t * (b - a); }
}
