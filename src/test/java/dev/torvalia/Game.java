/*
 * Starts one console game client in a fresh temporary world folder on first use and shares it
 * across every test in the run. run feeds console lines to that client and returns what they
 * printed to standard output. restart quits, starts a new instance on the same folder, and returns
 * what went to standard error during the start and the first tick. Both swap a process-wide output
 * stream while they run.
 */
package dev.torvalia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/**
 * The console launcher started once per test run on a fresh world folder, so every test goes
 * through the mod as the launcher joins it. A restart quits and starts the same folder again.
 */
public final class Game {
    private static Path folder;
    private static Main main;

    private Game() {}

    /**
     * Synchronized so that concurrent first calls create only one folder and one game.
     */
    public static synchronized Main get() {
        if (main == null) {
            try {
                folder = Files.createTempDirectory("torvalia-world");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            main = new Main(folder);
        }
        return main;
    }

    /**
     * Calls get so the folder exists before it is returned.
     */
    public static Path folder() {
        get();
        return folder;
    }

    /** Quits and starts the same world folder again; returns what the start and its first tick logged. */
    public static synchronized String restart() {
        get().quit();
        return capture(() -> {
            main = new Main(folder);
            main.tick(1);
        }, true);
    }

    /** Runs console lines and returns what they printed. */
    public static String run(String... lines) {
        Main game = get();
        return capture(() -> {
            for (String line : lines) {
                game.run(line);
            }
        }, false);
    }

    /**
     * The stream is restored in finally, even if the action throws. The captured text is echoed to
     * the old stream so it still shows in the test output.
     */
    private static String capture(Runnable action, boolean err) {
        PrintStream old = err ? System.err : System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush makes every println reach bytes before toString reads it.
        PrintStream into = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        if (err) {
            System.setErr(into);
        } else {
            System.setOut(into);
        }
        try {
            action.run();
        } finally {
            if (err) {
                System.setErr(old);
            } else {
                System.setOut(old);
            }
        }
        String text = bytes.toString(StandardCharsets.UTF_8);
        old.print(text);
        return text;
    }
}
