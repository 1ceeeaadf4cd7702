// Stand-in for Minecraft's Language.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    /** Reads each "assets" directory the class loader sees (the classes are never in a jar here). */
    private Language() {
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                for (File ns : new File(url.toURI()).listFiles()) {
                    File lang = new File(ns, "lang/en_us.json");
                    if (lang.isFile()) read(lang);
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not read the lang files", e);
        }
    }

    private void read(File lang) throws IOException {
        try (Reader r = new FileReader(lang, StandardCharsets.UTF_8)) {
            // Stores each value as written; Minecraft rewrites %d and %f placeholders to %s while
            // loading.
            JsonParser.parseReader(r).getAsJsonObject().entrySet()
                    .forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public String getOrDefault(String key, String fallback) { return entries.getOrDefault(key, fallback); }
}
