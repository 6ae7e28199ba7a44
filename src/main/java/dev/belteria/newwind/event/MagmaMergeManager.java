package dev.belteria.newwind.event;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.phys.Vec3;

/**
 * Coordinates magma cube group merging.
 *
 * Only fragments that split from the same parent gather back together, and
 * the reborn cube's size depends on how much of the group came back: fragments
 * that leave the group lower the recovered fraction. A group first spends an
 * "aggro" phase, then gathers around its largest member and finally coalesces
 * at a merge point.
 */
public final class MagmaMergeManager {

    private MagmaMergeManager() {
    }

    /**
     * Groups move AGGRO to GATHER to COALESCE. The resolved flag, not a phase, marks the end.
     */
    enum Phase { AGGRO, GATHER, COALESCE }

    /** Fight for a bit before deciding to regroup — "group aggro". */
    private static final int AGGRO_TICKS = 60;
    /** After this long in the gather phase the group merges wherever it stands, or disbands. */
    private static final int GATHER_TIMEOUT = 320;
    private static final int COALESCE_TICKS = 18;
    private static final double MERGE_RADIUS = 1.5D;
    private static final double GIVE_UP_RADIUS = 16.0D;
    /** How far around the group center we'll hunt for a spot that fits the host. */
    private static final int SPOT_SEARCH_RADIUS = 3;
    private static final int SPOT_RETRY_TICKS = 10;
    private static final double COALESCE_PULL = 0.35D;

    /**
     * Each member maps to a weight. A fresh fragment carries its parent's weight, 1.0 at the top
     * level. A host reborn from a child group carries that group's recovered fraction.
     */
    static final class Group {
        final int targetSize;   // parent size, the size the rebirth grows toward
        final int slots;        // how many fragments the parent split into
        final int depth;        // merge levels remaining
        final long createdGameTime;
        final Map<MagmaCube, Float> members = new IdentityHashMap<>();
        Group parent;
        /**
         * Count of unresolved child groups. GATHER waits on them until the deadline.
         */
        int pendingSubgroups;
        Phase phase = Phase.AGGRO;
        long deadline = -1L;
        long coalesceUntil = -1L;
        long spotRetryAt;
        Vec3 mergePoint;
        boolean resolved;
        /**
         * Starts at MIN_VALUE so the first tick always runs update.
         */
        long lastTickGameTime = Long.MIN_VALUE;

        Group(int targetSize, int slots, int depth, long now) {
            this.targetSize = targetSize;
            // Clamped to at least 1, so the fraction division in rebirth never divides by zero.
            this.slots = Math.max(1, slots);
            this.depth = depth;
            this.createdGameTime = now;
        }

        boolean gathering() {
            return !resolved && (phase == Phase.GATHER || phase == Phase.COALESCE);
        }
    }

    /**
     * Keyed by identity and shared by every level. It is emptied only by clearAll and by group
     * resolution paths.
     */
    private static final Map<MagmaCube, Group> MEMBER_GROUP = new IdentityHashMap<>();

    /**
     * Register a set of newly spawned fragments as one group. {@code depth} is
     * how many more merge rounds this group may perform.
     */
    static void onSplit(MagmaCube parent, List<MagmaCube> children, int depth) {
        if (children.isEmpty()) {
            return;
        }
        long now = parent.level().getGameTime();
        Group group = new Group(parent.getSize(), children.size(), depth, now);

        // If the parent was itself a member of an unresolved group, chain the
        // new group under it and carry over the parent's weight.
        float inherited = 1.0F;
        // The parent leaves its old group. Each child inherits the parent's weight, so a
        // weight-0.5 parent split into 4 gives four children of 0.5.
        Group parentGroup = MEMBER_GROUP.remove(parent);
        if (parentGroup != null && !parentGroup.resolved) {
            Float weight = parentGroup.members.remove(parent);
            if (weight != null) {
                inherited = weight;
            }
            // The old group now waits for this new group to resolve before it can merge.
            parentGroup.pendingSubgroups++;
            group.parent = parentGroup;
        }

        for (MagmaCube child : children) {
            MEMBER_GROUP.put(child, group);
            group.members.put(child, inherited);
        }
    }

    /**
     * A member left without feeding the merge.
     */
    static void onLeave(MagmaCube cube) {
        Group group = MEMBER_GROUP.remove(cube);
        if (group == null) {
            return;
        }
        group.members.remove(cube);
        // Fragments of an already resolved group are not retired again.
        if (!group.resolved) {
            SlimeLikeBehavior.retireFragment(cube);
        }
        resolveIfEmpty(group);
    }

    static void clearAll() {
        MEMBER_GROUP.clear();
    }

    private static void resolveIfEmpty(Group group) {
        // Resolving a group can leave its parent empty with no pending children, so the loop walks
        // up the chain.
        while (group != null && !group.resolved && group.members.isEmpty()
                && group.pendingSubgroups == 0) {
            group.resolved = true;
            Group parent = group.parent;
            if (parent == null || parent.resolved) {
                return;
            }
            parent.pendingSubgroups = Math.max(0, parent.pendingSubgroups - 1);
            group = parent;
        }
    }

