// Stand-in for Minecraft's KeyMapping: a binding that tracks its key's held state and queued presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    /** Every registered mapping; a key press reaches those bound to it. */
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int code, String category) {
        this.key = type.getOrCreate(code);
    }

    public KeyMapping(String name, int code, String category) {
        this(name, InputConstants.Type.KEYSYM, code, category);
    }

    /** Host: adds a mapping to those key presses reach (KeyMappingRegistry and Options call it). */
    public static void register(KeyMapping mapping) {
        if (!ALL.contains(mapping)) {
            ALL.add(mapping);
        }
    }

    /** Host: the key went down or up; a press also queues one click on each mapping bound to it. */
    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping m : ALL) {
            if (m.key.equals(key)) {
                m.down = down;
                m.clickCount += down ? 1 : 0;
            }
        }
    }

    public static void releaseAll() {
        ALL.forEach(m -> m.down = false);
    }

    public boolean isDown() { return down; }

    /** Takes one queued press; false when none is left. */
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public boolean matches(int keyCode, int scanCode) {
        return key.getType() == InputConstants.Type.KEYSYM && key.getValue() == keyCode;
    }

    public String saveString() { return key.getName(); }

    public Component getTranslatedKeyMessage() { return key.getDisplayName(); }
}
