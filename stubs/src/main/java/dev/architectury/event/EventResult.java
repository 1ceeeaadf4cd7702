// Stand-in for Architectury's EventResult.
package dev.architectury.event;

public final class EventResult {
    /**
     * Only pass and interruptFalse exist; Architectury also offers interruptTrue and
     * interruptDefault.
     */
    private static final EventResult PASS = new EventResult(), FALSE = new EventResult();

    private EventResult() {}

    public static EventResult pass() { return PASS; }
    public static EventResult interruptFalse() { return FALSE; }
    public boolean interruptsFurtherEvaluation() { return this != PASS; }
    public boolean isFalse() { return this == FALSE; }
}
