// Stand-in for Minecraft's Block, with the symbol the start prints.
package net.minecraft.block;

public class Block {
    public final char symbol;
    private final BlockState state;

    public Block(char symbol, boolean liquid) { this.symbol = symbol; state = new BlockState(this, liquid); }
    public BlockState func_176223_P() { return state; }
}
