// Stand-in for Minecraft's InputConstants.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    private static final Map<String, Key> BY_NAME = new HashMap<>();

    static {
        for (char c = 'a'; c <= 'z'; c++) add("keyboard." + c, Type.KEYSYM, GLFW.GLFW_KEY_A + c - 'a');
        add("keyboard.space", Type.KEYSYM, GLFW.GLFW_KEY_SPACE);
        add("keyboard.tab", Type.KEYSYM, GLFW.GLFW_KEY_TAB);
        add("keyboard.escape", Type.KEYSYM, GLFW.GLFW_KEY_ESCAPE);
        add("keyboard.left.shift", Type.KEYSYM, GLFW.GLFW_KEY_LEFT_SHIFT);
        add("keyboard.left.alt", Type.KEYSYM, GLFW.GLFW_KEY_LEFT_ALT);
        String[] buttons = {"left", "right", "middle", "4", "5"}; // GLFW buttons 0 to 4
        for (int i = 0; i < buttons.length; i++) add("mouse." + buttons[i], Type.MOUSE, i);
    }

    private static void add(String name, Type type, int code) {
        BY_NAME.put("key." + name, new Key("key." + name, type, code));
    }

    public static Key getKey(String name) {
        Key key = BY_NAME.get(name);
        if (key == null) throw new IllegalArgumentException("Unknown key name: " + name);
        return key;
    }

    /**
     * Ignores window and reads the key set kept by this Window; Minecraft asks GLFW for the key
     * state of the given window.
     */
    public static boolean isKeyDown(long window, int code) { return Minecraft.getInstance().getWindow().isKeyDown(code); }

    public enum Type {
        KEYSYM, MOUSE;

        public Key getOrCreate(int code) {
            return BY_NAME.values().stream().filter(k -> k.type == this && k.value == code).findFirst()
                    .orElseGet(() -> new Key("key.keyboard.unknown", this, code));
        }
    }

    public record Key(String name, Type type, int value) {
        public Type getType() { return type; }
        public int getValue() { return value; }

        /** "key.keyboard.left.alt" shows as "LEFT ALT", "key.mouse.5" as "MOUSE 5". */
        public Component getDisplayName() {
            String rest = name.substring(name.indexOf('.', 4) + 1).replace('.', ' ').toUpperCase();
            return Component.literal(type == Type.MOUSE ? "MOUSE " + rest : rest);
        }
    }
}
