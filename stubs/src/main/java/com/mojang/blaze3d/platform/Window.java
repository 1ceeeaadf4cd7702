// Stand-in for Minecraft's Window.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class Window {
    private final Set<Integer> keysDown = new HashSet<>();

    public long getWindow() { return 1L; }
    /**
     * Fixed sizes, where Minecraft's follow the window size and GUI scale.
     */
    public int getGuiScaledWidth() { return 427; }
    public int getGuiScaledHeight() { return 240; }
    public boolean isKeyDown(int code) { return keysDown.contains(code); }

    public void setKeyDown(int code, boolean down) {
        if (down) keysDown.add(code);
        else keysDown.remove(code);
    }
}
