// Stand-in for Minecraft's DimensionSettings.
package net.minecraft.world.gen;

import net.minecraft.world.gen.settings.NoiseSettings;

public class DimensionSettings {
    /**
     * New each call; Minecraft returns a stored instance.
     */
    public NoiseSettings func_236113_b_() { return new NoiseSettings(); }
}
