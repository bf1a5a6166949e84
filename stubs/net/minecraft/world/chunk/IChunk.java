// Stand-in for Minecraft's IChunk.
package net.minecraft.world.chunk;

import net.minecraft.block.BlockState;
import net.minecraft.fluid.*;
import net.minecraft.util.math.*;
import net.minecraft.world.ITickList;

public interface IChunk {
    ChunkPos func_76632_l();
    BlockState func_180495_p(BlockPos pos);
    void func_177436_a(BlockPos pos, BlockState state, boolean moving);
    FluidState func_204610_c(BlockPos pos);
    ITickList<Fluid> func_212247_j();
    int func_217301_I();
}
