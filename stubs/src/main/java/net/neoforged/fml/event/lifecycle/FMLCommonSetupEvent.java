// Stand-in for FML's FMLCommonSetupEvent (host program, not rebuilt).
package net.neoforged.fml.event.lifecycle;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    private final List<Runnable> work;

    public FMLCommonSetupEvent(List<Runnable> work) {
        this.work = work;
    }

    public CompletableFuture<Void> enqueueWork(Runnable task) {
        work.add(task);
        // Completes at once, before the queued task runs, unlike FML.
        return CompletableFuture.completedFuture(null);
    }
}