    public static void tick(MagmaCube cube) {
        Group group = MEMBER_GROUP.get(cube);
        if (group == null || group.resolved || !(cube.level() instanceof ServerLevel level)) {
            return;
        }
        // While coalescing, pull the cube toward the merge point.
        if (group.phase == Phase.COALESCE && group.mergePoint != null) {
            Vec3 c = group.mergePoint;
            // Horizontal velocity is halved, then the cube moves 35% of the remaining horizontal
            // gap. At 2 blocks away that is a 0.7 block step. Vertical motion is left alone.
            cube.setDeltaMovement(cube.getDeltaMovement().multiply(0.5D, 1.0D, 0.5D));
            cube.move(MoverType.SELF, new Vec3((c.x - cube.getX()) * COALESCE_PULL,
                    0.0D, (c.z - cube.getZ()) * COALESCE_PULL));
        }
        // The group state advances once per game tick, whichever member ticks first.
        long now = level.getGameTime();
        // Several members share a group, so repeat calls in the same game tick are dropped.
        if (group.lastTickGameTime == now) {
            return;
        }
        group.lastTickGameTime = now;
        update(group, level, now);
    }

    static boolean isMerging(MagmaCube cube) {
        Group group = MEMBER_GROUP.get(cube);
        return group != null && !group.resolved;
    }

    public static boolean isGathering(MagmaCube cube) {
        Group group = MEMBER_GROUP.get(cube);
        return group != null && group.gathering();
    }

    /**
     * Where this cube should be heading while its group regroups, or null if
     * it isn't gathering: the merge point once chosen, otherwise the largest
     * member of the group.
     */
    public static Vec3 gatherTarget(MagmaCube cube) {
        Group group = MEMBER_GROUP.get(cube);
        if (group == null || !group.gathering()) {
            return null;
        }
        if (group.phase == Phase.COALESCE && group.mergePoint != null) {
            return group.mergePoint;
        }
        MagmaCube anchor = anchorOf(group);
        return anchor == null ? null : anchor.position();
    }

    /** Largest member of the group. */
    private static MagmaCube anchorOf(Group group) {
        MagmaCube anchor = null;
        for (MagmaCube member : group.members.keySet()) {
            if (anchor == null || member.getSize() > anchor.getSize()) {
                anchor = member;
            }
        }
        return anchor;
    }

    private static void update(Group group, ServerLevel level, long now) {
        // Dead or removed members are pruned before any phase logic, so they never anchor, count
        // or merge.
        group.members.keySet().removeIf(c -> !c.isAlive() || c.isRemoved());

        switch (group.phase) {
            case AGGRO -> {
                // AGGRO lasts 60 ticks from creation. GATHER then has 320 ticks before it times
                // out.
                if (now - group.createdGameTime >= AGGRO_TICKS) {
                    group.phase = Phase.GATHER;
                    group.deadline = now + GATHER_TIMEOUT;
                }
            }
            case GATHER -> {
                if (group.members.isEmpty()) {
                    // With child groups still pending, an empty group stays open so reborn hosts
                    // can join it. Otherwise it resolves and its parent stops waiting for it.
                    resolveIfEmpty(group);
                    return;
                }
                MagmaCube anchor = anchorOf(group);
                if (anchor == null) {
                    return;
                }
                Vec3 center = anchor.position();
                boolean scattered = false;
                boolean allClose = true;
                for (MagmaCube member : group.members.keySet()) {
                    double d2 = member.position().distanceToSqr(center);
                    // Squared distances skip the square root: 16 blocks becomes 256 and 1.5
                    // becomes 2.25.
                    if (d2 > GIVE_UP_RADIUS * GIVE_UP_RADIUS) {
                        scattered = true;
                    }
                    if (d2 > MERGE_RADIUS * MERGE_RADIUS) {
                        allClose = false;
                    }
                }
                boolean timedOut = now >= group.deadline;
                // Scattering disbands the group only before the deadline. After it, the group
                // merges wherever it stands.
                if (scattered && !timedOut) {
                    // A member strayed too far from the anchor; the group gives up.
                    disband(group);
                    return;
                }
                // Descendant groups are still merging; wait for them unless timed out.
                if (group.pendingSubgroups > 0 && !timedOut) {
                    return;
                }
                // Two or more members within 1.5 blocks of the anchor, or a timeout. A lone member
                // merges only on timeout.
                boolean rendezvous = (group.members.size() >= 2 && allClose) || timedOut;
                if (!rendezvous) {
                    return;
                }
                // After a failed spot search, the next try waits 10 ticks.
                if (now < group.spotRetryAt) {
                    return;
                }
                // The spot is sized for targetSize, the size the rebirth grows toward, not for the
                // current anchor.
                Vec3 spot = findOpenMergePoint(level, center, group.targetSize);
                if (spot != null) {
                    group.mergePoint = spot;
                    group.phase = Phase.COALESCE;
                    group.coalesceUntil = now + COALESCE_TICKS;
                } else if (timedOut) {
                    disband(group);
                } else {
                    group.spotRetryAt = now + SPOT_RETRY_TICKS;
                }
            }
            case COALESCE -> {
                if (group.members.isEmpty()) {
                    resolveIfEmpty(group);
                } else if (now >= group.coalesceUntil) {
                    rebirth(group, level);
                }
            }
        }
    }

