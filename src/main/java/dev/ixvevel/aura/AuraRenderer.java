/*
 * Renders the lightning aura as a special item model. The codec reads a tool name and an optional
 * colour, and bake looks up that tool's paths once. On each frame, submit returns early unless
 * lightning is on and the item has foil. Otherwise it takes the render type and colour from the
 * live config and hands the collector a callback. That callback walks every path with one Brush,
 * laying a tapered strip along the path's segments and a few moving bolts, each of them four
 * zigzag quads plus a square halo.
 */
package dev.ixvevel.aura;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.ixvevel.config.IxveVelConfig;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector3fc;

/**
 * Draws the lightning aura of an enchanted tool along its {@link AuraPaths}: a flat strip through
 * each path, and short jagged bolts that flow along it, each with a halo.
 */
public final class AuraRenderer implements SpecialModelRenderer<Boolean> {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("ixvevel", "aura");
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ixvevel", "textures/entity/aura.png");
    /**
     * Used as the light of every vertex, in place of the light argument that submit receives but
     * never reads.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    /**
     * Each point is {x, y, half-width} in model pixels; the list is set at bake and only read by
     * submit.
     */
    private final List<List<float[]>> paths;
    /** The item's own colour, 0xRRGGBB, used by the MATERIAL preset. */
    private final int color;

    private AuraRenderer(List<List<float[]>> paths, int color) {
        this.paths = paths;
        this.color = color;
    }

