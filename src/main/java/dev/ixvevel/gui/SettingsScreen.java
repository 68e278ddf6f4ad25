/*
 * Draws a settings panel for the IxveVelConfig singleton and turns mouse input into edits of that
 * config. Both init and every render rebuild the list of Row records with layout(), which also
 * sets the panel bounds px/py/pw/ph. Drawing and hit-testing walk that same list, so a control's
 * clickable area matches where it was drawn. The dragging field carries the active slider id from
 * a click, through drags, to the release that saves. Closing the screen or removing it also saves
 * the config.
 */
package dev.ixvevel.gui;

import dev.ixvevel.config.IxveVelConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** Settings screen drawn as a framed paper panel with a gold inner rule. */
public final class SettingsScreen extends Screen {
    /**
     * Colors are ARGB; the FF alpha byte makes these opaque.
     */
    private static final int PAPER = 0xFFF3EAD3, PAPER_DARK = 0xFFE3D6B4, INK = 0xFF22202B, INDIGO = 0xFF2A3F73;
    private static final int VERMILION = 0xFFD0342C, GOLD = 0xFFC9A23E, MUTED = 0xFF6F6A5E;
    /**
     * Black at alpha 0x55 gives a translucent drop shadow.
     */
    private static final int SHADOW = 0x55000000;
    private static final int LEFT_GLFW = 0;   // left button in GLFW numbering
    /**
     * The ids 0 to 7 also index LABELS, and layout treats ids up to TASSEL as toggles, so the
     * order matters.
     */
    private static final int LIGHTNING = 0, TASSEL = 1, GLOW = 2, AURA = 3, TOOL_AURA = 4, SPREAD = 5,
            SPEED = 6, DENSITY = 7, COLOR = 8, SHADERS = 9, RESET = 10, DONE = 11;
    private final Screen parent;
    /**
     * These panel bounds are written by layout() as a side effect, so they hold values only after
     * init or a render.
     */
    private int px, py, pw, ph;

    public SettingsScreen(Screen parent) { super(Component.literal("Voxora Tools")); this.parent = parent; }

    public static void open(Screen parent) { Minecraft.getInstance().gui.setScreen(new SettingsScreen(parent)); }

    /** Keeps the game running while the menu is open. */
    @Override public boolean isPauseScreen() { return false; }

    /**
     * Saves, then shows the screen that was passed to the constructor.
     */
    @Override public void onClose() { IxveVelConfig.get().save(); minecraft.gui.setScreen(parent); }
    @Override public void removed() { IxveVelConfig.get().save(); }

    private enum Kind { TOGGLE, SLIDER, COLORS, CYCLE, BUTTON }
    /** One laid-out control row. Built only from the live {@code width}/{@code height}, so the
     *  layout survives resize and is shared by rendering and input hit-testing. */
    private record Row(Kind kind, int id, int x, int y, int w, int h) {
        /**
         * Bounds are half-open, so a pixel on a row's right or bottom edge belongs to the gap or
         * the next row, never to both rows.
         */
        boolean contains(double mx, double my) { return mx >= x && mx < x + w && my >= y && my < y + h; }
    }
    /**
     * Stays empty until init runs layout().
     */
    private List<Row> rows = List.of();

