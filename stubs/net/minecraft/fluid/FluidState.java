// Stand-in for Minecraft's FluidState.
package net.minecraft.fluid;

import net.minecraft.block.BlockState;

public class FluidState {
    private final Fluid fluid;
    private final BlockState state;

    public FluidState(Fluid fluid, BlockState state) { this.fluid = fluid; this.state = state; }
    public BlockState func_206883_i() { return state; }
    public boolean func_206888_e() { return fluid == null; }
    public Fluid func_206886_c() { return fluid; }
}
