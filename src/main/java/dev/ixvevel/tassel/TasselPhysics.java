package dev.ixvevel.tassel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Five-segment spring chain hanging from the hat. The first segment is pulled toward the gravity
 * direction plus offsets from the wearer's movement, and each further segment follows the one above
 * it. Acceleration, turning, pitching and arm swings add drive forces, and a slow low-amplitude
 * shimmer keeps the chain subtly alive.
 *
 * All state is static and shared by every rendered tassel.
 */
public final class TasselPhysics {
    public static final int SEGMENTS = 5;

    private static final float STIFFNESS = 46f;
    private static final float DAMPING = 3.4f;
    /** Max segment angle — about 190° per axis, enough to hang down and swing almost fully around. */
    private static final float MAX_ANGLE = 3.3f;

    /**
     * Segment state is interleaved by axis: index i * 2 + axis, so segment 2 about Z is slot 5.
     * Axis 0 turns about X and axis 1 about Z.
     */
    private static final float[] ang = new float[SEGMENTS * 2];
    private static final float[] vel = new float[SEGMENTS * 2];

    /** Gravity direction as angles in the model's head-local space. */
    private static float gravAx;
    private static float gravAz;

    // Player-derived drive state, sampled at most once per ~1.5 ms.
    private static long lastNs;
    private static float lastYaw;
    private static float lastPitch;
    private static float lastSwing;
    private static Vec3 smoothVel = Vec3.ZERO;
    private static Vec3 lastSmoothVel = Vec3.ZERO;
    private static float yawRate;
    private static float pitchRate;
    private static float swingRate;
    private static boolean primed;

    private static float kickSide;
    private static float kickFwd;

    private TasselPhysics() {
    }

    /** Adds an impulse from another system into the next physics update. */
    public static void kick(float side, float forward) {
        kickSide += side;
        kickFwd += forward;
    }

    /** Receives a gravity vector already expressed in the model's head-local space. */
    public static void setGravity(float dx, float dy, float dz) {
        gravAz = (float) Math.asin(Mth.clamp(dx, -1f, 1f));
        // Straight down (0, -1, 0) gives both angles 0, which is the resting hang. The clamp keeps
        // asin from returning NaN when a normalised dx lands just outside [-1, 1].
        gravAx = (float) Math.atan2(-dz, -dy);
    }

    /** Angle in radians of segment {@code i} on axis 0 (about X) or 1 (about Z). */
    public static float angle(int i, int axis) {
        return ang[i * 2 + axis];
    }

    /** Advances the spring chain to the current wall-clock time. Safe to call every frame. */
    public static void update() {
        long now = System.nanoTime();
        if (primed && now - lastNs < 1_500_000L) {
            return;
        }
        // Long gaps are cut to 50 ms, so a two-second pause integrates as a single 50 ms step. The
        // very first call assumes 16 ms.
        float dt = primed ? Mth.clamp((now - lastNs) / 1_000_000_000f, 0.001f, 0.05f) : 0.016f;
        lastNs = now;

        LocalPlayer p = Minecraft.getInstance().player;
        float yaw = p != null ? p.getYRot() : 0f;
        float pitch = p != null ? p.getXRot() : 0f;
        float swing = p != null ? p.getSwingAnimation(0f) : 0f;
        Vec3 v = p != null ? p.getDeltaMovement().scale(20.0) : Vec3.ZERO;

        // The history starts at the current values, so the first update sees zero rates and zero
        // acceleration instead of a spike.
        if (!primed) {
            lastYaw = yaw;
            lastPitch = pitch;
            lastSwing = swing;
            lastSmoothVel = v;
            smoothVel = v;
            primed = true;
        }

        // The motion signals arrive in steps, which would launch the springs. Smooth the velocity
        // once and derive the acceleration from that smoothed value, so abrupt changes come through
        // as bounded force, not as a yank.
        float a = 1f - (float) Math.exp(-dt / 0.07f);
        smoothVel = smoothVel.add(v.subtract(smoothVel).scale(a));
        Vec3 accel = smoothVel.subtract(lastSmoothVel).scale(1.0 / dt);
        lastSmoothVel = smoothVel;

        // Wrapping makes a turn from 179° to -179° count as 2°, not -358°.
        float yr = Mth.wrapDegrees(yaw - lastYaw) / dt;
        float pr = (pitch - lastPitch) / dt;
        float sw = (swing - lastSwing) / dt;
        yawRate += (yr - yawRate) * a;
        pitchRate += (pr - pitchRate) * a;
        swingRate += (sw - swingRate) * a;
        lastYaw = yaw;
        lastPitch = pitch;
        lastSwing = swing;

        double yawRad = Math.toRadians(yaw);
        double fx = -Math.sin(yawRad), fz = Math.cos(yawRad);
        double rx = -Math.cos(yawRad), rz = -Math.sin(yawRad);
        float vFwd = (float) (smoothVel.x * fx + smoothVel.z * fz);
        float vSide = (float) (smoothVel.x * rx + smoothVel.z * rz);
        float aFwd = (float) (accel.x * fx + accel.z * fz);
        float aSide = (float) (accel.x * rx + accel.z * rz);

        // Moving forward at 10 blocks/s tilts the target by -0.5 rad. The limits are ±0.6 on the
        // side axis and ±0.7 on the forward axis.
        float targetSide = Mth.clamp(-0.045f * vSide, -0.6f, 0.6f);
        float targetFwd = Mth.clamp(-0.05f * vFwd, -0.7f, 0.7f);

        float driveSide = -0.03f * aSide - 0.012f * yawRate + kickSide;
        float driveFwd = -0.03f * aFwd + 0.01f * pitchRate + 2.4f * swingRate + kickFwd;
        kickFwd = 0f;
        kickSide = 0f;

        float t = now / 1_000_000_000f;
        final int steps = 4;
        float h = dt / steps;
        // Four substeps keep each integration step at most 12.5 ms, since dt is capped at 50 ms.
        for (int s = 0; s < steps; s++) {
            for (int axis = 0; axis < 2; axis++) {
                float target = (axis == 0 ? gravAx : gravAz) + (axis == 0 ? targetFwd : targetSide);
                float drive = axis == 0 ? driveFwd : driveSide;
                // Slow shimmer on the root target so the chain never rests as a dead line.
                float above = target + 0.035f * (float) Math.sin(t * 1.3 + axis * 2.1);
                for (int i = 0; i < SEGMENTS; i++) {
                    int k = i * 2 + axis;
                    // Stiffness drops 8% per segment and drive grows 35% per segment. The last
                    // segment gets 46 × 0.68 ≈ 31.3 stiffness and 2.4 times the drive, so the tip
                    // is the loosest part.
                    float stiff = STIFFNESS * (1f - 0.08f * i);
                    float acc = stiff * (above - ang[k]) - DAMPING * vel[k] + drive * (1f + 0.35f * i);
                    // Velocity is updated first, and the angle then uses the new velocity.
                    vel[k] += acc * h;
                    ang[k] = Mth.clamp(ang[k] + vel[k] * h, -MAX_ANGLE, MAX_ANGLE);
                    // The next segment springs toward this segment's angle from this same substep.
                    above = ang[k];
                }
            }
        }
    }
}
