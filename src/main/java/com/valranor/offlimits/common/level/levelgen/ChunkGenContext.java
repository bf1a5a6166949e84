/*
 * Bundles one dimension's fixed generation inputs (default block and fluid, vertical cell count,
 * horizontal and vertical cell size, sea level) and reads the build floor and the terrain flag
 * from the mod each time they are asked for.
 */
package com.valranor.offlimits.common.level.levelgen;

import com.valranor.offlimits.Offlimits;

import net.minecraft.block.BlockState;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.WorldGenRegion;

public class ChunkGenContext {
    private final BlockState defaultBlock;
    private final BlockState defaultFluid;
    private final int noiseSizeY;
    private final int chunkWidth;
    private final int chunkHeight;
    private final int seaLevel;

    public ChunkGenContext(BlockState defaultBlock, BlockState defaultFluid, int noiseSizeX, int noiseSizeY, int noiseSizeZ, int chunkWidth, int chunkHeight, int seaLevel) {
        this.defaultBlock = defaultBlock;
        this.defaultFluid = defaultFluid;
        this.noiseSizeY = noiseSizeY;
        this.chunkWidth = chunkWidth;
        this.chunkHeight = chunkHeight;
        this.seaLevel = seaLevel;
    }

    public BlockState defaultBlock() { return this.defaultBlock; }
    public BlockState defaultFluid() { return this.defaultFluid; }
    public int noiseSizeY() { return this.noiseSizeY; }
    public int chunkWidth() { return this.chunkWidth; }
    public int chunkHeight() { return this.chunkHeight; }
    public int seaLevel() { return this.seaLevel; }
    /**
     * Reads Offlimits.INSTANCE, which stays null until the mod's constructor runs, so the mod must
     * be constructed first.
     */
    public int minY() { return Offlimits.INSTANCE.getMinBuildHeight(); }

    public boolean allowTerrainModifications() {
        // Read on every call, so a changed config applies to an existing context.
        return Offlimits.CONFIG.allowTerrainModifications.get();
    }

    /**
     * Only a world-generation region is a level whose chunks are being generated.
     */
    public boolean allowsTerrainModifications(IWorld level) {
        return this.allowTerrainModifications() && level instanceof WorldGenRegion;
    }
}