    /** Merges all members into the largest one, which then grows by the
     *  recovered fraction of the group. */
    private static void rebirth(Group group, ServerLevel level) {
        float weight = 0.0F;
        MagmaCube host = null;
        for (Map.Entry<MagmaCube, Float> e : group.members.entrySet()) {
            weight += e.getValue();
            if (host == null || e.getKey().getSize() > host.getSize()) {
                host = e.getKey();
            }
        }
        if (host == null) {
            group.resolved = true;
            return;
        }
        // Summed weights over slots, capped at 1. With 3 of 4 fragments back at weight 1.0, the
        // fraction is 0.75.
        float fraction = Math.min(1.0F, weight / group.slots);
        Vec3 center = group.mergePoint;
        // The merge point was checked for targetSize. It is rechecked for the host's current size,
        // and the host's own position is used if it does not fit.
        if (center == null || !SlimeLikeBehavior.fitsForSizeBlocksOnly(
                level, host.getSize(), center.x, center.y, center.z)) {
            center = host.position();
        }

        // Collapse the whole group onto the host before it starts growing.
        List<MagmaCube> absorbed = new ArrayList<>();
        for (MagmaCube member : group.members.keySet()) {
            // Unregister before discarding.
            MEMBER_GROUP.remove(member);
            if (member != host) {
                absorbed.add(member);
            }
        }
        // Absorbed cubes are discarded only after iteration ends and the member map is cleared.
        group.members.clear();
        host.setPos(center.x, center.y, center.z);
        for (MagmaCube member : absorbed) {
            member.discard();
        }
        playCoalesceFx(level, center, host);
        // The reborn cube gets one fewer merge round than this group.
        SlimeLikeBehavior.beginRebirthGrowth(host, group.targetSize, fraction, group.depth - 1);

        group.resolved = true;
        Group parent = group.parent;
        // The host joins the parent group with weight equal to this group's fraction, filling one
        // of the parent's slots.
        if (parent != null && !parent.resolved) {
            parent.pendingSubgroups = Math.max(0, parent.pendingSubgroups - 1);
            MEMBER_GROUP.put(host, parent);
            parent.members.put(host, fraction);
        }
    }

    private static void disband(Group group) {
        for (MagmaCube member : group.members.keySet()) {
            // Unregister before retiring, so the member is no longer tied to this group.
            MEMBER_GROUP.remove(member);
            SlimeLikeBehavior.retireFragment(member);
        }
        group.members.clear();
        group.resolved = true;
        if (group.parent != null && !group.parent.resolved) {
            group.parent.pendingSubgroups = Math.max(0, group.parent.pendingSubgroups - 1);
            resolveIfEmpty(group.parent);
        }
    }

    /** Searches rings around the group center, up to SPOT_SEARCH_RADIUS, for a
     *  spot where a cube of this size fits. */
    private static Vec3 findOpenMergePoint(ServerLevel level, Vec3 c, int size) {
        // The centre itself is tried first.
        if (SlimeLikeBehavior.fitsForSizeBlocksOnly(level, size, c.x, c.y, c.z)) {
            return c;
        }
        for (int r = 1; r <= SPOT_SEARCH_RADIUS; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Only the border of each square ring is tested: 8 cells at r=1, 24 at r=3.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) {
                        continue;
                    }
                    // Prefer the same level, but tolerate small ledges.
                    for (int dy = 0; dy <= 2; dy++) {
                        // Heights 0 to 2 above the centre are tried, lowest first. Nothing below
                        // the centre is tried.
                        if (SlimeLikeBehavior.fitsForSizeBlocksOnly(
                                level, size, c.x + dx, c.y + dy, c.z + dz)) {
                            return new Vec3(c.x + dx, c.y + dy, c.z + dz);
                        }
                    }
                }
            }
        }
        return null;
    }

    private static void playCoalesceFx(ServerLevel level, Vec3 center, MagmaCube host) {
        // Eight lava particles spread over 30% of the host's box, with zero speed.
        level.sendParticles(ParticleTypes.LAVA, center.x, center.y + 0.3D, center.z,
                8, host.getBbWidth() * 0.3D, host.getBbHeight() * 0.3D,
                host.getBbWidth() * 0.3D, 0.0D);
    }
}
