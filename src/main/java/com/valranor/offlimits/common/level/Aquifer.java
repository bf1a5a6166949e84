/*
 * Chooses the block for one position: positive density gives the stone source's block, and open
 * positions get fluid or air from a level seeded per 16-block cell by the world seed and cell
 * coordinates. The flag behind shouldScheduleFluidUpdate is one field that every computeState call
 * overwrites, so it must be read right after the call it belongs to.
 */
package com.valranor.offlimits.common.level;

import com.valranor.offlimits.Offlimits;
import com.valranor.offlimits.common.level.levelgen.ChunkGenContext;
import com.valranor.offlimits.common.level.levelgen.stonesource.StoneSource;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;

/**
 * What an open block holds: below sea level, 16-block cells get seeded fluid levels, kept apart by stone.
 */
public class Aquifer {
    private static final int DRY = Integer.MIN_VALUE;
    private static final BlockState AIR = Blocks.field_150350_a.func_176223_P();
    private final long seed;
    private final ChunkGenContext context;
    private boolean shouldScheduleFluidUpdate;

    public Aquifer(long seed, ChunkGenContext context) {
        this.seed = seed;
        this.context = context;
    }

    public BlockState computeState(StoneSource stoneSource, int x, int y, int z, double density) {
        this.shouldScheduleFluidUpdate = false;
        if (density > 0.0) {
            return stoneSource.getBaseStone(x, y, z);
        }
        if (!Offlimits.CONFIG.areAquifersEnabled.get()) {
            return y < this.context.seaLevel() ? this.context.defaultFluid() : AIR;
        }
        int level = this.fluidLevel(x, y, z);
        if (this.isBarrier(level, x - 1, y, z) || this.isBarrier(level, x + 1, y, z) || this.isBarrier(level, x, y, z - 1) || this.isBarrier(level, x, y, z + 1)) {
            return stoneSource.getBaseStone(x, y, z);
        }
        if (y >= level) {
            return AIR;
        }
        // Only the top fluid block sets the flag: level 17 fills y 16 and below, and only y 16
        // equals level - 1.
        this.shouldScheduleFluidUpdate = y == level - 1;
        return this.context.defaultFluid();
    }

    public boolean shouldScheduleFluidUpdate() {
        return this.shouldScheduleFluidUpdate;
    }

    private boolean isBarrier(int level, int x, int y, int z) {
        int otherLevel = this.fluidLevel(x, y, z);
        // With one side DRY the max is the other level, so a dry cell beside a level-17 cell is
        // walled at y 16 and below; two dry cells are equal and never wall.
        return otherLevel != level && y < Math.max(level, otherLevel);
    }

    private int fluidLevel(int x, int y, int z) {
        // A cell whose top block (y | 15) reaches sea level is dry: with sea level 63, every cell
        // from y 48 up is dry.
        if ((y | 15) >= this.context.seaLevel()) {
            return DRY;
        }
        long hash = (this.seed ^ (x >> 4) * 0x9E3779B97F4A7C15L ^ (y >> 4) * 0xC2B2AE3D27D4EB4FL ^ (z >> 4) * 0x165667B19E3779F9L) * 0xFF51AFD7ED558CCDL;
        Random random = new Random(hash ^ hash >>> 32);
        // One cell in three is dry; the others get a level 1 to 15 above the cell floor, e.g. 17
        // to 31 for the cell from y 16.
        return random.nextInt(3) == 0 ? DRY : (y & -16) + 1 + random.nextInt(15);
    }
}
