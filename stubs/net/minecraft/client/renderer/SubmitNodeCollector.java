// Plain stand-in for Minecraft's SubmitNodeCollector: records each submission (its source, render
// type, vertex count, last colour and the bounds of its transformed vertices) instead of drawing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Vector3f;

public class SubmitNodeCollector {
    public final List<Submission> submissions = new ArrayList<>();
    /** Names what is being submitted, set by the stand-in's item renderer. */
    public String source = "";

    /**
     * The renderer runs at once into a recording Submission, whereas the game's collector queues
     * the geometry and draws it later.
     */
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        Submission s = new Submission(source, renderType);
        submissions.add(s);
        renderer.render(poseStack.last(), s);
    }

    /** A model the stand-in names but does not draw. */
    public void submitModel(String model, RenderType renderType) {
        submissions.add(new Submission(model, renderType));
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }

    public static final class Submission implements VertexConsumer {
        public final String source;
        public final RenderType renderType;
        public int vertices;
        /** The last colour set, 0xAARRGGBB. */
        public int color;
        public final Vector3f min = new Vector3f(Float.POSITIVE_INFINITY);
        public final Vector3f max = new Vector3f(Float.NEGATIVE_INFINITY);

        Submission(String source, RenderType renderType) {
            this.source = source;
            this.renderType = renderType;
        }

        @Override
        public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
            Vector3f p = pose.pose().transformPosition(x, y, z, new Vector3f());
            min.min(p);
            max.max(p);
            vertices++;
            return this;
        }

        @Override
        public VertexConsumer setColor(float red, float green, float blue, float alpha) {
            color = Math.round(alpha * 255) << 24 | Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255);
            return this;
        }

        @Override
        public String toString() {
            if (renderType == null) {
                return source + ": not drawn";
            }
            String s = source + ": " + renderType + ", " + vertices + " vertices";
            return vertices == 0 ? s : s + String.format(Locale.ROOT, ", bounds (%.3f, %.3f, %.3f)..(%.3f, %.3f, %.3f)",
                    min.x, min.y, min.z, max.x, max.y, max.z);
        }
    }
}
