// Stand-in for Minecraft's OctavesNoiseGenerator.
package net.minecraft.world.gen;

import java.util.Random;

public class OctavesNoiseGenerator implements INoiseGenerator {
    private final double[] phases;

    public OctavesNoiseGenerator(Random random) { phases = random.doubles(3, 0.0, 7.0).toArray(); }
    /**
     * A sine product, not Minecraft's summed Perlin octaves.
     */
    public double func_205563_a(double x, double y, double z) { return Math.sin(x + phases[0]) * Math.cos(z + phases[1]) * (0.7 + 0.3 * Math.sin(x + y - z + phases[2])); }
    public double func_215460_a(double x, double y, double yScale, double yMax) { return func_205563_a(x, 0.0, y); }
}
