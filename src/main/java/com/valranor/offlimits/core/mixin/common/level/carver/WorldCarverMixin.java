/*
 * When the config flag allowTerrainModifications is on, replaces the carver's carveSphere and
 * carveBlock with versions whose vertical range is measured from
 * Offlimits.INSTANCE.getMinBuildHeight() and whose fill state can come from an Aquifer.
 * carveSphere clips the sphere to the chunk and may reject it if fluids lie nearby. It then walks
 * each column from top to bottom and passes every position not yet in the carving mask to
 * func_230358_a_, which the carveBlock injection intercepts. carveBlock picks the replacement
 * through getCarveState and reads the Aquifer stored through WorldCarverExtension, so setAquifer
 * has to be called before carving. With the flag off, neither injection touches the callback and
 * the original methods run.
 */
package com.valranor.offlimits.core.mixin.common.level.carver;

import com.valranor.offlimits.Offlimits;
import com.valranor.offlimits.common.level.Aquifer;
import com.valranor.offlimits.common.level.levelgen.stonesource.SimpleStoneSource;
import com.valranor.offlimits.common.level.surface.WorldCarverExtension;

import java.util.BitSet;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.FluidState;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.SectionPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.carver.WorldCarver;

import org.apache.commons.lang3.mutable.MutableBoolean;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(WorldCarver.class)
public abstract class WorldCarverMixin implements WorldCarverExtension {
    @Shadow @Final protected static FluidState field_222717_i;
    @Shadow @Final protected static BlockState field_222714_f;
    @Shadow @Final protected int field_222720_l;
    @Shadow protected Set<Fluid> field_222719_k;

    /**
     * Per-carver Aquifer set through setAquifer. carveBlock dereferences it for every carved block
     * while terrain modifications are on.
     */
    @Unique private Aquifer aquifer;

    @Shadow
    protected abstract boolean func_222707_a(BlockState state, BlockState aboveState);

    @Shadow
    protected abstract boolean func_230358_a_(IChunk chunk, Function<BlockPos, Biome> biomeGetter, BitSet carvingMask, Random random, BlockPos.Mutable mutable, BlockPos.Mutable abovePos, BlockPos.Mutable unused, int startX, int endX, int startY, int endY, int startZ, int endZ, int minBlockX, int minBlockZ, MutableBoolean reachedSurface);

    @Shadow
    protected abstract boolean func_222708_a(double factorX, double factorY, double factorZ, int localY);

    @Shadow
    protected abstract boolean func_222700_a(IChunk chunk, int chunkX, int chunkZ, int startX, int endX, int startY, int endY, int startZ, int endZ);

    @Shadow
    protected abstract boolean func_222701_a(int localX, int localZ, int startX, int endX, int startZ, int endZ);

    @Override
    public Aquifer getAquifer() {
        return this.aquifer;
    }

    @Override
    public void setAquifer(Aquifer aquifer) {
        this.aquifer = aquifer;
    }

