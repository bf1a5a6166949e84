// Stand-in for Minecraft's SectionPos.
package net.minecraft.util.math;

public class SectionPos {
    public static int func_218142_c(int chunk) { return chunk << 4; }
}
