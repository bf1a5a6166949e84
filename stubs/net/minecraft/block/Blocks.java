// Stand-in for Minecraft's Blocks.
package net.minecraft.block;

public class Blocks {
    public static final Block field_150350_a = new Block('.', false), field_201941_jj = new Block(':', false), field_150355_j = new Block('~', true);
    public static final Block field_150353_l = new Block('L', true), field_150348_b = new Block('#', false), field_196658_i = new Block('G', false);
    public static final Block field_150346_d = new Block('d', false), field_150357_h = new Block('B', false), field_150391_bh = new Block('m', false);
}
