/*
 * Hooks the noise chunk generator so that, when its ChunkGenContext allows terrain modifications,
 * noise columns, surface building, column iteration, terrain filling and carving are delegated to
 * an OfflimitsChunkGenerator. The constructor injection builds the context from the generator's
 * shadowed fields and creates and initializes that generator. It therefore has to run before any
 * other hook, since all of them dereference context and generator. Each HEAD injection cancels the
 * original only when it delegates. Otherwise the vanilla code runs as usual, and the carving
 * override falls back to super.
 */
package com.valranor.offlimits.core.mixin.common.level.chunk;

import com.valranor.offlimits.Offlimits;
import com.valranor.offlimits.common.level.levelgen.ChunkGenContext;
import com.valranor.offlimits.common.level.levelgen.OfflimitsChunkGenerator;
import com.google.common.collect.Sets;

import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.block.BlockState;
import net.minecraft.util.SharedSeedRandom;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.BiomeManager;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.chunk.ChunkSection;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.DimensionSettings;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.INoiseGenerator;
import net.minecraft.world.gen.NoiseChunkGenerator;
import net.minecraft.world.gen.OctavesNoiseGenerator;
import net.minecraft.world.gen.SimplexNoiseGenerator;
import net.minecraft.world.gen.WorldGenRegion;
import net.minecraft.world.gen.feature.structure.StructureManager;
import net.minecraft.world.gen.settings.DimensionStructuresSettings;
import net.minecraft.world.gen.settings.NoiseSettings;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(NoiseChunkGenerator.class)
public abstract class NoiseBasedChunkGeneratorMixin extends ChunkGenerator {
    @Shadow @Final protected SharedSeedRandom field_222558_e;
    @Shadow @Final private int field_222564_k;
    @Shadow @Final private int field_222563_j;
    @Shadow @Final private int field_222565_l;
    @Shadow @Final private int field_222566_m;
    @Shadow @Final private int field_222567_n;
    @Shadow @Final protected Supplier<DimensionSettings> field_236080_h_;
    @Shadow @Final @Nullable private SimplexNoiseGenerator field_236083_v_;
    @Shadow @Final private OctavesNoiseGenerator field_236082_u_;
    @Shadow @Final protected BlockState field_222560_g;
    @Shadow @Final protected BlockState field_222559_f;
    @Shadow @Final private INoiseGenerator field_222571_r;

    @Shadow
    protected abstract double[] func_222547_b(int cellX, int cellZ);

    @Shadow
    protected abstract void func_222555_a(IChunk chunk, Random random);

    @Shadow
    public abstract int func_230356_f_();

    /**
     * Built once per generator instance in init and shared by every hook below.
     */
    @Unique private ChunkGenContext context;
    @Unique private OfflimitsChunkGenerator generator;

    public NoiseBasedChunkGeneratorMixin(BiomeProvider biomeSource, DimensionStructuresSettings dimension) {
        super(biomeSource, dimension);
    }

    @SuppressWarnings({"InvalidMemberReference", "UnresolvedMixinReference"})
    @Inject(
        method = "<init>(Lnet/minecraft/world/level/biome/BiomeSource;Lnet/minecraft/world/level/biome/BiomeSource;JLjava/util/function/Supplier;)V",
        at = @At("RETURN")
    )
    private void init(BiomeProvider biomeSource, BiomeProvider runtimeBiomeSource, long seed, Supplier<DimensionSettings> settings, CallbackInfo ci) {
        // Captures the two block states, the cell and size fields, and func_230356_f_() at
        // construction time, so later hooks read these copies and not the shadowed fields.
        this.context = new ChunkGenContext(
            this.field_222559_f, this.field_222560_g,
            this.field_222565_l, this.field_222566_m,
            this.field_222567_n, this.field_222564_k,
            this.field_222563_j, this.func_230356_f_());
        this.generator = new OfflimitsChunkGenerator(this.field_222558_e, this.context, this.field_236080_h_.get());
        // Initialized with the constructor's first biome source, the seed and both noise
        // generators. field_236083_v_ is annotated nullable and is passed through as is.
        this.generator.initialize(biomeSource, seed, this.field_236083_v_, this.field_236082_u_);
    }

    @Inject(
        method = "fillNoiseColumn",
        at = @At("HEAD"),
        cancellable = true
    )
    private void offlimits$fillNoiseColumn(double[] buffer, int x, int z, CallbackInfo ci) {
        // The original fill is cancelled only after the generator has written the buffer.
        if (this.context.allowTerrainModifications()) {
            this.generator.fillNoiseColumn(buffer, x, z);
            ci.cancel();
        }
    }

