// Stand-in for Minecraft's ConfiguredCarver: a short tunnel at y -56 to 120 from one chunk in seven.
package net.minecraft.world.gen.carver;

import java.util.*;
import java.util.function.Function;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunk;

public class ConfiguredCarver<C> {
    public final WorldCarver field_222732_a;

    public ConfiguredCarver(WorldCarver carver) { field_222732_a = carver; }
    /**
     * Fixed one-in-seven chance, where Minecraft asks the carver with its config.
     */
    public boolean func_222730_a(Random random, int chunkX, int chunkZ) { return random.nextInt(7) == 0; }

    /**
     * Always returns true and never calls the carver's own carve.
     */
    public boolean func_227207_a_(IChunk chunk, Function<BlockPos, Biome> biomeGetter, Random random, int seaLevel, int x, int z, int chunkX, int chunkZ, BitSet carvingMask) {
        double[] at = {x * 16 + random.nextInt(16), random.nextInt(177) - 56, z * 16 + random.nextInt(16)};
        double radius = 1.5 + random.nextDouble() * 2.0;
        for (double step = 0.0, yaw = random.nextDouble() * 7.0; step < 48.0; step++, yaw += random.nextDouble() - 0.5) {
            field_222732_a.func_227208_a_(chunk, biomeGetter, random.nextLong(), seaLevel, chunkX, chunkZ, at[0] += Math.cos(yaw), at[1] += random.nextDouble() - 0.5, at[2] += Math.sin(yaw), radius, radius * 0.7, carvingMask);
        }
        return true;
    }
}
