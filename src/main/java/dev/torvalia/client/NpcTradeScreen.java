/*
 * Shows an NPC's offers as rows with the result item, the price item and amount, the stock, and a
 * Buy button that sends NpcBuyPayload with the NPC's entity id and the row index. init works out
 * the panel size and the buttons from the number of offers. update swaps in fresh data and
 * rebuilds the widgets, so rows and buttons keep matching. Each frame, render counts the player's
 * own items and turns a row's button on only when the price is covered and stock remains.
 */
package dev.torvalia.client;

import dev.architectury.networking.NetworkManager;
import dev.torvalia.trade.NpcBuyPayload;
import dev.torvalia.trade.NpcOffersPayload;
import dev.torvalia.trade.TradeItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** NPC offer UI: offers, prices (Gate Shard or item), stock, Buy. UI only. */
public final class NpcTradeScreen extends Screen {
    /**
     * Panel height is HEADER_H + offers * ROW_H + FOOTER_H, so three offers give 40 + 90 + 20 =
     * 150.
     */
    private static final int PANEL_W = 300;
    private static final int ROW_H = 30;
    private static final int HEADER_H = 40;
    private static final int FOOTER_H = 20;

    /**
     * Replaced by update; the Buy lambdas read this field when clicked, so they use the current
     * entity id.
     */
    private NpcOffersPayload data;
    /**
     * Holds one button per offer, in row order, and render looks them up by the same index.
     */
    private final List<StatButton> buttons = new ArrayList<>();
    private int left;
    private int top;
    private int panelH;

    public NpcTradeScreen(NpcOffersPayload data) {
        // The title key depends only on the payload's broker flag.
        super(Component.translatable(data.broker() ? "npc.torvalia.broker" : "npc.torvalia.scholar"));
        this.data = data;
    }

    public int npcId() {
        return data.entityId();
    }

    /** Server-pushed fresh data: swap it and rebuild the Buy buttons. */
    public void update(NpcOffersPayload fresh) {
        this.data = fresh;
        // rebuildWidgets runs init again, which clears and recreates the buttons and layout for
        // the new offer count.
        rebuildWidgets();
    }

    @Override
    protected void init() {
        // init also runs again on resize and rebuild; without the clear, old buttons would stay in
        // the list and row indexes would point at the wrong button.
        buttons.clear();
        panelH = HEADER_H + data.offers().size() * ROW_H + FOOTER_H;
        left = (this.width - PANEL_W) / 2;
        // Centers the panel; for example a screen 480 wide gives left = (480 - 300) / 2 = 90.
        top = (this.height - panelH) / 2;
        for (int i = 0; i < data.offers().size(); i++) {
            // The lambda needs a copy of i that cannot change.
            int index = i;
            // The button is 44 wide and starts 54 from the panel's right edge, leaving 10 px of
            // margin; +3 centers its 20 px height in the 30 px row.
            StatButton b = new StatButton(left + PANEL_W - 54, rowY(i) + 3, 44, 20,
                    Component.translatableWithFallback("torvalia.npc.buy", "Buy"), this.font,
                    () -> NetworkManager.sendToServer(new NpcBuyPayload(data.entityId(), index)));
            buttons.add(this.addRenderableWidget(b));
        }
    }

    private int rowY(int i) {
        return top + HEADER_H + i * ROW_H;
    }

    private static Item item(String id) {
        ResourceLocation key = ResourceLocation.tryParse(id);
        // Ids that fail to parse or are not in the item registry are shown as a barrier item.
        return key == null ? Items.BARRIER : BuiltInRegistries.ITEM.getOptional(key).orElse(Items.BARRIER);
    }

    /** Client-side affordability count over the hotbar and main inventory slots only. */
    private static int count(Item item) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return 0;
        }
        Inventory inv = mc.player.getInventory();
        int n = 0;
        // Only slots 0 to 35, the hotbar and main inventory, are counted; the Math.min limit stops
        // the loop at a smaller container.
        for (int i = 0; i < Math.min(36, inv.getContainerSize()); i++) {
            ItemStack s = inv.getItem(i);
            if (s.is(item)) {
                n += s.getCount();
            }
        }
        return n;
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        g.fill(left, top, left + PANEL_W, top + panelH, 0xF0101018);
        g.renderOutline(left, top, PANEL_W, panelH, 0xFFE0B040);
        for (int i = 0; i < data.offers().size(); i++) {
            int y = rowY(i);
            // Row stripes are inset 6 px on each side with a 1 px gap, and even rows are brighter.
            g.fill(left + 6, y + 1, left + PANEL_W - 6, y + ROW_H - 1, (i % 2 == 0) ? 0x40FFFFFF : 0x20FFFFFF);
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Background and widgets are drawn first so the text and icons below appear on top.
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(this.font, this.title, this.width / 2, top + 8, 0xFFFFD866);

        int shards = count(TradeItems.GATE_SHARD.get());
        g.renderFakeItem(new ItemStack(TradeItems.GATE_SHARD.get()), left + 10, top + 18);
        g.drawString(this.font, Component.translatableWithFallback("torvalia.npc.shards", "Gate Shards: %s", shards).getString(),
                left + 30, top + 22, 0xFF8FD0FF);

        ItemStack hover = null;
        for (int i = 0; i < data.offers().size(); i++) {
            NpcOffersPayload.OfferView o = data.offers().get(i);
            int y = rowY(i);
            Item resultItem = item(o.itemId());
            Item payItem = item(o.payId());

            ItemStack result = new ItemStack(resultItem, o.count());
            g.renderFakeItem(result, left + 10, y + 6);
            g.renderItemDecorations(this.font, result, left + 10, y + 6);
            // Hover uses the 16 by 16 icon area, and the tooltip is drawn after the loop so it
            // lies over every row.
            if (mouseX >= left + 10 && mouseX < left + 26 && mouseY >= y + 6 && mouseY < y + 22) {
                hover = result;
            }

            String path = BuiltInRegistries.ITEM.getKey(resultItem).getPath();
            g.drawString(this.font, result.getHoverName().getString(), left + 32, y + 4, 0xFFFFFFFF);
            // The description key is built from the item's registry path; the empty fallback means
            // rows without a translation show only the name.
            String desc = Component.translatableWithFallback("npc.torvalia.desc." + path, "").getString();
            if (!desc.isEmpty()) {
                g.drawString(this.font, desc, left + 32, y + 15, 0xFF888899);
            }

            int have = count(payItem);
            boolean afford = have >= o.price();
            boolean inStock = o.stock() > 0;
            // The price column starts 160 px left of the panel's right edge, with the stock text
            // 44 px further right.
            int px = left + PANEL_W - 160;
            g.renderFakeItem(new ItemStack(payItem), px, y + 6);
            g.drawString(this.font, "x" + o.price(), px + 18, y + 11, afford ? 0xFFFFFFFF : 0xFFFF6666);
            g.drawString(this.font,
                    Component.translatableWithFallback("torvalia.npc.stock", "Stock %s/%s", o.stock(), o.maxStock()).getString(),
                    px + 44, y + 11, inStock ? 0xFF99DD99 : 0xFFFF6666);

            // Setting this every frame makes the button follow inventory and stock changes without
            // any rebuild.
            buttons.get(i).active = afford && inStock;
        }
        if (hover != null) {
            g.renderTooltip(this.font, hover, mouseX, mouseY);
        }
        g.drawCenteredString(this.font,
                Component.translatableWithFallback("torvalia.npc.hint", "Prices scale with your level. Stock restocks daily.")
                        .getString(),
                this.width / 2, top + panelH - 14, 0xFF777777);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }
}
