// Stand-in for Minecraft's ChunkGenerator; its own carving does nothing.
package net.minecraft.world.gen;

import net.minecraft.world.biome.BiomeManager;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.settings.DimensionStructuresSettings;

public abstract class ChunkGenerator {
    protected final BiomeProvider field_222542_c;

    /**
     * Ignores the structure settings, which Minecraft's generator stores.
     */
    public ChunkGenerator(BiomeProvider biomeSource, DimensionStructuresSettings structures) { field_222542_c = biomeSource; }
    public void func_230350_a_(long seed, BiomeManager biomeManager, IChunk chunk, GenerationStage.Carving carving) {}
}
