// Stand-in for Minecraft's SimplexNoiseGenerator.
package net.minecraft.world.gen;

public abstract class SimplexNoiseGenerator {
    public abstract double func_151605_a(double x, double y);
}
