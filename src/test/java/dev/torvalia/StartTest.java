package dev.torvalia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.tree.CommandNode;

import dev.torvalia.data.Element;
import dev.torvalia.data.Stat;
import dev.torvalia.data.TorvaliaClass;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/** The mod loads as NeoForge would and the launcher joins its world under the pinned dev session. */
class StartTest {

    @Test
    void loadsRegistersCommandsKeysAndHud() throws Exception {
        Main game = Game.get();
        // A player without a class is greeted by the awakening screen, which only a choice closes.
        Game.run("tick");
        game.mc.setScreen(null);
        assertTrue(Game.run("/give @s torvalia:gate_shard 2").contains("Gave 2 [Gate Shard]"));

        // /torvalia tower, /torvalia locate and /locate structure torvalia:spire are run by SpireTest.
        CommandNode<CommandSourceStack> root = game.server.getCommands().getDispatcher().getRoot();
        assertNotNull(root.getChild("gate").getChild("spawn"));

        var shot = Game.folder().resolve("hud.png");
        Game.run("shot " + shot);
        BufferedImage image = ImageIO.read(shot.toFile());
        // The status panel's level line is drawn at the top left; the backdrop alone is one colour.
        assertNotEquals(image.getRGB(4, 4), image.getRGB(200, 200));
    }

    @Test
    void joinsUnderThePinnedSessionAndShakesHands() {
        String log = Game.restart();
        Main game = Game.get();
        assertEquals("Player896", game.player.getName().getString());
        assertEquals(UUID.nameUUIDFromBytes("OfflinePlayer:Player896".getBytes(StandardCharsets.UTF_8)),
                game.player.getUUID());
        assertTrue(log.contains("Player896 has Torvalia on their client"), log);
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
        for (String key : keys) assertNotEquals(key, Component.translatable(key).getString(), "no English text for " + key);
    }
}
