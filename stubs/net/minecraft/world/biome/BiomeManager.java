// Stand-in for Minecraft's BiomeManager.
package net.minecraft.world.biome;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.provider.BiomeProvider;

public class BiomeManager {
    private final BiomeProvider source;

    public BiomeManager(BiomeProvider source) { this.source = source; }
    public BiomeManager func_226835_a_(BiomeProvider source) { return new BiomeManager(source); }
    /**
     * A plain shift by 2, without the seeded jitter Minecraft applies when zooming biomes.
     */
    public Biome func_226836_a_(BlockPos pos) { return source.func_225526_b_(pos.func_177958_n() >> 2, pos.func_177956_o() >> 2, pos.func_177952_p() >> 2); }
}
