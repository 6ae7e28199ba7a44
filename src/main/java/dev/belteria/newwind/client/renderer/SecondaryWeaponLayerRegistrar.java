package dev.belteria.newwind.client.renderer;

import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.slf4j.Logger;

/**
 * Adds the mod's render layers to entity renderers: {@link SecondaryWeaponLayer} on the
 * secondary-weapon carriers, {@link IllagerPotionInHandLayer} on some illagers, and a
 * crossed-arms item layer on villagers.
 */
public final class SecondaryWeaponLayerRegistrar {

    /**
     * Warnings here report carriers whose renderer could not take a layer.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Entities that get a {@link SecondaryWeaponLayer}. */
    private static final List<EntityType<? extends Mob>> SECONDARY_WEAPON_CARRIERS = List.of(
            EntityType.SKELETON,
            EntityType.STRAY,
            EntityType.WITHER_SKELETON,
            EntityType.PIGLIN,
            EntityType.PIGLIN_BRUTE,
            EntityType.ZOMBIFIED_PIGLIN,
            EntityType.PILLAGER,
            EntityType.VINDICATOR,
            EntityType.ILLUSIONER);

    private SecondaryWeaponLayerRegistrar() {}

    /**
     * Vindicator and illusioner appear both in the carrier list and below, so each gets two
     * layers.
     */
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        for (EntityType<? extends Mob> type : SECONDARY_WEAPON_CARRIERS) {
            addLayer(event, type, "secondary weapon", SecondaryWeaponLayer::new);
        }
        // Potion-in-hand layers, each given the condition under which vanilla would render the
        // held item itself.
        addPotionLayer(event, EntityType.VINDICATOR, Mob::isAggressive);
        // Each predicate is the condition under which vanilla draws the held item. The layer
        // receives it so it can tell when vanilla is already drawing.
        addPotionLayer(event, EntityType.EVOKER, SpellcasterIllager::isCastingSpell);
        addPotionLayer(event, EntityType.ILLUSIONER, e -> e.isAggressive() || e.isCastingSpell());
        // Villagers get a crossed-arms item layer.
        addLayer(event, EntityType.VILLAGER, "villager hand", parent ->
                new CrossedArmsItemLayer<>(parent, event.getContext().getItemInHandRenderer()));
    }

    /**
     * Bounded by AbstractIllager so the predicates can call illager methods such as
     * isCastingSpell.
     */
    private static <T extends AbstractIllager>
    void addPotionLayer(EntityRenderersEvent.AddLayers event, EntityType<T> type,
                        Predicate<T> vanillaWouldRender) {
        addLayer(event, type, "potion in hand", parent ->
                new IllagerPotionInHandLayer<>(parent, event.getContext().getItemInHandRenderer(),
                        vanillaWouldRender));
    }

    /**
     * Raw Function and RenderLayer types let one helper serve renderers with different model and
     * entity generics. The unchecked call is confined here.
     */
    private static <T extends LivingEntity> void addLayer(
            EntityRenderersEvent.AddLayers event,
            EntityType<T> type,
            String what,
            Function<LivingEntityRenderer, RenderLayer> layerFactory) {
        EntityRenderer<? super T> renderer = event.getRenderer(type);
        // A type with no renderer is logged and skipped, so the remaining registrations still run.
        if (renderer == null) {
            LOGGER.warn("[newwind] no renderer for {} — skipping {} layer", type, what);
            return;
        }
        // Only living renderers have addLayer. Any other kind falls through to the warning below.
        if (renderer instanceof LivingEntityRenderer<?, ?> lr) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            RenderLayer layer = layerFactory.apply(lr);
            lr.addLayer(layer);
            return;
        }
        LOGGER.warn("[newwind] renderer for {} is {}, not a LivingEntityRenderer — skipping {} layer",
                type, renderer.getClass().getName(), what);
    }
}
