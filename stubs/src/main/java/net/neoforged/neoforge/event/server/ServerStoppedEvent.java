// Stand-in for NeoForge's ServerStoppedEvent (host program, not rebuilt).
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStoppedEvent extends Event {}
