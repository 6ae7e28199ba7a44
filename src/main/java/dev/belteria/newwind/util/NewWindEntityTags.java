package dev.belteria.newwind.util;

/** Entity tag strings (as in {@code Entity#getTags}) used by the mod. */
public final class NewWindEntityTags {
    private NewWindEntityTags() {}

    /**
     * Entity tags are saved with the entity, so renaming a value cuts off entities that already
     * carry the old string.
     */
    public static final String CLEAR_GEAR = "newwind_clear_gear";
    public static final String DOUBLE_GEAR = "newwind_double_gear";
    public static final String PEACE_BROKEN = "newwind_peace_broken";
    /** Marks mobs spawned by an incubator; thorns do not hurt them. */
    public static final String INCUBATOR_SPAWN = "incubator_spawn";
}
