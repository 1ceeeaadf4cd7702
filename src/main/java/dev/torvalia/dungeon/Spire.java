package dev.torvalia.dungeon;

/** The layout of the Spire: which floors are gates and how strong each floor is. */
public final class Spire {
    private Spire() {}

    /** Whether the floor number stands for a free-standing gate rather than a tower floor. */
    public static boolean isGate(int floor) {
        throw new UnsupportedOperationException("The Spire comes with its issue");
    }

    /** The rank of a floor out of the tower's total. */
    public static GateRank rank(int floor, int total) {
        throw new UnsupportedOperationException("The Spire comes with its issue");
    }
}
