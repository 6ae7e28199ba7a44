// Stand-in for Minecraft's HolderSet (host program, not rebuilt).
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> holders();

    default boolean contains(Holder<T> holder) {
        // Membership here is by list entry or by equal key, while Minecraft's named set instead
        // answers holder.is(tag).
        return holders().contains(holder) || holder.unwrapKey().isPresent()
                && holders().stream().anyMatch(h -> h.unwrapKey().equals(holder.unwrapKey()));
    }

    default int size() { return holders().size(); }

    default Holder<T> get(int i) { return holders().get(i); }

    default java.util.Optional<Holder<T>> getRandomElement(net.minecraft.util.RandomSource random) {
        return size() == 0 ? java.util.Optional.empty() : java.util.Optional.of(get(random.nextInt(size())));
    }

    @Override
    default Iterator<Holder<T>> iterator() { return holders().iterator(); }

    static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
        return new Direct<>(List.copyOf(holders));
    }

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        return new Direct<>(List.of(holders));
    }

    record Direct<T>(List<Holder<T>> holders) implements HolderSet<T> {}

    record Named<T>(TagKey<T> key, List<Holder<T>> holders) implements HolderSet<T> {}
}
