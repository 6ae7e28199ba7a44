// Stand-in for Minecraft's DamageSources (host program, not rebuilt).
package net.minecraft.world.damagesource;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public static final MappedRegistry<DamageType> TYPES = new MappedRegistry<>(Registries.DAMAGE_TYPE);

    static {
        for (ResourceKey<DamageType> key : List.of(DamageTypes.GENERIC, DamageTypes.GENERIC_KILL, DamageTypes.FELL_OUT_OF_WORLD,
                DamageTypes.MAGIC, DamageTypes.INDIRECT_MAGIC, DamageTypes.STARVE, DamageTypes.SWEET_BERRY_BUSH,
                DamageTypes.MOB_ATTACK, DamageTypes.PLAYER_ATTACK, DamageTypes.IN_FIRE, DamageTypes.EXPLOSION)) {
            // Every type gets its key path as message id and exhaustion 0.1; the game's
            // data-driven types carry their own message ids and exhaustion values, such as inFire
            // for in_fire.
            TYPES.register(key, new DamageType(key.location().getPath(), 0.1F));
        }
        // The fire and explosion tags hold one type each here, fewer than the game's tags.
        TYPES.bindTag(DamageTypeTags.IS_FIRE, List.of(TYPES.getHolderOrThrow(DamageTypes.IN_FIRE)));
        TYPES.bindTag(DamageTypeTags.IS_EXPLOSION, List.of(TYPES.getHolderOrThrow(DamageTypes.EXPLOSION)));
        TYPES.bindTag(DamageTypeTags.BYPASSES_INVULNERABILITY,
                List.of(TYPES.getHolderOrThrow(DamageTypes.FELL_OUT_OF_WORLD), TYPES.getHolderOrThrow(DamageTypes.GENERIC_KILL)));
    }

    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(TYPES.getHolderOrThrow(key)); }

    public DamageSource source(ResourceKey<DamageType> key, Entity entity) { return new DamageSource(TYPES.getHolderOrThrow(key), entity); }

    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(TYPES.getHolderOrThrow(key), direct, causing);
    }

    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL); }
    public DamageSource fellOutOfWorld() { return source(DamageTypes.FELL_OUT_OF_WORLD); }
    public DamageSource magic() { return source(DamageTypes.MAGIC); }
    public DamageSource starve() { return source(DamageTypes.STARVE); }
    public DamageSource sweetBerryBush() { return source(DamageTypes.SWEET_BERRY_BUSH); }
    public DamageSource inFire() { return source(DamageTypes.IN_FIRE); }
    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }
}
