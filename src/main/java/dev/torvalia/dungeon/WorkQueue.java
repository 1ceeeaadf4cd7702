package dev.torvalia.dungeon;

/** Spreads the building of floors and the tower over ticks. */
public final class WorkQueue {
    /** Where a traveller lands on a floor. */
    public enum Dest { BOTTOM }

    private WorkQueue() {}

    /** Jobs waiting to run. */
    public static int size() {
        throw new UnsupportedOperationException("The Spire comes with its issue");
    }
}
