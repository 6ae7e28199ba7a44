// Stand-in for NeoForge's SoundAction (host program, not rebuilt).
package net.neoforged.neoforge.common;

public record SoundAction(String name) {}
