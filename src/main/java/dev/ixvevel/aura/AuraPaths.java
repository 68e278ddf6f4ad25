package dev.ixvevel.aura;

import java.util.ArrayList;
import java.util.List;

/**
 * Jalur partikel aura di atas model item, dalam koordinat pixel model
 * (x, y, lalu lebar/setengah-tebal di indeks 2), x berporos di pixel 8.0.
 */
final class AuraPaths {

    private AuraPaths() {}

    /**
     * Jalur utama buat satu alat. Urutan titik = urutan efeknya "mengalir" sepanjang jalur.
     */
    static List<float[]> of(String tool) {
        List<float[]> p = new ArrayList<>();
        switch (tool) {
            case "sword": {
                // Garis tengah bilah dari bawah ke ujung atas, sedikit melengkung.
                for (float y = 7.5f; y <= 29.9f; y += 0.9f) {
                    // The loop steps a float y, so the exact point count depends on rounding. The
                    // last sample lands near y=29.1, x≈10.07, which is why the tip is appended
                    // separately.
                    p.add(new float[]{7.98f + 0.0044f * (y - 7.3f) * (y - 7.3f), y, 0.5f});
                }
                p.add(new float[]{10.637404f, 30.2f, 0.4f});
                break;
            }
            case "pickaxe": {
                // Dari ujung kepala sisi kiri lewat puncak (8, 14.4) ke ujung sisi kanan.
                for (int i = 6; i >= 0; i--) {
                    // The left half mirrors the right around x=8. For i=6 this gives (1.175,
                    // 11.22) with half-width 0.5, and for i=0 it gives (6.275, 14.1) with
                    // half-width 1.4.
                    p.add(new float[]{8f - (1.3f + 0.85f * (i + 0.5f)),
                            14.1f - 0.08f * i * i, (2.8f - 0.3f * i) / 2f});
                }
                p.add(new float[]{8f, 14.4f, 1.65f});
                for (int i = 0; i <= 6; i++) {
                    p.add(new float[]{8f + (1.3f + 0.85f * (i + 0.5f)),
                            14.1f - 0.08f * i * i, (2.8f - 0.3f * i) / 2f});
                }
                break;
            }
            case "axe": {
                // Lengkung mata kapak kiri dari atas ke bawah, lewat (8, 10.6), lalu
                // lengkung kanan dari bawah ke atas.
                for (int k = 10; k >= -10; k--) {
                    float t = k / 10f;
                    // At t=±1 the root is 0, so x=4.4 and y=6.7 or 19.3. At t=0, x=2.1 and y=13.
                    // With t=k/10f, t*t is exactly 1 at the ends, so the root never sees a
                    // negative value.
                    p.add(new float[]{8f - (3.9f + 2.3f * (float) Math.sqrt(1f - t * t)) + 0.3f,
                            13f + 6.3f * t, 0.6f});
                }
                // Joins the bottom of the left curve (4.4, 6.7) to the bottom of the right one.
                p.add(new float[]{8f, 10.6f, 0.9f});
                for (int k = -10; k <= 10; k++) {
                    float t = k / 10f;
                    p.add(new float[]{8f + (3.9f + 2.3f * (float) Math.sqrt(1f - t * t)) - 0.3f,
                            13f + 6.3f * t, 0.6f});
                }
                break;
            }
            case "trident": {
                // Garis tengah batang, bawah ke atas sampai ujung tombak.
                for (float y = 11.5f; y <= 23.0f; y += 0.9f) p.add(new float[]{8f, y, 0.5f});
                p.add(new float[]{8f, 23.5f, 0.2f});
                break;
            }
            case "bow": {
                // Lengkung busur dari bawah ke atas: x = 8 - 3.8(1-d^2).
                for (float y = -3.3F; y <= 22.3F; y += 0.9F) {
                    // d=0 at y=9.5 gives x=4.2. Near the ends, d≈±0.985 gives x≈7.89. The y values
                    // run outside 0..16, so path points are not limited to the item's pixel
                    // square.
                    float d = (y - 9.5F) / 13.0F;
                    p.add(new float[]{8f - 3.8f * (1f - d * d), y, 0.70f});
                }
                break;
            }
            case "crossbow": {
                // Lengkung busur silang dari kiri ke kanan, parabola menghadap ke bawah.
                for (float x = -3.8f; x <= 19.8f; x += 0.9f) {
                    // The peak at x=8 gives y=18.3. At x=-3.8 this gives 18.3-0.022*139.24≈15.24.
                    p.add(new float[]{x, 18.2f - 0.022f * (x - 8f) * (x - 8f) + 0.1f, 0.7f});
                }
                break;
            }
            case "spear": {
                // Bawah ke atas ke ujung tombak.
                for (float y = 11f; y <= 17.8f; y += 0.9f) p.add(new float[]{8f, y, 0.55f});
                p.add(new float[]{8f, 18.5f, 0.2f});
                break;
            }
            case "mace": {
                // Bawah ke atas ke kepala mace, lebar 2.4.
                for (float y = 11.8f; y <= 22.2f; y += 0.9f) p.add(new float[]{8f, y, 2.4f});
                break;
            }
            case "shovel": {
                // Dari ~11.4 ke atas sepanjang bilah sekop.
                for (float y = 11.4f; y <= 19.6f; y += 0.9f) p.add(new float[]{8f, y, 0.72f});
                break;
            }
            default: {
                // Dua titik di kepala, lalu sepuluh titik menjauh ke kiri dan makin tipis.
                p.add(new float[]{9.4f, 14.3f, 1.0f});
                p.add(new float[]{6.4f, 14.3f, 1.0f});
                for (int i = 0; i < 10; i++) {
                    // i=0 gives (3.525, 14.2) with half-width 1.0. i=9 gives about (-1.425, 8.53)
                    // with half-width 0.235.
                    p.add(new float[]{3.8f - (i + 0.5f) * 0.55f,
                            14.2f - 0.07f * i * i, (2.0f - 0.17f * i) / 2f});
                }
                break;
            }
        }
        return p;
    }

