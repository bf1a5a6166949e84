// Stand-in for Minecraft's ChunkSection: 16 blocks of its chunk's states from offset on.
package net.minecraft.world.chunk;

import net.minecraft.block.BlockState;

public class ChunkSection {
    private final BlockState[] states;
    private final int offset;

    public ChunkSection(BlockState[] states, int offset) { this.states = states; this.offset = offset; }
    public void func_222635_a() {}
    public void func_222637_b() {}
    public void func_177484_a(int x, int y, int z, BlockState state, boolean useLocks) { states[offset | y << 8 | z << 4 | x] = state; }
}
