package dev.belteria.newwind.alchemy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;

/**
 * An alchemy recipe: a resulting potion (plain or splash), the items it needs,
 * an optional water requirement and the axis sums it must satisfy
 * ({@link #constraints()}).
 *
 * <p>Each {@link AxisConstraint} carries a {@link ConstraintType}:
 * <ul>
 *   <li>{@link ConstraintType#STRICT} — actual axis output must match {@code value}
 *   exactly.</li>
 *   <li>{@link ConstraintType#FLOATING} — actual axis output may land within
 *   {@code value ± 1}.</li>
 * </ul>
 */
public record AlchemyRecipe(
        Holder<Potion> result,
        boolean splash,
        Optional<Item> mandatoryItem,
        List<Item> additionalItems,
        Optional<Boolean> requiresBoiling,
        List<AxisConstraint> constraints) {

    /**
     * Only "result" is required. splash defaults to false, and additional_items and constraints
     * default to empty lists. A missing requires_boiling means any water.
     */
    public static final Codec<AlchemyRecipe> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(
                    BuiltInRegistries.POTION.holderByNameCodec().fieldOf("result").forGetter(AlchemyRecipe::result),
                    Codec.BOOL.optionalFieldOf("splash", false).forGetter(AlchemyRecipe::splash),
                    BuiltInRegistries.ITEM.byNameCodec().optionalFieldOf("mandatory_item").forGetter(AlchemyRecipe::mandatoryItem),
                    BuiltInRegistries.ITEM.byNameCodec().listOf().optionalFieldOf("additional_items", List.of())
                            .forGetter(AlchemyRecipe::additionalItems),
                    Codec.BOOL.optionalFieldOf("requires_boiling").forGetter(AlchemyRecipe::requiresBoiling),
                    AxisConstraint.CODEC.listOf().optionalFieldOf("constraints", List.of())
                            .forGetter(AlchemyRecipe::constraints))
                    .apply(instance, AlchemyRecipe::new));

    /**
     * Recipe priority for matching — higher wins. Mandatory-present, boiling,
     * additional-item count, and strict-constraint count are each weighted so
     * recipes with layered restrictions outrank looser recipes.
     */
    public int priority() {
        // Weights are not strict tiers. For example, 20 additional items (20 × 5 = 100) equal the
        // boiling bonus. A recipe with a mandatory item, 2 additionals, one strict and one
        // floating constraint scores 1000 + 10 + 11 + 1 = 1022.
        int p = 0;
        if (mandatoryItem.isPresent()) p += 1000;
        if (requiresBoiling.isPresent()) p += 100;
        p += additionalItems.size() * 5;
        for (AxisConstraint c : constraints) {
            // A strict constraint scores 11 in total, because the +1 below also applies to it.
            if (c.type() == ConstraintType.STRICT) p += 10;
            p += 1;
        }
        return p;
    }

    /**
     * Identity of the recipe's inputs and constraints, independent of their
     * order. {@link #result} and {@link #splash} are not part of the key.
     */
    public RecipeKey key() {
        // Sorting makes the key independent of list order, but duplicates are kept, so [a, a] and
        // [a] give different keys. Constraints sort by axis name, then value, then type name.
        return new RecipeKey(
                mandatoryItem,
                additionalItems.stream()
                        .sorted(Comparator.comparing(item -> BuiltInRegistries.ITEM.getKey(item).toString()))
                        .toList(),
                requiresBoiling,
                constraints.stream()
                        .sorted(Comparator.comparing((AxisConstraint c) -> c.axis().getSerializedName())
                                .thenComparingInt(AxisConstraint::value)
                                .thenComparing(c -> c.type().name()))
                        .toList());
    }

    /**
     * As a record, two keys are equal exactly when their fields are equal. Recipes with the same
     * inputs but different results share one key.
     */
    public record RecipeKey(
            Optional<Item> mandatoryItem,
            List<Item> additionalItems,
            Optional<Boolean> requiresBoiling,
            List<AxisConstraint> constraints) {}

    /**
     * "The soup's {@code axis} sum must satisfy {@code value} under {@code type}."
     * {@link ConstraintType#STRICT} pins exactly; {@link ConstraintType#FLOATING}
     * tolerates ±1.
     */
    public record AxisConstraint(AlchemyAxis axis, ConstraintType type, int value) {
        public static final Codec<AxisConstraint> CODEC = RecordCodecBuilder.create(
                instance -> instance.group(
                        AlchemyAxis.CODEC.fieldOf("axis").forGetter(AxisConstraint::axis),
                        ConstraintType.CODEC.fieldOf("type").forGetter(AxisConstraint::type),
                        Codec.INT.fieldOf("value").forGetter(AxisConstraint::value))
                        .apply(instance, AxisConstraint::new));

        /**
         * Match against the soup's actual axis sum using this constraint's own
         * {@link #type()}. With {@code fuzzyMatch} set, every constraint
         * tolerates ±1.
         */
        public boolean isSatisfiedBy(int actualSum) {
            return isSatisfiedBy(actualSum, false);
        }

        public boolean isSatisfiedBy(int actualSum, boolean fuzzyMatch) {
            // Here fuzzyMatch overrides STRICT. With value 3, the sums 2, 3 and 4 pass.
            if (fuzzyMatch || type == ConstraintType.FLOATING) {
                return Math.abs(actualSum - value) <= 1;
            }
            return actualSum == value;
        }
    }

    public enum ConstraintType implements StringRepresentable {
        STRICT("strict"),
        FLOATING("floating");

        /**
         * Data files use the lowercase names "strict" and "floating".
         */
        public static final Codec<ConstraintType> CODEC = StringRepresentable.fromEnum(ConstraintType::values);

        private final String name;

        ConstraintType(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }
}
