// Stand-in for Minecraft's Activity (host program, not rebuilt).
package net.minecraft.world.entity.schedule;

public class Activity {
    public static final Activity IDLE = new Activity("idle");
    public static final Activity WORK = new Activity("work");
    public static final Activity MEET = new Activity("meet");
    public static final Activity REST = new Activity("rest");
    public static final Activity PANIC = new Activity("panic");

    private final String name;

    private Activity(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