    @Inject(
        method = "buildSurfaceAndBedrock",
        at = @At("HEAD"),
        cancellable = true
    )
    private void offlimits$buildSurfaceAndBedrock(WorldGenRegion level, IChunk chunk, CallbackInfo ci) {
        if (this.context.allowTerrainModifications()) {
            this.generator.buildSurface(level, chunk, this.field_222571_r);
            // After the generator's surface pass, the shadowed func_222555_a still runs with the
            // shared field_222558_e random, and only then is the original cancelled.
            this.func_222555_a(chunk, this.field_222558_e);
            ci.cancel();
        }
    }

    @Override
    public void func_230350_a_(long seed, BiomeManager biomeManager, IChunk chunk, GenerationStage.Carving carving) {
        if (this.context.allowTerrainModifications()) {
            // Carving is redirected wholesale, passing the superclass's field_222542_c. Without
            // terrain modifications, the inherited implementation handles it.
            this.generator.applyCarvers(seed, biomeManager, this.field_222542_c, chunk, carving);
        } else {
            super.func_230350_a_(seed, biomeManager, chunk, carving);
        }
    }

    @Inject(
        method = "iterateNoiseColumn",
        at = @At("HEAD"),
        cancellable = true
    )
    private void offlimits$iterateNoiseColumn(int x, int z, BlockState[] states, Predicate<BlockState> predicate, CallbackInfoReturnable<Integer> cir) {
        if (this.context.allowTerrainModifications()) {
            // floorDiv and floorMod keep negative coordinates in the right cell. For example, with
            // chunkWidth 4, x -5 gives cellX -2, offsetX 3 and normalizedX 0.75.
            int cellX = Math.floorDiv(x, this.context.chunkWidth());
            int cellZ = Math.floorDiv(z, this.context.chunkWidth());
            int offsetX = Math.floorMod(x, this.context.chunkWidth());
            int offsetZ = Math.floorMod(z, this.context.chunkWidth());
            double normalizedX = (double) offsetX / this.context.chunkWidth();
            double normalizedZ = (double) offsetZ / this.context.chunkWidth();
            // Noise columns of the four surrounding cell corners are fetched in the order (x,z),
            // (x,z+1), (x+1,z), (x+1,z+1), and the generator receives them in that order.
            double[][] buffer = new double[][]{
                this.func_222547_b(cellX, cellZ),
                this.func_222547_b(cellX, cellZ + 1),
                this.func_222547_b(cellX + 1, cellZ),
                this.func_222547_b(cellX + 1, cellZ + 1)
            };
            cir.setReturnValue(this.generator.iterateNoiseColumn(buffer, x, z, normalizedX, normalizedZ, states, predicate));
        }
    }

    @Inject(
        method = "fillFromNoise",
        at = @At("HEAD"),
        cancellable = true
    )
    private void offlimits$fillFromNoise(IWorld level, StructureManager featureManager, IChunk chunk, CallbackInfo ci) {
        // Unlike the other hooks, this check also receives the level.
        if (this.context.allowsTerrainModifications(level)) {
            NoiseSettings settings = this.field_236080_h_.get().func_236113_b_();
            int minY = this.context.minY();
            // The top is the lower of the settings' func_236169_a_() height above minY and the
            // chunk's func_217301_I().
            int maxY = Math.min(minY + settings.func_236169_a_(), chunk.func_217301_I());

            int minCellY = MathHelper.func_76137_a(minY, this.field_222563_j);
            // If there is no whole cell of height field_222563_j between minY and maxY, nothing is
            // filled and the original is still cancelled.
            int cellsY = MathHelper.func_76137_a(maxY - minY, this.field_222563_j);
            if (cellsY <= 0) {
                ci.cancel();
            } else {
                // The top section is the one holding the last block of the last cell. For example,
                // minY 0, cell height 8 and 32 cells give block 255.
                int maxSectionY = Offlimits.INSTANCE.getSectionIndex(cellsY * this.field_222563_j - 1 + minY);
                int minSectionY = Offlimits.INSTANCE.getSectionIndex(minY);
                Set<ChunkSection> sections = Sets.newHashSet();

                try {
                    for (int sectionY = maxSectionY; sectionY >= minSectionY; --sectionY) {
                        // The cast requires the chunk to be a ChunkPrimer. Any other IChunk throws
                        // before filling starts.
                        ChunkSection section = ((ChunkPrimer) chunk).func_217332_a(sectionY);
                        // Each section gets func_222635_a before filling and is recorded so it can
                        // get the matching func_222637_b afterwards.
                        section.func_222635_a();
                        sections.add(section);
                    }

                    this.generator.fillFromNoise(featureManager, chunk, minCellY, cellsY);
                } finally {
                    for (ChunkSection section : sections) {
                        section.func_222637_b();
                    }
                }
            }

            // Reached by both branches, so the original fillFromNoise never runs while terrain
            // modifications are allowed.
            ci.cancel();
        }
    }
}
