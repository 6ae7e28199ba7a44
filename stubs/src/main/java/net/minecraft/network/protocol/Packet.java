// Stand-in for Minecraft's Packet (host program, not rebuilt).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {}
