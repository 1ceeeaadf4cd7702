/*
 * Checks against the shared Game client that the mod starts up. Its HUD draws over the screen, a
 * restart joins with the expected offline name and UUID and logs the mod handshake, and every
 * translation key the screens use has English text.
 */
package dev.torvalia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torvalia.data.Element;
import dev.torvalia.data.Stat;
import dev.torvalia.data.TorvaliaClass;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void loadsRegistersCommandsKeysAndHud() throws Exception {
        // Closes the awakening screen that greets a classless player.
        Game.run("tick");
        Game.get().mc.setScreen(null);
        // The screenshot is written inside the world folder, which is a fresh temporary one.
        var shot = Game.folder().resolve("hud.png");
        Game.run("shot " + shot);
        BufferedImage image = ImageIO.read(shot.toFile());
        // The status panel's level line is drawn at the top left, over a one-colour backdrop.
        assertNotEquals(image.getRGB(4, 4), image.getRGB(200, 200));
    }

    @Test
    void joinsUnderThePinnedSessionAndShakesHands() {
        String log = Game.restart();
        Main game = Game.get();
        assertEquals("Player896", game.player.getName().getString());
        // The offline-mode UUID is a name-based UUID of OfflinePlayer: followed by the name.
        assertEquals(UUID.nameUUIDFromBytes("OfflinePlayer:Player896".getBytes(StandardCharsets.UTF_8)),
                game.player.getUUID());
        // The log here is the restart's standard error, which must hold the server's handshake
        // line.
        assertTrue(log.contains("Player896 has Torvalia on their client"));
    }

    @Test
    void everyKeyTheScreensShowHasEnglishText() {
        for (TorvaliaClass c : TorvaliaClass.values()) assertTranslated(c.nameKey(), c.descriptionKey());
        for (Element e : Element.values()) assertTranslated(e.nameKey(), e.descriptionKey());
        for (Stat s : Stat.values()) assertTranslated("stat.torvalia." + s.id());
        assertTranslated("key.torvalia.status", "key.torvalia.parry", "key.torvalia.dodge", "key.categories.torvalia",
                "block.torvalia.grave", "item.torvalia.respec_token");
    }

    private static void assertTranslated(String... keys) {
        // A translatable component with no translation renders as its key, so an equal string
        // means the key is missing.
        for (String key : keys) assertNotEquals(key, Component.translatable(key).getString());
    }
}
