// Stand-in for Minecraft's DeltaTracker: the frame timing handed to HUD listeners (none reads it here).
package net.minecraft.client;

public final class DeltaTracker {
}
