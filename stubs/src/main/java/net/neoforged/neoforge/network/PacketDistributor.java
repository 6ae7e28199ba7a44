// Stand-in for NeoForge's PacketDistributor: encodes a payload, decodes it on the client side of this JVM
// when one runs (a physical client's integrated server), and hands it to the client handler (host program, not rebuilt).
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.concurrent.CompletableFuture;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(player, payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(ServerPlayer player, T payload) {
        PayloadRegistrar.Registration<T> reg = (PayloadRegistrar.Registration<T>) PayloadRegistrar.TO_CLIENT.get(payload.type());
        if (reg == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.getServer().registryAccess());
        reg.codec().encode(buf, payload);
        // Off a physical client, this stub encodes the payload and then drops it, unlike NeoForge,
        // which sends it over the player's connection.
        if (!FMLEnvironment.dist.isClient()) return;
        T received = reg.codec().decode(new RegistryFriendlyByteBuf(buf, player.getServer().registryAccess()));
        reg.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() { return player; }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // Runs the task at once on the calling thread in this stub, unlike NeoForge, which
                // queues it for the main thread.
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}
