package dev.ixvevel.tassel;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.ixvevel.config.IxveVelConfig;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.slf4j.LoggerFactory;

/**
 * Renders the tassel as a chain of pivoting segment boxes driven by {@link TasselPhysics}, with
 * three short strands at its tip.
 */
public final class TasselRenderer implements SpecialModelRenderer<Boolean> {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("ixvevel", "tassel");
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ixvevel", "textures/entity/tassel.png");

    /** Per-segment length (px) and width (px). */
    private static final float[] LEN = {1.25f, 1.10f, 1.00f, 0.95f, 0.80f};
    private static final float[] WIDTH = {0.42f, 0.42f, 0.42f, 0.42f, 0.80f};
    /** Swatch column (of four) each segment samples from the texture. */
    private static final int[] SWATCH = {0, 0, 0, 0, 2};

    private final float angle;
    private final float anchor;
    /**
     * This flag is static and is only ever set, so one error stops every tassel instance.
     */
    private static boolean failed;

    private TasselRenderer(float angle, float anchor) {
        this.angle = angle;
        this.anchor = anchor;
    }

    public record Unbaked(float angle, float anchor) implements SpecialModelRenderer.Unbaked<Boolean> {
        public static final MapCodec<Unbaked> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.FLOAT.optionalFieldOf("angle", -45f).forGetter(Unbaked::angle),
                Codec.FLOAT.optionalFieldOf("anchor", -1.1f).forGetter(Unbaked::anchor)
        ).apply(i, Unbaked::new));

        @Override
        public SpecialModelRenderer<Boolean> bake(BakingContext context) {
            return new TasselRenderer(angle, anchor);
        }

        @Override
        public MapCodec<Unbaked> type() {
            return CODEC;
        }
    }

    @Override
    public void submit(Boolean argument, PoseStack poseStack, SubmitNodeCollector collector, int light,
                       int overlay, boolean hasFoil, int outlineColor) {
        if (failed) {
            return;
        }
        // Catching the error here means it is logged once and the tassel stops drawing, instead of
        // throwing again every frame.
        try {
            draw(poseStack, collector, light);
        } catch (RuntimeException e) {
            failed = true;
            LoggerFactory.getLogger("IxveVel").error("tassel effect disabled after an error", e);
        }
    }

    private void draw(PoseStack poseStack, SubmitNodeCollector collector, int light) {
        // While the tassel is disabled the physics does not advance. On re-enable the first step
        // is capped at 50 ms.
        if (!IxveVelConfig.get().tassel) {
            return;
        }
        // Gravity must be set before the update, because the update reads it as the root target.
        updateGravity(poseStack);
        // Every rendered tassel calls this, and the shared 1.5 ms gate stops several of them in
        // one frame from advancing the same chain more than once.
        TasselPhysics.update();
        collector.submitCustomGeometry(poseStack, RenderTypes.entityCutout(TEXTURE), (pose, consumer) -> {
            // Start the chain at model height anchor (px), tilted by angle about the model centre.
            Matrix4f m = new Matrix4f()
                    .translate(0.5f, 0.5f, 0.5f)
                    .rotateZ((float) Math.toRadians(angle))
                    .translate(0f, (anchor - 8f) / 16f, 0f);
            // The matrix accumulates rotations, so each segment rotates only by the difference
            // from the one above. Angles 0.2 then 0.3 apply 0.2 and then 0.1.
            float prevX = 0f, prevZ = 0f;
            Vector3f n = new Vector3f();
            Vector3f p = new Vector3f();
            for (int i = 0; i < TasselPhysics.SEGMENTS; i++) {
                // Differential bend between consecutive pivots, then hang the segment body below it.
                float ax = TasselPhysics.angle(i, 0);
                float az = TasselPhysics.angle(i, 1);
                m.rotateX(ax - prevX).rotateZ(az - prevZ);
                prevX = ax;
                prevZ = az;
                // Pixels become block units. A width of 0.42 px over 32 gives a half-width of
                // about 0.0131.
                float len = LEN[i] / 16f;
                float hw = WIDTH[i] / 32f;
                // The u value samples the centre of the swatch column: swatch 0 gives 0.125 and
                // swatch 2 gives 0.625.
                box(pose, consumer, m, hw, len, light, (SWATCH[i] + 0.5f) / 4f, n, p);
                // Move to this segment's end, where the next one hinges.
                m.translate(0f, -len, 0f);
            }
            // Three strands at the tip, fanned out and lagging the tip's bend.
            for (int strand = -1; strand <= 1; strand++) {
                // The strands sit 0.01 blocks apart and bend by only part of the tip's angles.
                Matrix4f f = new Matrix4f(m)
                        .translate(strand * 0.16f / 16f, 0f, 0f)
                        .rotateZ(strand * 0.12f - 0.25f * (prevZ * 0.35f))
                        .rotateX(-prevX * 0.3f);
                box(pose, consumer, f, 0.00625f, 0.11875f, light, 0.375f, n, p); // 0.2px wide, 1.9px long
            }
        });
    }

    /**
     * This is a shared scratch vector. Its value only holds during one updateGravity call.
     */
    private static final Vector3f DOWN = new Vector3f();

    /**
     * Derives the gravity direction in the model's head-local space, which is what the chain hangs
     * along. In first person, a pose near the camera is taken to be in camera space, so world down is
     * first rotated into camera space.
     */
    private void updateGravity(PoseStack poseStack) {
        Matrix4f pose = poseStack.last().pose();
        Minecraft mc = Minecraft.getInstance();
        // A pose whose translation lies within 2 blocks of the origin counts as near the camera.
        boolean hand = mc.options.getCameraType().isFirstPerson()
                && Math.sqrt(pose.m30() * pose.m30() + pose.m31() * pose.m31() + pose.m32() * pose.m32()) < 2.0;

        DOWN.set(0f, -1f, 0f);
        if (hand) {
            // The conjugate of the camera's unit quaternion is its inverse, so this turns world
            // down into camera space.
            mc.gameRenderer.mainCamera().rotation().conjugate(new Quaternionf()).transform(DOWN);
        }
        // Inverting the pose's 3x3 brings the direction into model space. Scaling leaves it
        // non-unit, which is why it is normalised below.
        Matrix3f inverse = pose.get3x3(new Matrix3f());
        if (Math.abs(inverse.determinant()) < 1e-9f) {
            return;   // degenerate scale; keep the last good gravity rather than dividing by zero
        }
        inverse.invert();
        inverse.transform(DOWN);
        // Undo the model's tilt so gravity is measured against the chain's own orientation.
        new Matrix3f().rotationZ((float) Math.toRadians(-angle)).transform(DOWN);
        // This check keeps normalize from dividing by a near-zero length.
        if (DOWN.lengthSquared() < 1e-12f) {
            return;
        }
        DOWN.normalize();
        TasselPhysics.setGravity(DOWN.x, DOWN.y, DOWN.z);
    }

    /** Box face normals and their corner indices: four sides and the bottom; the top is left open. */
    private static final float[][] NORMALS = {
            {0, 0, -1}, {1, 0, 0}, {0, 0, 1}, {-1, 0, 0}, {0, -1, 0}
    };
    /**
     * Corners 0–3 ring the top at y = 0 and corners 4–7 ring the bottom at y = -len.
     */
    private static final int[][] QUADS = {
            {0, 1, 5, 4}, {1, 2, 6, 5}, {2, 3, 7, 6}, {3, 0, 4, 7}, {4, 5, 6, 7},
    };

    /** A box hanging down -y from the matrix origin, of the given half-width and length, sampled at u. */
    private static void box(PoseStack.Pose pose, VertexConsumer c, Matrix4f m, float hw, float len,
                            int light, float u, Vector3f n, Vector3f p) {
        float[][] corners = {
                {-hw, 0, -hw}, {hw, 0, -hw}, {hw, 0, hw}, {-hw, 0, hw},
                {-hw, -len, -hw}, {hw, -len, -hw}, {hw, -len, hw}, {-hw, -len, hw},
        };
        for (int q = 0; q < QUADS.length; q++) {
            m.transformDirection(NORMALS[q][0], NORMALS[q][1], NORMALS[q][2], n);
            for (int idx : QUADS[q]) {
                float[] cc = corners[idx];
                m.transformPosition(cc[0], cc[1], cc[2], p);
                c.addVertex(pose, p.x, p.y, p.z)
                        .setColor(1f, 1f, 1f, 1f)
                        .setUv(u, 0.5f)
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setLight(light)
                        .setNormal(pose, n.x, n.y, n.z);
            }
        }
    }

    @Override
    public void getExtents(Consumer<Vector3fc> output) {
        output.accept(new Vector3f(-0.1f, -0.9f, -0.1f));
        output.accept(new Vector3f(0.1f, 0.1f, 0.1f));
    }

    @Override
    public Boolean extractArgument(ItemStack stack) {
        // The argument is never read, so every stack yields the same value.
        return Boolean.TRUE;
    }
}
