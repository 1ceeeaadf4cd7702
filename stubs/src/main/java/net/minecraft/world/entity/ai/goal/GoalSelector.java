// Stand-in for Minecraft's GoalSelector: runs every usable goal each tick, in priority order (no exclusion).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {}
    private final List<Entry> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    public void tick() {
        for (Entry e : List.copyOf(goals)) {
            Goal g = e.goal();
            if (g.running && !g.canContinueToUse()) {
                g.running = false;
                g.stop();
            } else if (!g.running && g.canUse()) {
                g.running = true;
                g.start();
            }
            if (g.running) g.tick();
        }
    }
}
