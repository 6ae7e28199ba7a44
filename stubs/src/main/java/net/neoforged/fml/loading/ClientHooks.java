// The host's client part: posts the client registration events as a physical client does and keeps what they registered (host program, not rebuilt).
package net.neoforged.fml.loading;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.fluids.FluidType;

public final class ClientHooks {
    public static final Map<Block, BlockColor> BLOCK_COLORS = new HashMap<>();
    public static final Map<Item, List<IItemDecorator>> ITEM_DECORATORS = new HashMap<>();
    public static final Map<FluidType, IClientFluidTypeExtensions> FLUID_TYPE_EXTENSIONS = new HashMap<>();
    public static final Map<EntityType<?>, EntityRenderer<?>> ENTITY_RENDERERS = new HashMap<>();
    public static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> BLOCK_ENTITY_RENDERERS = new HashMap<>();
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();

    private ClientHooks() {}

    static void setup(IEventBus modBus) {
        List<Runnable> work = new ArrayList<>();
        modBus.post(new FMLClientSetupEvent(work));
        work.forEach(Runnable::run);
        modBus.post(new RegisterClientExtensionsEvent(FLUID_TYPE_EXTENSIONS));
        modBus.post(new RegisterColorHandlersEvent.Block(BLOCK_COLORS));
        modBus.post(new RegisterItemDecorationsEvent(ITEM_DECORATORS));

        // The vanilla renderers of the living entities the stand-in has: humanoid models for skeletons and
        // piglins, models with a "body" part under the root for illagers, villagers and slimes.
        EntityRendererProvider.Context context =
                new EntityRendererProvider.Context(new ItemInHandRenderer(Minecraft.getInstance().getItemRenderer()));
        for (EntityType<?> type : List.of(EntityType.SKELETON, EntityType.STRAY, EntityType.WITHER_SKELETON,
                EntityType.PIGLIN, EntityType.PIGLIN_BRUTE, EntityType.ZOMBIFIED_PIGLIN)) {
            ENTITY_RENDERERS.put(type, new LivingEntityRenderer<>(context, new HumanoidModel<>(root())));
        }
        for (EntityType<?> type : List.of(EntityType.PILLAGER, EntityType.VINDICATOR, EntityType.EVOKER,
                EntityType.ILLUSIONER, EntityType.VILLAGER, EntityType.SLIME, EntityType.MAGMA_CUBE)) {
            ModelPart root = root();
            ENTITY_RENDERERS.put(type, new LivingEntityRenderer<>(context, new HierarchicalModel<LivingEntity>() {
                @Override
                public ModelPart root() { return root; }
            }));
        }
        // AddLayers here finds renderers only for the thirteen types put above and for those the
        // mod registered, so getRenderer gives null for any other type, while the game builds a
        // renderer for every entity type.
        modBus.post(new EntityRenderersEvent.RegisterRenderers(ENTITY_RENDERERS, BLOCK_ENTITY_RENDERERS, context));
        modBus.post(new EntityRenderersEvent.AddLayers(ENTITY_RENDERERS, context));
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(COMMANDS));
    }

    private static ModelPart root() { return new ModelPart(Map.of("body", new ModelPart(Map.of()))); }
}
