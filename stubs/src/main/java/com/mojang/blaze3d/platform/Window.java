// Stand-in for Minecraft's Window: an 854x480 window at GUI scale 2 that remembers which keys are down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class Window {
    private static final int WIDTH = 854, HEIGHT = 480, GUI_SCALE = 2;
    private static long nextHandle = 1;
    private final long handle = nextHandle++;
    private final Set<Integer> keysDown = new HashSet<>();

    public long getWindow() { return handle; }

    public int getGuiScaledWidth() { return (WIDTH + GUI_SCALE - 1) / GUI_SCALE; }

    public int getGuiScaledHeight() { return (HEIGHT + GUI_SCALE - 1) / GUI_SCALE; }

    public boolean isKeyDown(int code) { return keysDown.contains(code); }

    public void setKeyDown(int code, boolean down) {
        if (down) {
            keysDown.add(code);
        } else {
            keysDown.remove(code);
        }
    }
}