    /** Compute rows from the current screen size, shrinking progressively when it is small. */
    private List<Row> layout() {
        // Tiers are tried in order and the first that fits is kept; if none fits, the loop ends
        // holding the last, most compact tier.
        int[][] tiers = {{20, 6, 38}, {16, 3, 38}, {14, 2, 32}};   // { row, gap, headerH } by ascending compactness
        int rowH = 14, gap = 2, header = 32, pad = 16, colorExtra = 12, foot = 14, needed = 0;
        for (int[] t : tiers) { rowH = t[0]; gap = t[1]; header = t[2];
            // There are eleven row slots (eight controls, colors, shaders, buttons) and ten gaps
            // between them. For example, the first tier needs 38+10+220+60+12+14 = 354 and fits
            // when the height is at least 366; the third tier needs 242.
            needed = header + 10 + 11 * rowH + 10 * gap + colorExtra + foot; if (needed <= height - 12) break; }
        // The width is fixed; py is clamped to 6, so a panel taller than the screen still starts
        // on-screen.
        pw = 288; ph = needed; px = (width - pw) / 2; py = Math.max(6, (height - ph) / 2);
        // Content is inset by pad on both sides and starts 10 px below the header.
        int x = px + pad, w = pw - 2 * pad, y = py + header + 10;
        List<Row> out = new ArrayList<>();
        for (int id : new int[]{LIGHTNING, TASSEL, GLOW, AURA, TOOL_AURA, SPREAD, SPEED, DENSITY}) {
            // LIGHTNING and TASSEL become toggles; the other six ids become sliders.
            out.add(new Row(id <= TASSEL ? Kind.TOGGLE : Kind.SLIDER, id, x, y, w, rowH)); y += rowH + gap; }
        // The color row is colorExtra taller to fit the preset name that colors() draws at r.y +
        // 19.
        out.add(new Row(Kind.COLORS, COLOR, x, y, w, rowH + colorExtra)); y += rowH + colorExtra + gap;
        out.add(new Row(Kind.CYCLE, SHADERS, x, y, w, rowH)); y += rowH + gap;
        // The right button takes w - half - gap, so any odd pixel goes to it. For example, w=256
        // and gap=3 give a left of 126 and a right of 127.
        int half = (w - gap) / 2;
        out.add(new Row(Kind.BUTTON, RESET, x, y, half, rowH));
        out.add(new Row(Kind.BUTTON, DONE, x + half + gap, y, w - half - gap, rowH));
        return out;
    }

    /**
     * Building rows here lets clicks hit-test before the first render.
     */
    @Override protected void init() { rows = layout(); }

    /**
     * Indexed by control id; only ids 0 to 7 are ever looked up.
     */
    private static final String[] LABELS = {"Petir saat di-enchant", "Gantungan (rumbai)", "Glow petir",
            "Aura petir", "Aura alat", "Tebal aura", "Kecepatan", "Jumlah petir"};
    /**
     * Every control starts 112 px into its row, leaving room for the label.
     */
    private static int controlX(Row r) { return r.x + 112; }
    /**
     * Any id not matched earlier falls through to density; min, max and setValue use the same
     * chain.
     */
    private float value(int id) { IxveVelConfig c = IxveVelConfig.get();
        return id == GLOW ? c.glow : id == AURA ? c.aura : id == TOOL_AURA ? c.toolAura
                : id == SPREAD ? c.auraSpread : id == SPEED ? c.speed : c.density; }
    private static float min(int id) { return id == GLOW ? IxveVelConfig.GLOW_MIN : id == AURA ? IxveVelConfig.AURA_MIN
            : id == TOOL_AURA ? IxveVelConfig.TOOL_AURA_MIN : id == SPREAD ? IxveVelConfig.SPREAD_MIN
            : id == SPEED ? IxveVelConfig.SPEED_MIN : IxveVelConfig.DENSITY_MIN; }
    private static float max(int id) { return id == GLOW ? IxveVelConfig.GLOW_MAX : id == AURA ? IxveVelConfig.AURA_MAX
            : id == TOOL_AURA ? IxveVelConfig.TOOL_AURA_MAX : id == SPREAD ? IxveVelConfig.SPREAD_MAX
            : id == SPEED ? IxveVelConfig.SPEED_MAX : IxveVelConfig.DENSITY_MAX; }
    private void setValue(int id, float v) {
        // Snaps to the nearest 0.05: 0.537 becomes round(10.74)=11, which is 0.55. Range clamping
        // is left to dragTo.
        IxveVelConfig c = IxveVelConfig.get(); v = Math.round(v * 20) / 20f;
        if (id == GLOW) c.glow = v; else if (id == AURA) c.aura = v;
        else if (id == TOOL_AURA) c.toolAura = v; else if (id == SPREAD) c.auraSpread = v;
        else if (id == SPEED) c.speed = v; else c.density = v; }
    private static int sliderTrackLeft(Row r) { return controlX(r); }
    private static int sliderTrackRight(Row r) { return r.x + r.w - 40; }
    private void dragTo(Row r, double mx) {
        // The fraction along the track. With w=256 the track runs from x+112 to x+216 (104 px), so
        // a pointer at x+164 gives t=0.5, halfway between min and max.
        float t = (float) ((mx - sliderTrackLeft(r)) / (sliderTrackRight(r) - sliderTrackLeft(r)));
        // Clamping pins the value to min or max when the pointer is dragged past either end.
        t = Math.max(0f, Math.min(1f, t));
        setValue(r.id, min(r.id) + t * (max(r.id) - min(r.id))); }

