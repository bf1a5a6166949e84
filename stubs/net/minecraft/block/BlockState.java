// Stand-in for Minecraft's BlockState.
package net.minecraft.block;

import net.minecraft.fluid.*;

public class BlockState {
    private final Block block;
    private final FluidState fluidState;

    BlockState(Block block, boolean liquid) { this.block = block; fluidState = new FluidState(liquid ? new Fluid() : null, this); }
    public Block func_177230_c() { return block; }
    public boolean func_203425_a(Block block) { return this.block == block; }
    public FluidState func_204520_s() { return fluidState; }
    public boolean func_196958_f() { return block == Blocks.field_150350_a || block == Blocks.field_201941_jj; }
}
