// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final Set<KeyMapping> ALL = new LinkedHashSet<>();
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    /**
     * The name and category are dropped; only the bound key is kept.
     */
    public KeyMapping(String name, InputConstants.Type type, int code, String category) { key = type.getOrCreate(code); }
    public KeyMapping(String name, int code, String category) { this(name, InputConstants.Type.KEYSYM, code, category); }
    public static void register(KeyMapping mapping) { ALL.add(mapping); }

    /** A press also queues one click on each mapping bound to the key. */
    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping m : ALL) {
            if (m.key.equals(key)) {
                m.down = down;
                m.clickCount += down ? 1 : 0;
            }
        }
    }

    public static void releaseAll() { ALL.forEach(m -> m.down = false); }
    public boolean isDown() { return down; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean matches(int keyCode, int scanCode) {
        // The scan code is ignored, so a binding by scan code never matches here.
        return key.getType() == InputConstants.Type.KEYSYM && key.getValue() == keyCode;
    }

    public String saveString() { return key.name(); }
    public Component getTranslatedKeyMessage() { return key.getDisplayName(); }
}
