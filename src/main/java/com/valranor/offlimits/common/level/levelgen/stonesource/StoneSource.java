/*
 * Supplies the solid block placed at a position.
 */
package com.valranor.offlimits.common.level.levelgen.stonesource;

import net.minecraft.block.BlockState;

public interface StoneSource {
    BlockState getBaseStone(int x, int y, int z);
}
