// Stand-in for NeoForge's RegisterPayloadHandlersEvent (host program, not rebuilt).
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    /**
     * The version is ignored in this stub, unlike NeoForge, whose registrar tags its payloads with
     * it.
     */
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(); }
}
