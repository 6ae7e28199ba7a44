// Stand-in for FML's ModLoader: posts an event to the mod's bus (host program, not rebuilt).
package net.neoforged.fml;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.StandInLauncher;

public final class ModLoader {
    private ModLoader() {}

    public static <T extends Event & IModBusEvent> T postEvent(T event) {
        return StandInLauncher.modBus.post(event);
    }
}
