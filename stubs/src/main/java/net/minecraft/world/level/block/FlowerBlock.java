// Stand-in for Minecraft's FlowerBlock (host program, not rebuilt).
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.component.SuspiciousStewEffects;

public class FlowerBlock extends BushBlock implements SuspiciousEffectHolder {
    private final SuspiciousStewEffects suspiciousStewEffects;

    public FlowerBlock(Holder<MobEffect> effect, float seconds, Properties properties) {
        super(properties);
        this.suspiciousStewEffects = new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(effect, (int) (seconds * 20.0F))));
    }

    @Override
    public SuspiciousStewEffects getSuspiciousEffects() { return suspiciousStewEffects; }
}
