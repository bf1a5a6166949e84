// Stand-in for Minecraft's NoiseChunkGenerator (overworld), woven with its mixin; it only lays bedrock itself.
package net.minecraft.world.gen;

import com.valranor.offlimits.core.mixin.common.level.chunk.NoiseBasedChunkGeneratorMixin;
import java.util.*;
import java.util.function.*;
import net.minecraft.block.*;
import net.minecraft.util.SharedSeedRandom;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.*;
import net.minecraft.world.gen.feature.structure.StructureManager;
import net.minecraft.world.gen.settings.DimensionStructuresSettings;
import org.spongepowered.asm.mixin.transformer.Weaver;

public class NoiseChunkGenerator extends NoiseBasedChunkGeneratorMixin {
    public NoiseChunkGenerator(BiomeProvider biomeSource, BiomeProvider runtimeBiomeSource, long seed, Supplier<DimensionSettings> settings) {
        super(biomeSource, new DimensionStructuresSettings());
        field_222558_e = new SharedSeedRandom(seed);
        field_236080_h_ = settings;
        field_222559_f = Blocks.field_150348_b.func_176223_P();
        field_222560_g = Blocks.field_150355_j.func_176223_P();
        Weaver.shadow(this, "field_222564_k", 4, "field_222563_j", 8, "field_222565_l", 4, "field_222566_m", 48, "field_222567_n", 4,
            "field_236082_u_", new OctavesNoiseGenerator(field_222558_e), "field_222571_r", new OctavesNoiseGenerator(field_222558_e));
        Weaver.inject(this, "<init>", biomeSource, runtimeBiomeSource, seed, settings);
    }

    /**
     * Fixed at 63, unlike Minecraft, which reads sea level from the dimension settings.
     */
    public int func_230356_f_() { return 63; }
    public void func_230352_b_(IWorld level, StructureManager structures, IChunk chunk) { Weaver.inject(this, "fillFromNoise", level, structures, chunk); }
    public int func_236087_a_(int x, int z, BlockState[] states, Predicate<BlockState> predicate) { return Weaver.inject(this, "iterateNoiseColumn", x, z, states, predicate).getReturnValueI(); }
    protected void func_222548_a(double[] buffer, int x, int z) { Weaver.inject(this, "fillNoiseColumn", buffer, x, z); }

    public double[] func_222547_b(int x, int z) {
        double[] column = new double[49];
        func_222548_a(column, x, z);
        return column;
    }

    public void func_225551_a_(WorldGenRegion level, IChunk chunk) {
        if (!Weaver.inject(this, "buildSurfaceAndBedrock", level, chunk).isCancelled()) {
            func_222555_a(chunk, field_222558_e);
        }
    }

    /**
     * Ignores random and sets the first 256 states to bedrock, where Minecraft scatters bedrock
     * randomly over floor and roof layers.
     */
    protected void func_222555_a(IChunk chunk, Random random) { Arrays.fill(((ChunkPrimer) chunk).states, 0, 256, Blocks.field_150357_h.func_176223_P()); }
}