    @Inject(
        method = "carveSphere",
        at = @At("HEAD"),
        cancellable = true
    )
    private void offlimits$carveSphere(IChunk chunk, Function<BlockPos, Biome> biomeGetter, long seed, int seaLevel, int chunkX, int chunkZ, double x, double y, double z, double horizontalRadius, double verticalRadius, BitSet carvingMask, CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value on cir cancels the original carveSphere. Every path inside this
        // branch sets one.
        if (Offlimits.CONFIG.allowTerrainModifications.get()) {
            ChunkPos chunkPos = chunk.func_76632_l();
            // The random is seeded from the world seed plus both chunk coordinates. The same chunk
            // and seed therefore give the same sequence that func_230358_a_ receives.
            Random random = new Random(seed + chunkX + chunkZ);
            double centerX = SectionPos.func_218142_c(chunkX) + 8.0;
            double centerZ = SectionPos.func_218142_c(chunkZ) + 8.0;
            // Spheres whose centre lies more than 16 + 2 × horizontalRadius blocks from the chunk
            // centre on X or Z are rejected outright. For example, radius 3 gives a limit of 22.
            double maxRadius = 16.0 + horizontalRadius * 2.0;
            if (Math.abs(x - centerX) <= maxRadius && Math.abs(z - centerZ) <= maxRadius) {
                int minBlockX = chunkPos.func_180334_c();
                int minBlockZ = chunkPos.func_180333_d();
                // Bounds are chunk-local and clamped to 0..15. For example, x 20.3,
                // horizontalRadius 4 and minBlockX 16 give startX max(16-16-1, 0) = 0 and endX
                // min(24-16, 15) = 8.
                int startX = Math.max(MathHelper.func_76128_c(x - horizontalRadius) - minBlockX - 1, 0);
                int endX = Math.min(MathHelper.func_76128_c(x + horizontalRadius) - minBlockX, 15);
                // The vertical bounds stay one block above the minimum build height and at most
                // field_222720_l - 8 blocks above it.
                int startY = Math.max(MathHelper.func_76128_c(y - verticalRadius) - 1, Offlimits.INSTANCE.getMinBuildHeight() + 1);
                int endY = Math.min(MathHelper.func_76128_c(y + verticalRadius) + 1, Offlimits.INSTANCE.getMinBuildHeight() + this.field_222720_l - 8);
                int startZ = Math.max(MathHelper.func_76128_c(z - horizontalRadius) - minBlockZ - 1, 0);
                int endZ = Math.min(MathHelper.func_76128_c(z + horizontalRadius) - minBlockZ, 15);
                // Only when aquifers are disabled does a fluid anywhere in the clipped box (see
                // hasDisallowedLiquid) cancel the whole sphere.
                if (!Offlimits.CONFIG.areAquifersEnabled.get() && this.hasDisallowedLiquid(chunk, startX, endX, startY, endY, startZ, endZ)) {
                    cir.setReturnValue(false);
                } else {
                    boolean carved = false;
                    BlockPos.Mutable mutable = new BlockPos.Mutable();
                    BlockPos.Mutable abovePos = new BlockPos.Mutable();
                    for (int localX = startX; localX <= endX; localX++) {
                        int blockX = SectionPos.func_218142_c(chunkX) + localX;
                        // factorX is the block centre's offset from the sphere centre in units of
                        // horizontalRadius. For example, blockX 18, x 20.3 and radius 4 give (18.5
                        // - 20.3) / 4 = -0.45.
                        double factorX = (blockX + 0.5 - x) / horizontalRadius;
                        for (int localZ = startZ; localZ <= endZ; localZ++) {
                            int blockZ = SectionPos.func_218142_c(chunkZ) + localZ;
                            double factorZ = (blockZ + 0.5 - z) / horizontalRadius;
                            // Columns outside the horizontal ellipse are skipped before any
                            // vertical work is done.
                            if (factorX * factorX + factorZ * factorZ < 1.0) {
                                // Created fresh per column. Because Y runs downward, once
                                // carveBlock marks the surface, every lower block in the same
                                // column sees it.
                                MutableBoolean reachedSurface = new MutableBoolean(false);
                                // The loop stops above startY, so startY itself is never carved.
                                for (int localY = endY; localY > startY; localY--) {
                                    double factorY = (localY - 0.5 - y) / verticalRadius;
                                    if (!this.func_222708_a(factorX, factorY, factorZ, localY)) {
                                        int relativeY = localY - Offlimits.INSTANCE.getMinBuildHeight();
                                        // The index packs X into bits 0-3, Z into bits 4-7 and Y
                                        // above getMinBuildHeight() from bit 8. For example, X 3,
                                        // Z 5 and relativeY 2 give 3 | 80 | 512 = 595.
                                        int index = localX | localZ << 4 | relativeY << 8;
                                        // Positions already in the mask are skipped, so a block
                                        // carved by an earlier sphere is not processed twice.
                                        if (!carvingMask.get(index)) {
                                            carvingMask.set(index);
                                            mutable.func_181079_c(blockX, localY, blockZ);
                                            // The same mutable position is passed both as the
                                            // target and as the unused argument. The result is
                                            // OR-ed so the method reports true if any block in the
                                            // sphere was carved.
                                            carved |= this.func_230358_a_(chunk, biomeGetter, carvingMask, random, mutable, abovePos, mutable, startX, endX, startY, endY, startZ, endZ, minBlockX, minBlockZ, reachedSurface);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    cir.setReturnValue(carved);
                }
            } else {
                cir.setReturnValue(false);
            }
        }
    }

    @Inject(
        method = "carveBlock",
        at = @At("HEAD"),
        cancellable = true
    )
    private void offlimits$carveBlock(IChunk chunk, Function<BlockPos, Biome> biomeGetter, BitSet carvingMask, Random random, BlockPos.Mutable mutable, BlockPos.Mutable abovePos, BlockPos.Mutable unused, int startX, int endX, int startY, int endY, int startZ, int endZ, int minBlockX, int minBlockZ, MutableBoolean reachedSurface, CallbackInfoReturnable<Boolean> cir) {
        // Like carveSphere, this overrides the original only when terrain modifications are on.
        // Every path inside sets a return value.
        if (Offlimits.CONFIG.allowTerrainModifications.get()) {
            BlockState state = chunk.func_180495_p(mutable);
            // abovePos is positioned from mutable with Direction.UP, and the state there is read
            // for the func_222707_a check.
            BlockState aboveState = chunk.func_180495_p(abovePos.func_239622_a_(mutable, Direction.UP));
            // Hitting either of these two block types marks the column's reachedSurface flag. The
            // flag is shared with the blocks carved below it by carveSphere.
            if (state.func_203425_a(Blocks.field_196658_i) || state.func_203425_a(Blocks.field_150391_bh)) {
                reachedSurface.setTrue();
            }

            if (!this.func_222707_a(state, aboveState)) {
                cir.setReturnValue(false);
            } else {
                BlockState carveState = this.getCarveState(mutable, this.aquifer);
                // A null carve state means the aquifer produced the same block as the stone
                // source's default, so the position is left untouched and counted as not carved.
                if (carveState == null) {
                    cir.setReturnValue(false);
                } else {
                    chunk.func_177436_a(mutable, carveState, false);
                    // If the aquifer's shouldScheduleFluidUpdate() is true and func_206888_e() is
                    // false for the carve state's fluid, that fluid is handed to func_212247_j()
                    // at the carved position.
                    if (this.aquifer.shouldScheduleFluidUpdate() && !carveState.func_204520_s().func_206888_e()) {
                        chunk.func_212247_j().func_205360_a(mutable, carveState.func_204520_s().func_206886_c(), 0);
                    }
                    if (reachedSurface.isTrue()) {
                        // abovePos is reused with Direction.DOWN from mutable, so it now points at
                        // the block below the one just carved.
                        abovePos.func_239622_a_(mutable, Direction.DOWN);
                        if (chunk.func_180495_p(abovePos).func_203425_a(Blocks.field_150346_d)) {
                            // Once the surface was reached, a block of the checked type below the
                            // carved spot is replaced with the state taken from the biome at the
                            // carved position.
                            chunk.func_177436_a(abovePos, biomeGetter.apply(mutable).func_242440_e().func_242502_e().func_204108_a(), false);
                        }
                    }
                    cir.setReturnValue(true);
                }
            }
        }
    }

    @Unique
    private BlockState getCarveState(BlockPos pos, Aquifer aquifer) {
        // Positions at Y 9 or lower always get the state derived from field_222717_i, whatever the
        // aquifer settings.
        if (pos.func_177956_o() <= 9) {
            return field_222717_i.func_206883_i();
        } else {
            if (!Offlimits.CONFIG.areAquifersEnabled.get()) {
                // With aquifers disabled, every higher position gets the fixed field_222714_f.
                return field_222714_f;
            }
            BlockState state = aquifer.computeState(new SimpleStoneSource(Blocks.field_150348_b), pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), 0.0);
            // The aquifer is asked with a stone source of field_150348_b and a 0.0 final argument.
            // A result equal to that block's default state is turned into null so that carveBlock
            // skips the position.
            return state == Blocks.field_150348_b.func_176223_P() ? null : state;
        }
    }

    @Unique
    protected boolean hasDisallowedLiquid(IChunk chunk, int startX, int endX, int startY, int endY, int startZ, int endZ) {
        ChunkPos chunkPos = chunk.func_76632_l();
        int minBlockX = chunkPos.func_180334_c();
        int minBlockZ = chunkPos.func_180333_d();
        BlockPos.Mutable mutable = new BlockPos.Mutable();
        for (int localX = startX; localX <= endX; localX++) {
            for (int localZ = startZ; localZ <= endZ; localZ++) {
                for (int localY = startY - 1; localY <= endY + 1; localY++) {
                    mutable.func_181079_c(minBlockX + localX, localY, minBlockZ + localZ);
                    if (this.field_222719_k.contains(chunk.func_204610_c(mutable).func_206886_c())) {
                        return true;
                    }
                    // For columns where func_222701_a is false, only the bottom and top layers are
                    // checked. For example, with startY 10 and endY 20, Y 9 is tested, then localY
                    // jumps to 20 and the increment tests 21. The endY + 1 guard stops the jump
                    // from resetting the loop forever.
                    if (localY != endY + 1 && !this.func_222701_a(localX, localZ, startX, endX, startZ, endZ)) {
                        localY = endY;
                    }
                }
            }
        }
        return false;
    }
}
