// Stand-in for Minecraft's SoundEvents (host program, not rebuilt).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Every sound constant here is created with no registration call, unlike the game, which registers
 * each one in its sound event registry.
 */
public final class SoundEvents {
    private SoundEvents() {}

    public static final java.util.List<net.minecraft.core.Holder.Reference<SoundEvent>> GOAT_HORN_SOUND_VARIANTS = java.util.stream.IntStream.range(0, 8)
            .mapToObj(i -> ResourceLocation.withDefaultNamespace("item.goat_horn.sound." + i)).map(id -> new net.minecraft.core.Holder.Reference<>(
                    net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.SOUND_EVENT, id), SoundEvent.createVariableRangeEvent(id))).toList();

    public static final net.minecraft.core.Holder.Reference<SoundEvent> AMBIENT_CAVE = new net.minecraft.core.Holder.Reference<>(net.minecraft.resources.ResourceKey.create(
            net.minecraft.core.registries.Registries.SOUND_EVENT, ResourceLocation.withDefaultNamespace("ambient.cave")), SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("ambient.cave")));
    /**
     * From here on the ids are underscore paths that follow the field names, while the game uses
     * dotted ids such as block.anvil.use, so a lookup by a game id will not match these.
     */
    public static final SoundEvent ANVIL_USE = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("anvil_use"));
    public static final SoundEvent BELL_BLOCK = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("bell_block"));
    public static final SoundEvent BOOK_PAGE_TURN = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("book_page_turn"));
    public static final SoundEvent BOTTLE_EMPTY = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("bottle_empty"));
    public static final SoundEvent BOTTLE_FILL = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("bottle_fill"));
    public static final SoundEvent BREWING_STAND_BREW = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("brewing_stand_brew"));
    public static final SoundEvent BUBBLE_COLUMN_UPWARDS_AMBIENT = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("bubble_column_upwards_ambient"));
    public static final SoundEvent BUCKET_EMPTY = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("bucket_empty"));
    public static final SoundEvent BUCKET_FILL = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("bucket_fill"));
    public static final SoundEvent ENCHANTMENT_TABLE_USE = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("enchantment_table_use"));
    public static final SoundEvent EVOKER_CAST_SPELL = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("evoker_cast_spell"));
    public static final SoundEvent EVOKER_PREPARE_WOLOLO = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("evoker_prepare_wololo"));
    public static final SoundEvent FIRE_EXTINGUISH = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("fire_extinguish"));
    public static final SoundEvent FISHING_BOBBER_RETRIEVE = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("fishing_bobber_retrieve"));
    public static final SoundEvent GENERIC_DRINK = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("generic_drink"));
    public static final SoundEvent GENERIC_EAT = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("generic_eat"));
    public static final SoundEvent ILLUSIONER_CAST_SPELL = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("illusioner_cast_spell"));
    public static final SoundEvent ILLUSIONER_MIRROR_MOVE = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("illusioner_mirror_move"));
    public static final SoundEvent ILLUSIONER_PREPARE_MIRROR = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("illusioner_prepare_mirror"));
    public static final SoundEvent MAGMA_CUBE_JUMP = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("magma_cube_jump"));
    public static final SoundEvent MAGMA_CUBE_SQUISH = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("magma_cube_squish"));
    public static final SoundEvent MAGMA_CUBE_SQUISH_SMALL = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("magma_cube_squish_small"));
    public static final SoundEvent PLAYER_BURP = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("player_burp"));
    public static final SoundEvent SLIME_JUMP_SMALL = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("slime_jump_small"));
    public static final SoundEvent SLIME_SQUISH = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("slime_squish"));
    public static final SoundEvent SLIME_SQUISH_SMALL = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("slime_squish_small"));
    public static final SoundEvent WANDERING_TRADER_DRINK_POTION = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("wandering_trader_drink_potion"));
    public static final SoundEvent ZOMBIE_VILLAGER_CURE = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("zombie_villager_cure"));
}