    @Override public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partial) {
        g.fill(0, 0, width, height, 0xB0000000);   // plain dimming, without the vanilla blur
    }

    @Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partial) {
        super.extractRenderState(g, mouseX, mouseY, partial);
        // Recomputing every frame applies a resize at once and refreshes px/py before the panel is
        // drawn.
        rows = layout();
        IxveVelConfig cfg = IxveVelConfig.get();

        // glow ring + soft shadow + paper panel
        for (int i = 4; i >= 1; i--) g.fill(px - i * 2, py - i * 2, px + pw + i * 2, py + ph + i * 2,
                (0x10 + (5 - i) * 7) << 24 | 0xD0342C);
        // The shadow is offset 3 px right and down. The four glow fills above grow 2 px per step,
        // with alpha from 0x17 outermost to 0x2E innermost, and they overlap, so the glow deepens
        // toward the panel.
        g.fill(px + 3, py + 3, px + pw + 3, py + ph + 3, SHADOW);
        g.fill(px, py, px + pw, py + ph, PAPER);
        frame(g, px, py, pw, ph, INK);
        // The gold rule sits 3 px inside the ink border.
        frame(g, px + 3, py + 3, pw - 6, ph - 6, GOLD);

        // header: indigo band, vermilion rule, title and subtitle
        g.fill(px + 1, py + 1, px + pw - 1, py + 34, INDIGO);
        // This 2 px rule ends at py+36; the tier header heights of 32 and 38 leave space for it.
        g.fill(px + 1, py + 34, px + pw - 1, py + 36, VERMILION);
        g.text(font, "刀", px + 14, py + 13, GOLD, false);
        g.text(font, "Voxora Tools", px + 30, py + 13, PAPER, false);
        String sub = "Pengaturan efek";
        // Right-aligned 14 px from the panel's right edge.
        g.text(font, sub, px + pw - 14 - font.width(sub), py + 13, PAPER_DARK, false);

        for (Row r : rows) {
            boolean hover = r.contains(mouseX, mouseY);
            switch (r.kind) {
                case TOGGLE -> toggle(g, r, hover, r.id == LIGHTNING ? cfg.lightning : cfg.tassel);
                case SLIDER -> slider(g, r, hover);
                case COLORS -> colors(g, r, mouseX, mouseY, cfg);
                case CYCLE -> cycle(g, r, hover, cfg);
                // Only DONE is drawn as the primary, vermilion button.
                case BUTTON -> button(g, r, hover, r.id == RESET ? "Atur ulang" : "Selesai", r.id == DONE);
            }
        }
    }

    /**
     * All four 1 px edges lie inside the rectangle, so a frame never grows past x+w or y+h.
     */
    private static void frame(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        g.fill(x, y, x + w, y + 1, color); g.fill(x, y + h - 1, x + w, y + h, color);
        g.fill(x, y, x + 1, y + h, color); g.fill(x + w - 1, y, x + w, y + h, color);
    }
    /** Text y for a row, vertically centered within its first 20 pixels. */
    private int textY(Row r) { return r.y + (Math.min(r.h, 20) - 9) / 2 + 1; }

    private void label(GuiGraphicsExtractor g, Row r, boolean hover) {
        g.text(font, LABELS[r.id], r.x, textY(r), hover ? VERMILION : INK, false); }

    private void toggle(GuiGraphicsExtractor g, Row r, boolean hover, boolean on) {
        label(g, r, hover);
        // A 32x14 switch, right-aligned and centered vertically in the row.
        int w = 32, h = 14, x = r.x + r.w - w, y = r.y + (r.h - h) / 2;
        g.fill(x, y, x + w, y + h, on ? VERMILION : PAPER_DARK); frame(g, x, y, w, h, INK);
        // The 8 px knob sits 3 px in from the side that matches the state.
        int kx = on ? x + w - 11 : x + 3;
        g.fill(kx, y + 3, kx + 8, y + h - 3, on ? PAPER : MUTED);
        // The state text is right-aligned 8 px left of the switch.
        String s = on ? "Aktif" : "Mati"; g.text(font, s, x - 8 - font.width(s), textY(r), on ? INK : MUTED, false);
    }

    private void slider(GuiGraphicsExtractor g, Row r, boolean hover) {
        // The label stays highlighted while this slider is dragged, even after the pointer leaves
        // the row.
        label(g, r, hover || dragging == r.id);
        // This is the inverse of dragTo, so the knob lands where the pointer set the value.
        float v = value(r.id), t = (v - min(r.id)) / (max(r.id) - min(r.id));
        int left = sliderTrackLeft(r), right = sliderTrackRight(r), mid = r.y + r.h / 2;
        int knob = left + Math.round(t * (right - left));
        g.fill(left, mid - 1, right, mid + 1, INK);
        g.fill(left, mid - 1, knob, mid + 1, VERMILION);
        g.fill(knob - 3, mid - 7, knob + 3, mid + 7, GOLD); frame(g, knob - 3, mid - 7, 6, 14, INK);
        // Speed and density show as a two-decimal multiplier such as x1.25; the others show as
        // percent, so 0.55 shows as 55%.
        String s = (r.id == SPEED || r.id == DENSITY) ? "x" + String.format("%.2f", v) : Math.round(v * 100) + "%";
        g.text(font, s, r.x + r.w - font.width(s), textY(r), INK, false);
    }

    private void colors(GuiGraphicsExtractor g, Row r, int mx, int my, IxveVelConfig cfg) {
        g.text(font, "Warna", r.x, r.y + 5, INK, false);
        IxveVelConfig.ColorPreset[] all = IxveVelConfig.ColorPreset.values();
        IxveVelConfig.ColorPreset hovered = null;
        for (int i = 0; i < all.length; i++) {
            // Swatches are 14 px on a 16 px pitch. handleClick divides by 16, so the 2 px gap
            // after a swatch also selects it.
            int sx = controlX(r) + i * 16, sy = r.y + 2;
            boolean on = cfg.color == all[i], hov = mx >= sx && mx < sx + 14 && my >= sy && my < sy + 14;
            if (hov) hovered = all[i];
            if (on) g.fill(sx - 2, sy - 2, sx + 16, sy + 16, GOLD);
            // MATERIAL is drawn as an indigo and vermilion split instead of its rgb.
            if (all[i] == IxveVelConfig.ColorPreset.MATERIAL) {
                g.fill(sx, sy, sx + 14, sy + 7, INDIGO);
                g.fill(sx, sy + 7, sx + 14, sy + 14, VERMILION);
            } else g.fill(sx, sy, sx + 14, sy + 14, 0xFF000000 | all[i].rgb);
            frame(g, sx, sy, 14, 14, INK);
        }
        // A hovered swatch previews its name; otherwise the current preset's name is shown.
        IxveVelConfig.ColorPreset shown = hovered != null ? hovered : cfg.color;
        g.text(font, shown.label, controlX(r), r.y + 19, MUTED, false);
    }

    private void cycle(GuiGraphicsExtractor g, Row r, boolean hover, IxveVelConfig cfg) {
        g.text(font, "Mode shader", r.x, textY(r), hover ? VERMILION : INK, false);
        int x = controlX(r), w = r.x + r.w - x;
        g.fill(x, r.y, x + w, r.y + r.h, hover ? PAPER_DARK : PAPER);
        frame(g, x, r.y, w, r.h, INK);
        String s = "< " + cfg.shaders.label + " >";
        g.text(font, s, x + (w - font.width(s)) / 2, textY(r), INK, false);
    }

    private void button(GuiGraphicsExtractor g, Row r, boolean hover, String text, boolean primary) {
        // Primary darkens its vermilion on hover; secondary turns indigo.
        int fill = primary ? (hover ? 0xFFB02A23 : VERMILION) : (hover ? INDIGO : PAPER);
        g.fill(r.x, r.y, r.x + r.w, r.y + r.h, fill);
        frame(g, r.x, r.y, r.w, r.h, INK);
        int color = (primary || hover) ? PAPER : INK;
        g.text(font, text, r.x + (r.w - font.width(text)) / 2, textY(r), color, false);
    }

    /**
     * The id of the slider being dragged, or -1 when none is. It is set by handleClick and cleared
     * by mouseReleased.
     */
    private int dragging = -1;

    /** True for a left click; the game numbers buttons as GLFW does, so 1 is the right button. */
    private boolean isLeft(MouseButtonEvent event) { return event.button() == LEFT_GLFW; }

    /** Run click handling on the client thread. */
    @Override public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Off-thread, the click is queued and reported as handled right away, before its real
        // result is known.
        if (!minecraft.isSameThread()) { minecraft.execute(() -> handleClick(event, doubleClick)); return true; }
        return handleClick(event, doubleClick);
    }

    private boolean handleClick(MouseButtonEvent event, boolean doubleClick) {
        // Clicks with any other button go to the base class.
        if (!isLeft(event)) return super.mouseClicked(event, doubleClick);
        IxveVelConfig cfg = IxveVelConfig.get();
        for (Row r : rows) {
            if (!r.contains(event.x(), event.y())) continue;
            switch (r.kind) {
                // Toggles save at once, while sliders save only on release.
                case TOGGLE -> { if (r.id == LIGHTNING) cfg.lightning = !cfg.lightning; else cfg.tassel = !cfg.tassel; cfg.save(); }
                // Applying the click position at once makes a plain click set the value without a
                // drag.
                case SLIDER -> { dragging = r.id; dragTo(r, event.x()); }
                case COLORS -> {
                    // Flooring turns positions left of the first swatch into a negative index,
                    // which the check below rejects.
                    int i = (int) Math.floor((event.x() - controlX(r)) / 16.0);
                    IxveVelConfig.ColorPreset[] all = IxveVelConfig.ColorPreset.values();
                    // Only the swatch band from r.y+2 to r.y+16 counts, so clicking the name below
                    // does nothing.
                    if (i >= 0 && i < all.length && event.y() >= r.y + 2 && event.y() < r.y + 16) {
                        cfg.color = all[i]; cfg.save(); }
                }
                case CYCLE -> { IxveVelConfig.ShaderMode[] all = IxveVelConfig.ShaderMode.values();
                        // The modulo wraps from the last mode back to the first.
                        cfg.shaders = all[(cfg.shaders.ordinal() + 1) % all.length]; cfg.save(); }
                // DONE goes through onClose, which saves and returns to the parent.
                case BUTTON -> { if (r.id == RESET) { cfg.reset(); cfg.save(); } else onClose(); }
            }
            // The first row containing the point consumes the click, even a click in the COLORS
            // row that misses every swatch.
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        // Requeues itself on the client thread, where this check then passes.
        if (!minecraft.isSameThread()) { minecraft.execute(() -> mouseDragged(event, dx, dy)); return true; }
        if (dragging < 0) return super.mouseDragged(event, dx, dy);
        // The row is looked up by id in the current rows, so a drag follows a layout rebuilt after
        // a resize.
        for (Row r : rows) if (r.kind == Kind.SLIDER && r.id == dragging) dragTo(r, event.x());
        return true;
    }

    @Override public boolean mouseReleased(MouseButtonEvent event) {
        if (!minecraft.isSameThread()) { minecraft.execute(() -> mouseReleased(event));  return true; }
        // Any button release ends the drag, and the config is saved once, at the end of the drag.
        if (dragging >= 0) { dragging = -1; IxveVelConfig.get().save(); return true; }
        return super.mouseReleased(event);
    }
}
