/*
 * Turns noise into a chunk's terrain from the build floor up. The constructor keeps only the
 * random and context; initialize must run before any other method, as it sets the biome source,
 * seed and noises and creates the one Aquifer that applyCarvers gives every carver that fires.
 * fillNoiseColumn computes corner densities, iterateNoiseColumn blends four corner columns into
 * block states, fillFromNoise copies them into sections, buildSurface starts from the highest
 * non-air block and applyCarvers cuts caves.
 */
package com.valranor.offlimits.common.level.levelgen;

import com.valranor.offlimits.Offlimits;
import com.valranor.offlimits.common.level.Aquifer;
import com.valranor.offlimits.common.level.surface.WorldCarverExtension;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.SharedSeedRandom;
import net.minecraft.util.math.*;
import net.minecraft.world.biome.*;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.*;
import net.minecraft.world.gen.*;
import net.minecraft.world.gen.carver.ConfiguredCarver;
import net.minecraft.world.gen.feature.structure.StructureManager;

import org.jetbrains.annotations.Nullable;

/**
 * Does a noise chunk generator's work from getMinBuildHeight() up, for NoiseBasedChunkGeneratorMixin.
 */
public class OfflimitsChunkGenerator {
    private static final BlockState AIR = Blocks.field_150350_a.func_176223_P();
    private final SharedSeedRandom random;
    private final ChunkGenContext context;
    private BiomeProvider biomeSource;
    private long seed;
    /**
     * When non-null it replaces the biome depth as the height offset in fillNoiseColumn.
     */
    @Nullable private SimplexNoiseGenerator islandNoise;
    private OctavesNoiseGenerator depthNoise;
    private Aquifer aquifer;

    public OfflimitsChunkGenerator(SharedSeedRandom random, ChunkGenContext context, DimensionSettings settings) {
        this.random = random;
        this.context = context;
    }

    public void initialize(BiomeProvider biomeSource, long seed, @Nullable SimplexNoiseGenerator islandNoise, OctavesNoiseGenerator depthNoise) {
        this.biomeSource = biomeSource;
        this.seed = seed;
        this.islandNoise = islandNoise;
        this.depthNoise = depthNoise;
        this.aquifer = new Aquifer(seed, this.context);
    }

    /**
     * buffer[i] is the density, positive when solid, at minY + i cells up.
     */
    public void fillNoiseColumn(double[] buffer, int cellX, int cellZ) {
        int x = cellX * this.context.chunkWidth();
        int z = cellZ * this.context.chunkWidth();
        Biome biome = this.biomeSource.func_225526_b_(x >> 2, this.context.seaLevel() >> 2, z >> 2);
        double offset = this.islandNoise != null ? this.islandNoise.func_151605_a(cellX, cellZ) : biome.func_185355_j();
        for (int i = 0; i < buffer.length; i++) {
            int y = this.context.minY() + i * this.context.chunkHeight();
            // The first term is zero at seaLevel + 32 * offset and falls by one every 4 + 64 *
            // scale blocks up; e.g. sea level 63, offset 0.2 and scale 0.05 give (69.4 - y) / 7.2,
            // about 0.89 at y 63, before depth noise.
            buffer[i] = (this.context.seaLevel() + offset * 32.0 - y) / (4.0 + biome.func_185360_m() * 64.0) + this.depthNoise.func_205563_a(x / 16.0, y / 16.0, z / 16.0);
        }
    }

