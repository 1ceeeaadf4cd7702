/*
 * Checks that a player's data, once changed and marked dirty, is written to its file in the data
 * folder within twenty ticks and reads back unchanged after the game restarts.
 */
package dev.torvalia.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torvalia.Game;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Player data is flushed once a second and read back when the world starts again. */
class PlayerDataStoreTest {

    @Test
    void flushedDataSurvivesARestart() {
        PlayerData data = PlayerDataStore.of(Game.get().player);
        data.level = 7;
        PlayerDataStore.markDirty(Game.get().player);
        Path file = Game.folder().resolve("data").resolve(PlayerDataStore.NAME + ".dat");
        // Twenty ticks is one second of game time, the flush period the class comment names, so
        // the file must exist by now.
        Game.get().tick(20);
        assertTrue(Files.exists(file));

        // The level is read through a fresh lookup after the restart, so 7 can only come from the
        // file written above.
        Game.restart();
        assertEquals(7, PlayerDataStore.of(Game.get().player).level);
    }
}
