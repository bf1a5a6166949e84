/*
 * Registers the mod's two common config flags and fixes the build floor at y -64, from which
 * 16-block section indices count; constructing the mod records the instance that world generation
 * reads.
 */
package com.valranor.offlimits;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("offlimits")
public class Offlimits {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final Config CONFIG = new Config(BUILDER);
    /**
     * Must stay after CONFIG: build() includes only the values already defined on BUILDER.
     */
    private static final ForgeConfigSpec SPEC = BUILDER.build();
    public static Offlimits INSTANCE;

    public Offlimits() {
        INSTANCE = this;
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC);
    }

    public int getMinBuildHeight() {
        return -64;
    }

    public int getSectionIndex(int y) {
        // Offsets by the floor before dividing by 16: y -64 gives 0, y -1 gives 63 >> 4 = 3 and y
        // 0 gives 4.
        return (y - this.getMinBuildHeight()) >> 4;
    }

    public static class Config {
        public final ForgeConfigSpec.BooleanValue allowTerrainModifications;
        public final ForgeConfigSpec.BooleanValue areAquifersEnabled;

        Config(ForgeConfigSpec.Builder builder) {
            this.allowTerrainModifications = builder.comment("Generate terrain, surfaces and caves from y -64 up.").define("allowTerrainModifications", true);
            this.areAquifersEnabled = builder.comment("Fill carved caves through aquifers.").define("areAquifersEnabled", true);
        }
    }
}
