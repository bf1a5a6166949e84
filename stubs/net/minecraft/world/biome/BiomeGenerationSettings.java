// Stand-in for Minecraft's BiomeGenerationSettings.
package net.minecraft.world.biome;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.carver.ConfiguredCarver;
import net.minecraft.world.gen.surfacebuilders.ISurfaceBuilderConfig;

public class BiomeGenerationSettings {
    private final ISurfaceBuilderConfig surface;
    private final List<Supplier<ConfiguredCarver<?>>> carvers;

    public BiomeGenerationSettings(ISurfaceBuilderConfig surface, List<Supplier<ConfiguredCarver<?>>> carvers) { this.surface = surface; this.carvers = carvers; }
    public ISurfaceBuilderConfig func_242502_e() { return surface; }
    /**
     * Only the air stage has carvers here; Minecraft keeps a carver list for each stage.
     */
    public List<Supplier<ConfiguredCarver<?>>> func_242489_a(GenerationStage.Carving carving) { return carving == GenerationStage.Carving.AIR ? carvers : Collections.emptyList(); }
}
