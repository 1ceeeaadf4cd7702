// Stand-in for NeoForge's mod loading.
package net.neoforged.fml;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public final class ModLoader {
    /** The host's own packages: everything else in a folder that holds a mods.toml is a mod's class. */
    private static final List<String> HOST = List.of("net/minecraft/", "com/mojang/", "dev/architectury/", "net/neoforged/");

    private static IEventBus modBus;

    private ModLoader() {}

    /** Loads every mod once: a second world in the same process keeps them. */
    public static synchronized void load(Dist dist) {
        if (modBus != null) return;
        // One bus is shared by all mods; NeoForge gives each mod container its own bus.
        modBus = BusBuilder.builder().build();
        try {
            List<Class<?>> classes = scan();
            for (Class<?> c : classes) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub != null && Arrays.asList(sub.value()).contains(dist)) modBus.register(c);
            }
            for (Class<?> c : classes) {
                // Only a constructor taking just an IEventBus is looked up; NeoForge also accepts
                // ModContainer and Dist parameters.
                if (c.isAnnotationPresent(Mod.class)) c.getConstructor(IEventBus.class).newInstance(modBus);
            }
        } catch (IOException | ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        if (dist == Dist.CLIENT) modBus.post(new EntityRenderersEvent.AddLayers());
    }

    private static List<Class<?>> scan() throws IOException, ClassNotFoundException, URISyntaxException {
        List<Class<?>> out = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            // Mods inside jars are skipped here, unlike NeoForge, which loads mod jars.
            if (!"file".equals(toml.getProtocol())) continue;
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (String n : files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                        .filter(n -> n.endsWith(".class") && HOST.stream().noneMatch(n::startsWith)).sorted().toList()) {
                    out.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, loader));
                }
            }
        }
        return out;
    }
}
