package dev.belteria.newwind.blockentity;

import dev.belteria.newwind.alchemy.AlchemyAxis;
import dev.belteria.newwind.alchemy.AlchemyIngredient;
import dev.belteria.newwind.alchemy.AlchemyRecipeManager;
import dev.belteria.newwind.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * BLOCK ENTITY — server-authoritative ingredient inventory + activation
 * timer for an alchemy cauldron.
 *
 * <p>The ingredients are stored as a flat {@link NonNullList} rather than a
 * vanilla {@code Container}.
 *
 * <p>Activation state is the game-time tick at which the activation started,
 * the activation's total duration, and the player who triggered it.
 */
public class AlchemyCauldronBlockEntity extends SyncedBlockEntity {

    /**
     * Capacity checked by isFull(); addIngredient does not enforce it, so callers must check
     * first. Loading reads back only this many slots.
     */
    public static final int MAX_INGREDIENTS = 5;

    /**
     * Sentinel for "not currently activating".
     */
    private static final long NOT_ACTIVATING = -1L;

    /**
     * These keys are the on-disk format; renaming them makes existing saves load as empty and
     * idle.
     */
    private static final String TAG_INGREDIENTS          = "Ingredients";
    private static final String TAG_ACTIVATION_START     = "ActivationStart";
    private static final String TAG_ACTIVATION_DURATION  = "ActivationDuration";
    private static final String TAG_ACTIVATOR            = "ActivatorUuid";

    /**
     * Holds dense, non-empty, single-count stacks in insertion order; popIngredient relies on that
     * order (last in, first out).
     */
    private final NonNullList<ItemStack> ingredients = NonNullList.create();

    /**
     * Any value other than NOT_ACTIVATING, including 0, counts as activating.
     */
    private long activationStartGameTime = NOT_ACTIVATING;
    private int activationDuration = 0;
    @org.jetbrains.annotations.Nullable
    private UUID activatorUuid = null;

