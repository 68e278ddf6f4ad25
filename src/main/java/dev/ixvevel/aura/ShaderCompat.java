package dev.ixvevel.aura;

import java.lang.reflect.Method;

/**
 * Deteksi shader Iris yang lagi aktif, TANPA ketergantungan compile-time —
 * kelas {@code net.irisshaders.iris.api.v0.IrisApi} diakses lewat refleksi sekali
 * waktu init, kalau Iris gak ada tinggal {@link #active()} yang selalu false.
 *
 * <p>{@link #active()} di-cache ~500ms.
 */
final class ShaderCompat {
    private static final Object API;
    private static final Method IN_USE;

    static {
        Object api = null;
        Method inUse = null;
        try {
            // Catching Throwable covers a missing class or method and linkage errors alike. Either
            // field then stays null.
            Class<?> c = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            api = c.getMethod("getInstance").invoke(null);
            inUse = c.getMethod("isShaderPackInUse");
        } catch (Throwable ignored) {
        }
        API = api;
        IN_USE = inUse;
    }

    private static long checkedAt;
    private static boolean cached;

    private ShaderCompat() {
    }

    static boolean active() {
        if (IN_USE == null) return false;
        long now = System.nanoTime();
        // Compares elapsed nanoTime by subtraction, so Iris is asked at most once per 0.5 s.
        if (now - checkedAt > 500_000_000L) {
            checkedAt = now;
            try {
                cached = (boolean) IN_USE.invoke(API);
            } catch (Throwable ignored) {
                // A failed call reports no shader until the next check.
                cached = false;
            }
        }
        return cached;
    }
}
