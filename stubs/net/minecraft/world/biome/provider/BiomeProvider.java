// Stand-in for Minecraft's BiomeProvider: land and ocean in turn, 128 blocks across.
package net.minecraft.world.biome.provider;

import java.util.Collections;
import net.minecraft.block.Blocks;
import net.minecraft.world.biome.*;
import net.minecraft.world.gen.carver.*;

/**
 * Concrete with two fixed biomes, where Minecraft's BiomeProvider is abstract.
 */
public class BiomeProvider {
    private final BiomeGenerationSettings settings = new BiomeGenerationSettings(Blocks.field_196658_i::func_176223_P, Collections.singletonList(() -> new ConfiguredCarver<>(new WorldCarver())));
    private final Biome land = new Biome(0.2F, 0.05F, settings);
    private final Biome ocean = new Biome(-1.0F, 0.1F, settings);

    public Biome func_225526_b_(int x, int y, int z) { return ((x ^ z) & 32) == 0 ? land : ocean; }
}
