// Stand-in for Minecraft's Direction.
package net.minecraft.util;

public enum Direction { UP, DOWN }
