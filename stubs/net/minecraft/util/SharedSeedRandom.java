// Stand-in for Minecraft's SharedSeedRandom.
package net.minecraft.util;

import java.util.Random;

public class SharedSeedRandom extends Random {
    public SharedSeedRandom() {}
    public SharedSeedRandom(long seed) { super(seed); }
    /**
     * Minecraft mixes the coordinates with other multipliers here.
     */
    public void func_202422_a(int chunkX, int chunkZ) { setSeed(chunkX * 0x9E3779B97F4A7C15L + chunkZ * 0xC2B2AE3D27D4EB4FL); }
    public void func_202425_c(long seed, int chunkX, int chunkZ) { setSeed(seed ^ chunkX * 0x9E3779B97F4A7C15L ^ chunkZ * 0xC2B2AE3D27D4EB4FL); }
}
