// Stand-in for the server start: loads the mod, generates chunk X, Z of seed S and prints it. Arguments: S X Z.
package net.minecraft.server;

import com.valranor.offlimits.Offlimits;
import java.nio.file.*;
import java.util.*;
import java.util.stream.IntStream;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.biome.BiomeManager;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.*;
import net.minecraft.world.gen.feature.structure.StructureManager;
import net.minecraftforge.fml.ModLoadingContext;

public class Main {
    /**
     * Unlike Minecraft's server Main, this starts no server; it generates one chunk and prints it.
     */
    public static void main(String[] args) throws Exception {
        long seed = Long.parseLong(args[0]);
        loadMod(Paths.get("config", "offlimits-common.toml"));
        BiomeProvider biomes = new BiomeProvider();
        NoiseChunkGenerator generator = new NoiseChunkGenerator(biomes, biomes, seed, DimensionSettings::new);
        ChunkPrimer chunk = generate(generator, biomes, seed, Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        int x = chunk.func_76632_l().func_180334_c();
        int z = chunk.func_76632_l().func_180333_d();
        System.out.println("iterateNoiseColumn at x " + x + ", z " + z + ": " + generator.func_236087_a_(x, z, null, state -> !state.func_196958_f()));
        System.out.println("slice at z " + (z + 8) + " from x " + x + "; . air  : cave air  ~ water  L lava  # stone  G grass  d dirt  B bedrock");
        int top = IntStream.range(0, 384 << 8).filter(i -> ".:".indexOf(chunk.states[i].func_177230_c().symbol) < 0).max().getAsInt() >> 8;
        for (int y = Math.min(top + 3, 383); y >= 0; y--) {
            StringBuilder row = new StringBuilder(String.format("%4d ", y - 64));
            IntStream.range(y << 8 | 128, y << 8 | 144).forEach(i -> row.append(chunk.states[i].func_177230_c().symbol));
            System.out.println(row);
        }
        int[] carved = new int[18];
        for (GenerationStage.Carving carving : GenerationStage.Carving.values()) {
            chunk.func_230345_b_(carving).stream().forEach(i -> carved[(i < 64 << 8 ? 0 : 9) + ".:~L#GdBm".indexOf(chunk.states[i].func_177230_c().symbol)]++);
        }
        for (int i = 0; i < 18; i += 9) {
            System.out.printf("carved %s: air %d, cave air %d, water %d, lava %d%n", i == 0 ? "below y 0" : "from y 0 up", carved[i], carved[i + 1], carved[i + 2], carved[i + 3]);
        }
        System.out.println("fluid ticks scheduled: " + chunk.scheduledFluidTicks);
    }

    /**
     * Not in Minecraft's Main: constructs the mod again, then sets each common value from a
     * properties file, keeping defaults for a missing file or key.
     */
    public static void loadMod(Path config) throws Exception {
        new Offlimits();
        Properties file = new Properties();
        if (Files.exists(config)) {
            file.load(Files.newBufferedReader(config));
        }
        // Every value is parsed as a boolean, so any text but true gives false.
        ModLoadingContext.get().common.values.forEach((key, value) -> value.set(Boolean.parseBoolean(file.getProperty(key, "" + value.defaultValue))));
    }

    public static ChunkPrimer generate(NoiseChunkGenerator generator, BiomeProvider biomes, long seed, int chunkX, int chunkZ) {
        ChunkPrimer chunk = new ChunkPrimer(new ChunkPos(chunkX, chunkZ));
        BiomeManager biomeManager = new BiomeManager(biomes);
        generator.func_230352_b_(new WorldGenRegion(biomeManager), new StructureManager(), chunk);
        generator.func_225551_a_(new WorldGenRegion(biomeManager), chunk);
        for (GenerationStage.Carving carving : GenerationStage.Carving.values()) {
            generator.func_230350_a_(seed, biomeManager, chunk, carving);
        }
        return chunk;
    }

}