    public record Unbaked(String tool, int color) implements SpecialModelRenderer.Unbaked<Boolean> {
        /**
         * tool is required, so JSON without it does not decode; color falls back to 0xFFFFFF.
         */
        public static final MapCodec<Unbaked> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.STRING.fieldOf("tool").forGetter(Unbaked::tool),
                Codec.INT.optionalFieldOf("color", 0xFFFFFF).forGetter(Unbaked::color)
        ).apply(i, Unbaked::new));

        @Override
        public SpecialModelRenderer<Boolean> bake(BakingContext context) {
            return new AuraRenderer(AuraPaths.all(tool), color);
        }

        @Override
        public MapCodec<Unbaked> type() {
            return CODEC;
        }
    }

    @Override
    public void submit(Boolean argument, PoseStack poseStack, SubmitNodeCollector collector, int light,
                       int overlay, boolean hasFoil, int outlineColor) {
        // The config is read on every submit, so a settings change shows on the next frame; fields
        // used inside the callback are read when the collector runs it.
        IxveVelConfig cfg = IxveVelConfig.get();
        // Only enchanted items get the aura ("Petir saat di-enchant").
        if (!cfg.lightning || !hasFoil) {
            return;
        }
        // && binds tighter than ||, so ON always uses shaders, AUTO uses them only while
        // ShaderCompat reports them active, and OFF never does.
        boolean shaders = cfg.shaders == IxveVelConfig.ShaderMode.ON
                || cfg.shaders == IxveVelConfig.ShaderMode.AUTO && ShaderCompat.active();
        RenderType type = shaders ? RenderTypes.entityTranslucentEmissive(TEXTURE) : RenderTypes.lightning();
        int rgb = cfg.color == IxveVelConfig.ColorPreset.MATERIAL ? color : cfg.color.rgb;
        // Wrapping the milliseconds each hour keeps seconds below 3600, where a float still
        // resolves the zigzag flips at 20 a second.
        float seconds = System.currentTimeMillis() % 3_600_000L / 1000f;
        collector.submitCustomGeometry(poseStack, type, (pose, consumer) -> {
            // Path points are model pixels, placed where TasselRenderer puts its anchor: from the
            // model centre, turned by -45° about Z.
            Matrix4f m = new Matrix4f().translate(0.5f, 0.5f, 0.5f).rotateZ((float) Math.toRadians(-45));
            Brush brush = new Brush(pose, consumer, m, rgb, cfg.glow, new Vector3f());
            for (List<float[]> path : paths) {
                // A tool aura of 0 skips the strip and leaves only the bolts, which is 60 vertices
                // for the sword.
                if (cfg.toolAura > 0f) {
                    // Half-width point[2] pixels, that is point[2] / 16 blocks, times spread and tool aura.
                    float scale = cfg.auraSpread * cfg.toolAura;
                    for (int j = 1; j < path.size(); j++) {
                        float[] a = path.get(j - 1), b = path.get(j);
                        brush.band(a[0], a[1], b[0], b[1], a[2] * scale, b[2] * scale, 0.45f);
                    }
                }
                // There are three bolts per unit of density, rounded and never fewer than one:
                // density 2 gives 6, and density 0.3 gives round(0.9) = 1.
                int count = Math.max(1, Math.round(3 * cfg.density));
                for (int k = 0; k < count; k++) {
                    // Bolts sit 1/count apart, and each runs the whole path in 2 / speed seconds.
                    // Example: seconds 1.5, speed 1, count 3 and k 1 give t = 0.75 + 0.333 =
                    // 1.083, which wraps to 0.083 below.
                    float t = seconds * 0.5f * cfg.speed + (float) k / count;
                    bolt(brush, path, t - (float) Math.floor(t), k, seconds, cfg.aura * cfg.auraSpread);
                }
            }
        });
    }

    /** One short jagged bolt centred at t along the path, turned along it, with its halo. */
    private static void bolt(Brush brush, List<float[]> path, float t, int k, float seconds, float halo) {
        // c is the bolt centre and d the path direction there; (-d[1], d[0]) is d turned 90°,
        // which carries the zigzag.
        float[] c = AuraPaths.at(path, t);
        float[] d = AuraPaths.tangent(path, t);
        // Five points 0.5 px apart along the path; the inner three zigzag across it, flipping 20
        // times a second.
        float px = 0f, py = 0f;
        for (int j = 0; j < 5; j++) {
            // The end points stay on the path; adding k makes neighbouring bolts zig to opposite
            // sides at the same moment.
            float zig = j == 0 || j == 4 ? 0f : ((j + k + (int) (seconds * 20)) % 2 == 0 ? 0.35f : -0.35f);
            // along runs -1, -0.5, 0, 0.5 and 1 px, so each bolt spans 2 px of path in four quads.
            float along = (j - 2) * 0.5f;
            float x = c[0] + d[0] * along - d[1] * zig, y = c[1] + d[1] * along + d[0] * zig;
            if (j > 0) {
                brush.band(px, py, x, y, 0.12f, 0.12f, 0.9f);
            }
            px = x;
            py = y;
        }
        // Aura 0 skips the halo, leaving 16 vertices per bolt.
        if (halo > 0f) {
            float s = 1.2f * halo;
            // A half-width s over a length of 2s gives a square of side 2s centred on c, which is
            // 2.4 px when halo is 1.
            brush.band(c[0] - d[0] * s, c[1] - d[1] * s, c[0] + d[0] * s, c[1] + d[1] * s, s, s, 0.3f);
        }
    }

    /** Emits flat quads in model pixels through the model matrix, in one colour. */
    private record Brush(PoseStack.Pose pose, VertexConsumer consumer, Matrix4f m, int rgb, float glow, Vector3f p) {
        /** A quad from (ax, ay) to (bx, by), wa to either side at a and wb at b. */
        void band(float ax, float ay, float bx, float by, float wa, float wb, float alpha) {
            float dx = bx - ax, dy = by - ay, len = (float) Math.sqrt(dx * dx + dy * dy);
            if (len <= 0f) {
                return;
            }
            // This is the unit normal, the direction turned 90°. Example: a (0, 0), b (2, 0) and
            // widths 1 give the corners (0, 1), (0, -1), (2, -1), (2, 1) in that order.
            float nx = -dy / len, ny = dx / len;
            vertex(ax + nx * wa, ay + ny * wa, alpha);
            vertex(ax - nx * wa, ay - ny * wa, alpha);
            vertex(bx - nx * wb, by - ny * wb, alpha);
            vertex(bx + nx * wb, by + ny * wb, alpha);
        }

        /**
         * Every vertex samples the texture at (0.5, 0.5). Glow example: colour 0x8040FF with glow
         * 1.5 gives red 0.75, green 0.38, blue capped at 1, and alpha 0.9 capped at 1.
         */
        void vertex(float x, float y, float alpha) {
            m.transformPosition((x - 8f) / 16f, (y - 8f) / 16f, 0f, p);
            // Glow scales brightness and alpha, capped at 1.
            consumer.addVertex(pose, p.x, p.y, p.z)
                    .setColor(Math.min(1f, (rgb >> 16 & 0xFF) / 255f * glow), Math.min(1f, (rgb >> 8 & 0xFF) / 255f * glow),
                            Math.min(1f, (rgb & 0xFF) / 255f * glow), Math.min(1f, alpha * glow))
                    .setUv(0.5f, 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(FULL_BRIGHT)
                    .setNormal(pose, 0f, 0f, 1f);
        }
    }

    @Override
    public void getExtents(Consumer<Vector3fc> output) {
        // The longest paths reach about 1.4 blocks from the model centre.
        output.accept(new Vector3f(-0.9f, -0.9f, 0.5f));
        // Both corners have z 0.5 because every aura vertex lies at z 0 until the model matrix's
        // translate.
        output.accept(new Vector3f(1.9f, 1.9f, 0.5f));
    }

    @Override
    public Boolean extractArgument(ItemStack stack) {
        // The argument is never read, as with the tassel.
        return Boolean.TRUE;
    }
}
