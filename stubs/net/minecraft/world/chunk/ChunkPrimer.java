// Stand-in for Minecraft's ChunkPrimer, from y -64 to 320.
package net.minecraft.world.chunk;

import java.util.*;
import net.minecraft.block.*;
import net.minecraft.fluid.*;
import net.minecraft.util.math.*;
import net.minecraft.world.ITickList;
import net.minecraft.world.gen.GenerationStage;

public class ChunkPrimer implements IChunk {
    public final BlockState[] states = new BlockState[384 << 8]; // indexed as the carving masks: x, then z, then y from -64
    public int scheduledFluidTicks;
    private final ChunkPos pos;
    private final BitSet[] carvingMasks = {new BitSet(), new BitSet()};

    public ChunkPrimer(ChunkPos pos) { this.pos = pos; Arrays.fill(states, Blocks.field_150350_a.func_176223_P()); }
    public ChunkPos func_76632_l() { return pos; }
    public ChunkSection func_217332_a(int index) { return new ChunkSection(states, index << 12); }
    public BitSet func_230345_b_(GenerationStage.Carving carving) { return carvingMasks[carving.ordinal()]; }
    public FluidState func_204610_c(BlockPos pos) { return func_180495_p(pos).func_204520_s(); }
    /**
     * Only counts scheduled ticks, where Minecraft's primer records each position to tick later.
     */
    public ITickList<Fluid> func_212247_j() { return (pos, fluid, delay) -> scheduledFluidTicks++; }
    public int func_217301_I() { return 320; }
    /**
     * Out-of-range heights give plain air here, where Minecraft's primer gives void air.
     */
    public BlockState func_180495_p(BlockPos pos) { return pos.func_177956_o() < -64 || pos.func_177956_o() >= 320 ? Blocks.field_150350_a.func_176223_P() : states[index(pos)]; }
    public void func_177436_a(BlockPos pos, BlockState state, boolean moving) { states[index(pos)] = state; }
    private static int index(BlockPos pos) { return pos.func_177956_o() + 64 << 8 | (pos.func_177952_p() & 15) << 4 | pos.func_177958_n() & 15; }
}
