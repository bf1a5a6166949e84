// Stand-in for Minecraft's WorldCarver, woven with its mixin; its own carving does nothing.
package net.minecraft.world.gen.carver;

import com.valranor.offlimits.core.mixin.common.level.carver.WorldCarverMixin;
import java.util.*;
import java.util.function.Function;
import net.minecraft.block.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunk;
import org.apache.commons.lang3.mutable.MutableBoolean;
import org.spongepowered.asm.mixin.transformer.Weaver;

public class WorldCarver extends WorldCarverMixin {
    public WorldCarver() {
        field_222717_i = Blocks.field_150353_l.func_176223_P().func_204520_s();
        field_222714_f = Blocks.field_201941_jj.func_176223_P();
        field_222720_l = 256;
        field_222719_k = new HashSet<>(Arrays.asList(Blocks.field_150355_j.func_176223_P().func_204520_s().func_206886_c(), field_222717_i.func_206886_c()));
    }

    public boolean func_227208_a_(IChunk chunk, Function<BlockPos, Biome> biomeGetter, long seed, int seaLevel, int chunkX, int chunkZ, double x, double y, double z, double horizontalRadius, double verticalRadius, BitSet carvingMask) {
        return Weaver.inject(this, "carveSphere", chunk, biomeGetter, seed, seaLevel, chunkX, chunkZ, x, y, z, horizontalRadius, verticalRadius, carvingMask).getReturnValueZ();
    }

    protected boolean func_230358_a_(IChunk chunk, Function<BlockPos, Biome> biomeGetter, BitSet carvingMask, Random random, BlockPos.Mutable mutable, BlockPos.Mutable abovePos, BlockPos.Mutable unused, int startX, int endX, int startY, int endY, int startZ, int endZ, int minBlockX, int minBlockZ, MutableBoolean reachedSurface) {
        return Weaver.inject(this, "carveBlock", chunk, biomeGetter, carvingMask, random, mutable, abovePos, unused, startX, endX, startY, endY, startZ, endZ, minBlockX, minBlockZ, reachedSurface).getReturnValueZ();
    }

    /**
     * Ignores aboveState, unlike Minecraft, which also lets sand and gravel be carved when no
     * water is above.
     */
    protected boolean func_222707_a(BlockState state, BlockState aboveState) { return state.func_203425_a(Blocks.field_150348_b) || state.func_203425_a(Blocks.field_150346_d) || state.func_203425_a(Blocks.field_196658_i); }
    protected boolean func_222708_a(double factorX, double factorY, double factorZ, int y) { return factorX * factorX + factorY * factorY + factorZ * factorZ >= 1.0; }
    /**
     * Always false, unlike Minecraft, which reports water found on the box's edges so carving is
     * skipped.
     */
    protected boolean func_222700_a(IChunk chunk, int chunkX, int chunkZ, int startX, int endX, int startY, int endY, int startZ, int endZ) { return false; }
    protected boolean func_222701_a(int x, int z, int startX, int endX, int startZ, int endZ) { return x == startX || x == endX || z == startZ || z == endZ; }
}
