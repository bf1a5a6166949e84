// Stand-in for Minecraft's WorldGenRegion.
package net.minecraft.world.gen;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.*;

/**
 * Minecraft's takes a world and chunks.
 */
public class WorldGenRegion implements IWorld {
    private final BiomeManager biomes;

    public WorldGenRegion(BiomeManager biomes) { this.biomes = biomes; }
    public Biome func_226691_t_(BlockPos pos) { return biomes.func_226836_a_(pos); }
}
