/*
 * Runs generation through the stub server start and checks blocks by their one-letter symbols. The
 * first test generates chunks with the default config and again with terrain modifications off;
 * the second carves five regions into a hand-built chunk through one carver holding an Aquifer,
 * with the aquifer flag off for the last two.
 */
package com.valranor.offlimits;

import static org.junit.jupiter.api.Assertions.*;

import com.valranor.offlimits.common.level.Aquifer;
import com.valranor.offlimits.common.level.levelgen.ChunkGenContext;
import java.nio.file.*;
import net.minecraft.block.Blocks;
import net.minecraft.server.Main;
import net.minecraft.util.math.*;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.*;
import net.minecraft.world.gen.*;
import net.minecraft.world.gen.carver.WorldCarver;
import org.junit.jupiter.api.*;

/** Each test loads the mod anew. Chunk 0, 0 is land carved below y 0 (seed 1); chunk 8, 0 is ocean. */
class OfflimitsTest {
    final BiomeProvider biomes = new BiomeProvider();

    static char at(ChunkPrimer chunk, int x, int y, int z) {
        // Same layout as ChunkPrimer: (y + 64) << 8, then z << 4, then x, so y -64 is row 0.
        return chunk.states[y + 64 << 8 | z << 4 | x].func_177230_c().symbol;
    }

    @Test
    void theStartFillsFromMinYThenLaysSurfaceAndBedrockAndCarvesBelowZeroUnlessTheConfigSaysNo() throws Exception {
        Main.loadMod(Paths.get("absent.toml"));
        NoiseChunkGenerator generator = new NoiseChunkGenerator(this.biomes, this.biomes, 1, DimensionSettings::new);
        ChunkPrimer chunk = Main.generate(generator, this.biomes, 1, 0, 0);
        // One above the highest non-air block of column 0, 0, so height - 1 is the surface and
        // height is air.
        int height = generator.func_236087_a_(0, 0, null, state -> !state.func_196958_f());
        assertEquals("G.#B~", "" + at(chunk, 0, height - 1, 0) + at(chunk, 0, height, 0) + at(chunk, 5, -40, 5) + at(chunk, 0, -64, 0) + at(Main.generate(generator, this.biomes, 1, 8, 0), 0, 62, 0));
        // 64 << 8 is the first mask index of y 0, so only carved blocks below y 0 count.
        assertTrue(chunk.func_230345_b_(GenerationStage.Carving.AIR).get(0, 64 << 8).stream().anyMatch(i -> chunk.states[i].func_177230_c().symbol == 'L'));
        // loadMod reads this as a properties file, where key = value is valid syntax.
        Main.loadMod(Files.write(Files.createTempFile("offlimits", ".toml"), "allowTerrainModifications = false".getBytes()));
        ChunkPrimer original = Main.generate(generator, this.biomes, 1, 0, 0);
        assertEquals(0, generator.func_236087_a_(0, 0, null, state -> true));
        assertEquals(".B", "" + at(original, 0, 0, 0) + at(original, 0, -64, 0));
        assertTrue(original.func_230345_b_(GenerationStage.Carving.AIR).isEmpty());
    }

    /** Seed 1 fills cell 0, 1, 0 (y 16 to 31) one block deep, below cell 1, 1, 0. */
    @Test
    void carvingFillsThroughTheAquifer() throws Exception {
        Main.loadMod(Paths.get("absent.toml"));
        ChunkPrimer chunk = new ChunkPrimer(new ChunkPos(0, 0));
        // Rows are y + 64: stone up to y 61, dirt from y 62 to 69, grass at y 70, air above, and
        // one water block at index 119 << 8 | 132, which is x 4, y 55, z 8.
        for (int i = 0; i < 135 << 8; i++) {
            chunk.states[i] = (i >> 8 == 134 ? Blocks.field_196658_i : i >> 8 > 125 ? Blocks.field_150346_d : i == (119 << 8 | 132) ? Blocks.field_150355_j : Blocks.field_150348_b).func_176223_P();
        }
        WorldCarver carver = new WorldCarver();
        // Aquifer reads only the sea level and fluid from the context, so the null default block
        // is never touched.
        carver.setAquifer(new Aquifer(1, new ChunkGenContext(null, Blocks.field_150355_j.func_176223_P(), 4, 48, 4, 4, 8, 63)));
        double[][] spheres = {{12.5, 20, 7}, {8.5, 4, 3}, {8.5, 70, 3}, {8.5, 45, 3}, {8.5, 55, 3}};
        for (int sphere = 0; sphere < 5; sphere++) {
            Offlimits.CONFIG.areAquifersEnabled.set(sphere < 3);
            assertEquals(sphere < 4, carver.func_227208_a_(chunk, pos -> this.biomes.func_225526_b_(0, 0, 0), 1, 63, 0, 0, spheres[sphere][0], spheres[sphere][1], 8.5, spheres[sphere][2], spheres[sphere][2], chunk.func_230345_b_(GenerationStage.Carving.AIR)));
        }
        assertEquals("~.#.LG:#", "" + at(chunk, 8, 16, 8) + at(chunk, 8, 17, 8) + at(chunk, 15, 20, 8) + at(chunk, 8, 20, 8) + at(chunk, 8, 4, 8) + at(chunk, 8, 67, 8) + at(chunk, 8, 45, 8) + at(chunk, 8, 55, 8));
        // Row 80 is y 16, the top water row of the level-17 cell, where each water block sets
        // shouldScheduleFluidUpdate; their count must equal the ticks scheduled.
        assertEquals(chunk.func_230345_b_(GenerationStage.Carving.AIR).stream().filter(i -> i >> 8 == 80 && chunk.states[i].func_177230_c().symbol == '~').count(), chunk.scheduledFluidTicks);
    }
}
