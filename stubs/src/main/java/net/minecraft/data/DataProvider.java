// Stand-in for Minecraft's DataProvider (host program, not rebuilt).
package net.minecraft.data;

import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    CompletableFuture<?> run();
}
