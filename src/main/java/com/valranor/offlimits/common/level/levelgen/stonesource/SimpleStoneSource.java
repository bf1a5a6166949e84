/*
 * Gives one fixed block state for every position, taken from the block's default state once at
 * construction.
 */
package com.valranor.offlimits.common.level.levelgen.stonesource;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;

public class SimpleStoneSource implements StoneSource {
    private final BlockState state;

    public SimpleStoneSource(Block block) {
        this.state = block.func_176223_P();
    }

    @Override
    public BlockState getBaseStone(int x, int y, int z) {
        return this.state;
    }
}
