// Stand-in for Minecraft's Position (host program, not rebuilt).
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
