// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String fallback, Object[] args) {
        this.text = text;
        this.fallback = fallback;
        this.args = args;
    }

    public MutableComponent append(Component part) {
        siblings.add(part);
        return this;
    }

    public MutableComponent append(String part) { return append(Component.literal(part)); }

    /**
     * The formats are dropped here; Minecraft's withStyle applies them to this component.
     */
    public MutableComponent withStyle(ChatFormatting... formats) { return this; }

    public MutableComponent withStyle(Style style) { return this; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(args == null ? text : translate());
        for (Component part : siblings) sb.append(part.getString());
        return sb.toString();
    }

    /** Fills each %s with the next argument; one without an argument stays as written. */
    private String translate() {
        // Only plain %s is filled; Minecraft also handles positional %1$s and the %% escape.
        String s = Language.getInstance().getOrDefault(text, fallback == null ? text : fallback);
        StringBuilder sb = new StringBuilder();
        int at = 0, next = 0;
        for (int i; (i = s.indexOf("%s", at)) >= 0; at = i + 2) {
            Object a = next < args.length ? args[next++] : "%s";
            sb.append(s, at, i).append(a instanceof Component c ? c.getString() : a);
        }
        return sb.append(s, at, s.length()).toString();
    }

    @Override
    public String toString() { return getString(); }
}
