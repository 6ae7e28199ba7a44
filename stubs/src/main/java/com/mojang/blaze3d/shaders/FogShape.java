// Stand-in for Minecraft's FogShape (host program, not rebuilt).
package com.mojang.blaze3d.shaders;

public enum FogShape {
    SPHERE
}
