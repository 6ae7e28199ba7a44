// Stand-in for Minecraft's CollisionContext (host program, not rebuilt).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
