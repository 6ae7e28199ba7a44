// Stand-in for Minecraft's Camera (host program, not rebuilt).
package net.minecraft.client;

public class Camera {
}