    public void fillFromNoise(StructureManager featureManager, IChunk chunk, int minCellY, int cellsY) {
        ChunkPos pos = chunk.func_76632_l();
        int width = this.context.chunkWidth();
        int height = this.context.chunkHeight();
        BlockState[] states = new BlockState[this.context.noiseSizeY() * height];
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // columns[i] is the cell corner +(i >> 1) in x and +(i & 1) in z, the order
                // iterateNoiseColumn blends; noiseSizeY + 1 entries give the top cell its upper
                // corner.
                double[][] columns = new double[4][this.context.noiseSizeY() + 1];
                for (int i = 0; i < 4; i++) {
                    this.fillNoiseColumn(columns[i], Math.floorDiv(pos.func_180334_c() + x, width) + (i >> 1), Math.floorDiv(pos.func_180333_d() + z, width) + (i & 1));
                }
                // nx and nz are the block's fraction across its cell, e.g. width 4 and x 6 give
                // 0.5.
                this.iterateNoiseColumn(columns, x, z, (double) (x % width) / width, (double) (z % width) / width, states, null);
                // minCellY counts cells from y 0, not from the floor: with height 8, minCellY -8
                // and cellsY 48 copy y -64 to 319 from states[0] to states[383].
                for (int y = minCellY * height; y < (minCellY + cellsY) * height; y++) {
                    BlockState state = states[y - this.context.minY()];
                    // Air is skipped, leaving what the section held; the cast needs a ChunkPrimer,
                    // and y & 15 is the height in the section, e.g. y -1 is 15 in section 3.
                    if (state != AIR) {
                        ((ChunkPrimer) chunk).func_217332_a(Offlimits.INSTANCE.getSectionIndex(y)).func_177484_a(x, y & 15, z, state, false);
                    }
                }
            }
        }
    }

    /**
     * Walks down from the column's top block, blending by ny within each corner column, then by
     * nz, then by nx. It returns one above the first state the predicate accepts, e.g. 69 when the
     * highest solid block is y 68, and minY when none is; states, if given, receives each block
     * visited up to and including that one.
     */
    public int iterateNoiseColumn(double[][] buffer, int x, int z, double nx, double nz, @Nullable BlockState[] states, @Nullable Predicate<BlockState> predicate) {
        int height = this.context.chunkHeight();
        for (int offset = this.context.noiseSizeY() * height - 1; offset >= 0; offset--) {
            int y = this.context.minY() + offset;
            // With height 8, offset 13 is in cell 1 at ny 5 / 8 = 0.625, between corner samples 1
            // and 2.
            int cell = offset / height;
            double ny = (double) (offset % height) / height;
            double density = MathHelper.func_219803_d(nx,
                MathHelper.func_219803_d(nz, lerp(ny, buffer[0], cell), lerp(ny, buffer[1], cell)),
                MathHelper.func_219803_d(nz, lerp(ny, buffer[2], cell), lerp(ny, buffer[3], cell)));
            BlockState state = density > 0.0 ? this.context.defaultBlock() : y < this.context.seaLevel() ? this.context.defaultFluid() : AIR;
            if (states != null) {
                states[offset] = state;
            }
            if (predicate != null && predicate.test(state)) {
                return y + 1;
            }
        }
        return this.context.minY();
    }

    public void buildSurface(WorldGenRegion level, IChunk chunk, INoiseGenerator surfaceNoise) {
        ChunkPos pos = chunk.func_76632_l();
        // Reseeded from the chunk coordinates so the surface does not depend on chunks generated
        // earlier.
        this.random.func_202422_a(pos.field_77276_a, pos.field_77275_b);
        BlockPos.Mutable mutable = new BlockPos.Mutable();
        for (int x = pos.func_180334_c(); x < pos.func_180334_c() + 16; x++) {
            for (int z = pos.func_180333_d(); z < pos.func_180333_d() + 16; z++) {
                int y = chunk.func_217301_I() - 1;
                // Starts one below the chunk's reported top and stops at the topmost non-air block
                // or at minY; the mutable keeps that position, so the biome is read there.
                while (y > this.context.minY() && chunk.func_180495_p(mutable.func_181079_c(x, y, z)).func_196958_f()) {
                    y--;
                }
                double noise = surfaceNoise.func_215460_a(x * 0.0625, z * 0.0625, 0.0625, (x & 15) * 0.0625) * 15.0;
                level.func_226691_t_(mutable).func_206854_a(this.random, chunk, x, z, y + 1, noise, this.context.defaultBlock(), this.context.defaultFluid(), this.context.seaLevel(), this.seed);
            }
        }
    }

    public void applyCarvers(long seed, BiomeManager biomeManager, BiomeProvider biomeSource, IChunk chunk, GenerationStage.Carving carving) {
        BiomeManager biomes = biomeManager.func_226835_a_(biomeSource);
        SharedSeedRandom random = new SharedSeedRandom();
        ChunkPos pos = chunk.func_76632_l();
        List<Supplier<ConfiguredCarver<?>>> carvers = biomeSource.func_225526_b_(pos.field_77276_a << 2, 0, pos.field_77275_b << 2).func_242440_e().func_242489_a(carving);
        for (int chunkX = pos.field_77276_a - 8; chunkX <= pos.field_77276_a + 8; chunkX++) {
            for (int chunkZ = pos.field_77275_b - 8; chunkZ <= pos.field_77275_b + 8; chunkZ++) {
                for (int index = 0; index < carvers.size(); index++) {
                    ConfiguredCarver<?> carver = carvers.get(index).get();
                    // Depends only on seed + index and the source chunk, so a source's draws are
                    // the same whichever chunk is being carved, and carvers at different list
                    // positions draw differently.
                    random.func_202425_c(seed + index, chunkX, chunkZ);
                    // Every firing carver gets the same Aquifer; the cast needs its WorldCarver to
                    // implement WorldCarverExtension.
                    if (carver.func_222730_a(random, chunkX, chunkZ)) {
                        ((WorldCarverExtension) carver.field_222732_a).setAquifer(this.aquifer);
                        carver.func_227207_a_(chunk, biomes::func_226836_a_, random, this.context.seaLevel(), chunkX, chunkZ, pos.field_77276_a, pos.field_77275_b, ((ChunkPrimer) chunk).func_230345_b_(carving));
                    }
                }
            }
        }
    }

    private static double lerp(double ny, double[] column, int index) {
        return MathHelper.func_219803_d(ny, column[index], column[index + 1]);
    }
}
