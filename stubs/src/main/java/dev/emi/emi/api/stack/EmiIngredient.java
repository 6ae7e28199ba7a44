// Stand-in for EMI's EmiIngredient (another mod, not served).
package dev.emi.emi.api.stack;

import java.util.List;

public interface EmiIngredient {
    List<EmiStack> getEmiStacks();

    static EmiIngredient of(List<? extends EmiIngredient> list) {
        List<EmiStack> stacks = list.stream().flatMap(i -> i.getEmiStacks().stream()).toList();
        return () -> stacks;
    }
}
