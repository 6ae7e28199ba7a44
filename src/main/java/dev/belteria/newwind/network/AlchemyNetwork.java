package dev.belteria.newwind.network;

import dev.belteria.newwind.alchemy.AlchemyIngredient;
import dev.belteria.newwind.alchemy.AlchemyRecipeManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sends the alchemy tables that clients display (ingredient axes and the recipe result ids) after
 * every datapack sync, since clients never load the alchemy datapack folders themselves.
 */
public final class AlchemyNetwork {
    private AlchemyNetwork() {}

    /** The ingredient definitions and the result ids of the loaded recipes. */
    public record AlchemySyncPayload(List<AlchemyIngredient> ingredients, List<ResourceLocation> recipeIds)
            implements CustomPacketPayload {
        public static final Type<AlchemySyncPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("newwind", "alchemy_sync"));
        public static final StreamCodec<RegistryFriendlyByteBuf, AlchemySyncPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.<RegistryFriendlyByteBuf, AlchemyIngredient, List<AlchemyIngredient>>collection(
                        ArrayList::new, AlchemyIngredient.STREAM_CODEC),
                AlchemySyncPayload::ingredients,
                ByteBufCodecs.<RegistryFriendlyByteBuf, ResourceLocation, List<ResourceLocation>>collection(
                        ArrayList::new, ResourceLocation.STREAM_CODEC),
                AlchemySyncPayload::recipeIds,
                AlchemySyncPayload::new);

        @Override
        public Type<AlchemySyncPayload> type() {
            return TYPE;
        }
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToClient(AlchemySyncPayload.TYPE, AlchemySyncPayload.STREAM_CODEC, AlchemyNetwork::handleSync);
    }

    /** A sync for one joining player sends to that player; a reload's sync sends to everyone. */
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        AlchemyRecipeManager manager = AlchemyRecipeManager.INSTANCE;
        AlchemySyncPayload payload = new AlchemySyncPayload(
                List.copyOf(manager.ingredients().values()), List.copyOf(manager.recipeResultIds()));
        event.getRelevantPlayers().forEach(player -> PacketDistributor.sendToPlayer(player, payload));
    }

    private static void handleSync(AlchemySyncPayload payload, IPayloadContext context) {
        // Applied on the client thread, like any other client-bound table update.
        context.enqueueWork(() -> {
            AlchemyRecipeManager.INSTANCE.acceptSyncedIngredients(payload.ingredients());
            AlchemyRecipeManager.INSTANCE.acceptSyncedRecipeIds(payload.recipeIds());
        });
    }
}
