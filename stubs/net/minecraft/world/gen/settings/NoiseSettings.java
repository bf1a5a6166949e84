// Stand-in for Minecraft's NoiseSettings: the overworld's noise height, from y -64.
package net.minecraft.world.gen.settings;

public class NoiseSettings {
    public int func_236169_a_() { return 384; }
}
