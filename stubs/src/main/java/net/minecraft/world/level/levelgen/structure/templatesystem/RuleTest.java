// Stand-in for Minecraft's RuleTest (host program, not rebuilt).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;

public abstract class RuleTest {
    public static final Codec<RuleTest> CODEC = Codec.STRING.dispatch("predicate_type", r -> "minecraft:tag_match",
            t -> t.equals("minecraft:tag_match") ? TagMatchTest.CODEC : null);
}
