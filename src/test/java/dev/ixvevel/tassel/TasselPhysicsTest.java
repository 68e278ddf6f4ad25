/*
 * Tests the tassel spring chain through the static state of TasselPhysics, which carries over from
 * case to case; that is why the cases run in a fixed order. run sleeps between updates because
 * update skips calls that come too close together. angles flattens the chain as segment i/2 and
 * axis i%2, where axis 0 turns about X and axis 1 about Z.
 */
package dev.ixvevel.tassel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import dev.ixvevel.GameTest;

import java.util.concurrent.locks.LockSupport;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The spring chain's rules; its state is shared, so the cases run in order. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TasselPhysicsTest extends GameTest {
    static void run(int updates, long msApart) {
        for (int i = 0; i < updates; i++) {
            LockSupport.parkNanos(msApart * 1_000_000L);
            TasselPhysics.update();
        }
    }

    static float[] angles() {
        float[] a = new float[TasselPhysics.SEGMENTS * 2];
        for (int i = 0; i < a.length; i++) {
            a[i] = TasselPhysics.angle(i / 2, i % 2);
        }
        return a;
    }

    @Test
    @Order(1)
    void straightDownGravityIsTheRestingHang() {
        TasselPhysics.setGravity(0f, -1f, 0f);
        run(40, 5);
        for (float a : angles()) {
            assertTrue(Math.abs(a) < 0.06f, "angle " + a);
        }
    }

    @Test
    @Order(2)
    void forwardMotionTiltsTheChain() {
        Minecraft.getInstance().player.setDeltaMovement(new Vec3(0, 0, 0.5));   // 10 blocks/s, facing +z
        run(30, 10);
        // Forward motion along z tilts the chain about X, while the angle about Z stays within
        // 0.1.
        assertTrue(TasselPhysics.angle(0, 0) < -0.2f, "angle " + TasselPhysics.angle(0, 0));   // about X
        assertTrue(Math.abs(TasselPhysics.angle(0, 1)) < 0.1f);
    }

    @Test
    @Order(3)
    void updatesWithinOnePointFiveMillisecondsAreSkipped() {
        // One update 3 ms after the last one, so the next call comes after only a tiny gap.
        run(1, 3);
        long t = System.nanoTime();
        float[] before = angles();
        TasselPhysics.update();
        // If the two calls took 1 ms or more, the gap may have passed the limit, so the case is
        // skipped rather than failed.
        assumeTrue(System.nanoTime() - t < 1_000_000L);
        assertArrayEquals(before, angles());
    }

    @Test
    @Order(4)
    void anglesStopAtTheMaximum() {
        // A huge sideways kick, after which one update leaves every segment exactly on the 3.3
        // cap.
        TasselPhysics.kick(1e7f, 0f);
        run(1, 3);
        for (int i = 0; i < TasselPhysics.SEGMENTS; i++) {
            assertEquals(3.3f, TasselPhysics.angle(i, 1));   // a sideways kick turns about Z
        }
    }
}
