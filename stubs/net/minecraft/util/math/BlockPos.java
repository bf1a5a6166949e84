// Stand-in for Minecraft's BlockPos.
package net.minecraft.util.math;

import net.minecraft.util.Direction;

public class BlockPos {
    protected int x, y, z;

    public int func_177958_n() { return x; }
    public int func_177956_o() { return y; }
    public int func_177952_p() { return z; }

    public static class Mutable extends BlockPos {
        public Mutable func_181079_c(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
        /**
         * Only up and down exist in this stub's Direction.
         */
        public Mutable func_239622_a_(BlockPos pos, Direction direction) { return func_181079_c(pos.x, direction == Direction.UP ? pos.y + 1 : pos.y - 1, pos.z); }
    }
}