    public AlchemyCauldronBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ALCHEMY_CAULDRON.get(), pos, state);
    }

    /**
     * Chunk-load restoration. While an activation is in progress, re-schedules
     * the block tick for the remaining time (at least one tick).
     */
    @Override
    public void onLoad() {
        super.onLoad();
        // Only the server schedules ticks; the client copy just renders.
        if (level instanceof ServerLevel serverLevel
                && isActivating()) {
            // Time left in ticks. Example: start 1000, duration 100, now 1040 gives 60.
            long remaining = activationDuration
                    - (serverLevel.getGameTime() - activationStartGameTime);
            // An overdue activation gets a 1-tick delay so it still finishes after load; the min()
            // keeps the int cast from wrapping.
            int delay = remaining > 0 ? (int) Math.min(remaining, Integer.MAX_VALUE) : 1;
            serverLevel.scheduleTick(getBlockPos(), getBlockState().getBlock(), delay);
        }
    }

    // ---- Read accessors ----

    public List<ItemStack> getIngredients() {
        // The list is read-only, but the stacks in it are the stored ones, not copies.
        return Collections.unmodifiableList(ingredients);
    }

    public int ingredientCount() {
        return ingredients.size();
    }

    public boolean isFull() {
        return ingredients.size() >= MAX_INGREDIENTS;
    }

    public boolean isActivating() {
        return activationStartGameTime != NOT_ACTIVATING;
    }

    public long activationStartGameTime() {
        return activationStartGameTime;
    }

    public int activationDuration() {
        return activationDuration;
    }

    /**
     * Returns a 0.0..1.0 progress value for client-side rendering. Compares
     * the current client game-time against the recorded start. Returns 0 if
     * not activating.
     */
    public float activationProgress(long currentGameTime, float partialTick) {
        // Also guards the division below against a zero duration.
        if (!isActivating() || activationDuration <= 0) return 0.0f;
        // partialTick smooths between ticks. Example: start 1000, now 1049, partial 0.5, duration
        // 100 gives 0.495.
        float elapsed = (currentGameTime - activationStartGameTime) + partialTick;
        // Negative when the client's game time is behind the recorded start.
        if (elapsed < 0.0f) return 0.0f;
        if (elapsed >= activationDuration) return 1.0f;
        return elapsed / activationDuration;
    }

    // ---- Mutators ----

    /**
     * Appends one copy of {@code stack} to the ingredient list. The caller
     * is responsible for consuming the source stack.
     */
    public void addIngredient(ItemStack stack) {
        // Stores exactly one item whatever the source count.
        ingredients.add(stack.copyWithCount(1));
        sync();
    }

    /**
     * Removes and returns the most-recently-added ingredient. Empty stack if
     * the list is empty.
     */
    public ItemStack popIngredient() {
        if (ingredients.isEmpty()) return ItemStack.EMPTY;
        // Last in, first out.
        ItemStack last = ingredients.remove(ingredients.size() - 1);
        sync();
        return last;
    }

    /**
     * Removes every ingredient. Returns a NEW list so the caller can iterate
     * while we clear our own storage.
     */
    public List<ItemStack> drainAll() {
        // Copied before clear() so the returned list keeps the items.
        List<ItemStack> drained = new ArrayList<>(ingredients);
        ingredients.clear();
        sync();
        return drained;
    }

    /**
     * Sums stored ingredients by axis id, using the live
     * {@link AlchemyRecipeManager} ingredient table. Ingredients not in the
     * table contribute nothing.
     */
    public Map<String, Integer> axisSums() {
        // Read on every call, so a recipe reload changes the sums of stored items.
        Map<Item, AlchemyIngredient> ingredientMap =
                AlchemyRecipeManager.INSTANCE.ingredients();
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (ItemStack stack : ingredients) {
            if (stack.isEmpty()) continue;
            AlchemyIngredient def = ingredientMap.get(stack.getItem());
            if (def == null) continue;
            for (Map.Entry<AlchemyAxis, Integer> e : def.axes().entrySet()) {
                // Keyed by serialized axis name. Two ingredients with +2 and -1 on the same axis
                // give 1; keys keep first-seen order.
                sums.merge(e.getKey().getSerializedName(), e.getValue(), Integer::sum);
            }
        }
        return sums;
    }

    /**
     * Starts activation and records the player who triggered it.
     */
    public void startActivation(long currentGameTime, int durationTicks, UUID activator) {
        // Overwrites any activation already in progress.
        this.activationStartGameTime = currentGameTime;
        this.activationDuration = durationTicks;
        this.activatorUuid = activator;
        sync();
    }

    @org.jetbrains.annotations.Nullable
    public UUID activatorUuid() {
        return activatorUuid;
    }

    // ---- Persistence ----

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Snapshot the ingredient list into a NonNullList so the
        // ContainerHelper round-trip can reuse the vanilla save format.
        NonNullList<ItemStack> snapshot = NonNullList.withSize(ingredients.size(), ItemStack.EMPTY);
        for (int i = 0; i < ingredients.size(); i++) snapshot.set(i, ingredients.get(i));
        // With saveEmpty false, an empty list writes no "Items" key, so no ingredients key is
        // saved either.
        ContainerHelper.saveAllItems(tag, snapshot, /* saveEmpty */ false, registries);
        // Moves the helper's "Items" list under our own key and removes the temporary one.
        if (tag.contains("Items")) {
            tag.put(TAG_INGREDIENTS, tag.get("Items"));
            tag.remove("Items");
        }

        // Start and duration are written only as a pair; load reads them the same way.
        if (activationStartGameTime != NOT_ACTIVATING) {
            tag.putLong(TAG_ACTIVATION_START, activationStartGameTime);
            tag.putInt(TAG_ACTIVATION_DURATION, activationDuration);
        }
        // Saved whenever set, independently of the activation state.
        if (activatorUuid != null) {
            tag.putUUID(TAG_ACTIVATOR, activatorUuid);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Cleared first so reloading an existing entity (such as a client sync) does not append
        // duplicates.
        ingredients.clear();
        if (tag.contains(TAG_INGREDIENTS)) {
            // ContainerHelper expects the items under "Items"; rewrap.
            CompoundTag wrapper = new CompoundTag();
            wrapper.put("Items", tag.get(TAG_INGREDIENTS));
            // Slot indices of MAX_INGREDIENTS or above are dropped by the helper.
            NonNullList<ItemStack> loaded = NonNullList.withSize(MAX_INGREDIENTS, ItemStack.EMPTY);
            ContainerHelper.loadAllItems(wrapper, loaded, registries);
            // Empty slots are skipped to keep the list dense.
            for (ItemStack s : loaded) {
                if (!s.isEmpty()) ingredients.add(s);
            }
        }

        // A missing start key means idle.
        if (tag.contains(TAG_ACTIVATION_START)) {
            activationStartGameTime = tag.getLong(TAG_ACTIVATION_START);
            activationDuration = tag.getInt(TAG_ACTIVATION_DURATION);
        } else {
            activationStartGameTime = NOT_ACTIVATING;
            activationDuration = 0;
        }
        activatorUuid = tag.hasUUID(TAG_ACTIVATOR) ? tag.getUUID(TAG_ACTIVATOR) : null;
    }
}