    /**
     * Semua path partikel buat satu alat: {@link #of} selalu path utamanya dulu;
     * trident dapat dua cabang tambahan di kiri dan kanan.
     */
    static List<List<float[]>> all(String tool) {
        List<List<float[]>> out = new ArrayList<>();
        out.add(of(tool));
        if (tool.equals("trident")) {
            // Dua cabang mata trident, cerminan kiri (sgn=-1) dan kanan (sgn=1).
            for (int sgn = -1; sgn <= 1; sgn += 2) {
                List<float[]> p = new ArrayList<>();
                for (int i = 0; i <= 18; i++) {
                    float u = i / 18f;
                    // r is 2.6 at both ends and about 3.56 at u=0.5, so each prong bulges outward.
                    // Each prong has 19 points from y=12.1 to 20.4.
                    float r = 2.6f + 1.1f * (float) Math.sin(Math.PI * u) * (1f - 0.25f * u);
                    p.add(new float[]{8f + sgn * r, 12.1f + u * 8.3f, 0.4f});
                }
                out.add(p);
            }
        }
        return out;
    }

    /** Titik ke-{@code t} (0 sampai 1) dari panjang jalur — interpolasi linear. */
    static float[] at(List<float[]> path, float t) {
        float total = length(path);
        // t is clamped, so values outside 0..1 return the first or last point.
        float want = Math.max(0f, Math.min(1f, t)) * total;
        float walked = 0f;
        for (int i = 1; i < path.size(); i++) {
            float[] a = path.get(i - 1);
            float[] b = path.get(i);
            float len = dist(a, b);
            // The last-segment check stops float shortfall in walked from running past the end. k
            // is capped at 1 for the same reason.
            if (walked + len >= want || i == path.size() - 1) {
                // Duplicate points give zero-length segments. k=0 avoids dividing by zero there.
                float k = len <= 0f ? 0f : Math.min(1f, (want - walked) / len);
                return new float[]{
                        a[0] + (b[0] - a[0]) * k,
                        a[1] + (b[1] - a[1]) * k,
                        a[2] + (b[2] - a[2]) * k
                };
            }
            walked += len;
        }
        // Reached only for a path with fewer than two points. An empty path throws
        // IndexOutOfBoundsException. A single point is returned as a copy, so callers cannot
        // change the path through it.
        return path.get(0).clone();
    }

    /** Arah gerak (vektor 2D ternormalisasi) di sekitar titik ke-{@code t}. */
    static float[] tangent(List<float[]> path, float t) {
        // eps is a fraction of the path length. At the ends one side clamps, so the difference
        // becomes one-sided. A zero-length path falls back to (0, 1).
        float eps = 0.02f;
        float[] a = at(path, t - eps);
        float[] b = at(path, t + eps);
        float dx = b[0] - a[0], dy = b[1] - a[1];
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        return len < 1e-5f ? new float[]{0f, 1f} : new float[]{dx / len, dy / len};
    }

    /**
     * Uses only x and y; the width at index 2 does not count.
     */
    static float length(List<float[]> path) {
        float total = 0f;
        for (int i = 1; i < path.size(); i++) total += dist(path.get(i - 1), path.get(i));
        return total;
    }

    private static float dist(float[] a, float[] b) {
        float dx = a[0] - b[0], dy = a[1] - b[1];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
