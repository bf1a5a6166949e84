// Stand-in for Minecraft's Biome.
package net.minecraft.world.biome;

import java.util.Random;
import net.minecraft.block.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.chunk.IChunk;

public class Biome {
    private final float depth, scale;
    private final BiomeGenerationSettings settings;

    public Biome(float depth, float scale, BiomeGenerationSettings settings) { this.depth = depth; this.scale = scale; this.settings = settings; }
    public float func_185355_j() { return depth; }
    public float func_185360_m() { return scale; }
    public BiomeGenerationSettings func_242440_e() { return settings; }

    /**
     * Replaces only a default-block top with the surface block and dirt below, where Minecraft
     * runs the biome's configured surface builder.
     */
    public void func_206854_a(Random random, IChunk chunk, int x, int z, int startHeight, double noise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, long seed) {
        BlockPos.Mutable pos = new BlockPos.Mutable().func_181079_c(x, startHeight - 1, z);
        if (chunk.func_180495_p(pos) == defaultBlock) {
            chunk.func_177436_a(pos, settings.func_242502_e().func_204108_a(), false);
            chunk.func_177436_a(pos.func_181079_c(x, startHeight - 2, z), Blocks.field_150346_d.func_176223_P(), false);
        }
    }
}
