/*
 * Holds every client setting in one shared object that callers fetch with get() and read field by
 * field, and moves it to and from ixvevel.json in Fabric's config folder with Gson. load() swaps
 * in a new object, so a reference kept from before load() goes stale, while reset() overwrites the
 * current object in place. load() ends with clamp() and save() starts with it, so after either the
 * float factors sit within their MIN/MAX pairs and neither enum is null.
 */
package dev.ixvevel.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.util.Mth;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Semua setting sisi-klien IxveVel, disimpan ke {@code config/ixvevel.json}.
 * Field-nya public dan dibaca langsung, tanpa getter/setter.
 */
public final class IxveVelConfig {

    private static final Logger LOG = LoggerFactory.getLogger("IxveVel");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Starts as defaults so get() works before load() runs; load() replaces it, so callers should
     * call get() again rather than keep an old object.
     */
    private static IxveVelConfig instance = new IxveVelConfig();

    /** Mode shader (lihat ShaderCompat). */
    public enum ShaderMode {
        AUTO("Otomatis"),
        ON("Pakai shader"),
        OFF("Tanpa shader");

        public final String label;

        ShaderMode(String label) {
            this.label = label;
        }
    }

    // MATERIAL (0) = warna bawaan tiap item, bukan warna tetap.
    public enum ColorPreset {
        PURPLE("Ungu", 0xA24BFF),
        BLUE("Biru", 0x4A7DFF),
        CYAN("Sian", 0x35E0F0),
        GREEN("Hijau", 0x45E070),
        GOLD("Emas", 0xFFC53A),
        RED("Merah", 0xFF4455),
        PINK("Merah muda", 0xFF6FC8),
        WHITE("Putih", 0xF2EEFF),
        MATERIAL("Mengikuti material", 0);

        public final String label;
        public final int rgb;

        ColorPreset(String label, int rgb) {
            this.label = label;
            this.rgb = rgb;
        }
    }

    /** Efek petir nyala/mati. */
    public boolean lightning = true;
    /** Efek jurai nyala/mati. */
    public boolean tassel = true;

    /** Kecerahan (faktor, 1.0 basis). */
    public float glow = 1.0f;
    /** Buat aura tubuh (faktor, 1.0 basis). */
    public float aura = 1.0f;
    /** Buat aura alat (faktor, 1.0 basis). */
    public float toolAura = 1.0f;
    /** Buat jarak sebaran aura (faktor, 1.0 basis). */
    public float auraSpread = 1.0f;
    /** Buat cepat lambat animasi (faktor, 1.0 basis). */
    public float speed = 1.0f;
    /** Buat kerapatan partikel (faktor, 1.0 basis). */
    public float density = 1.0f;

    /**
     * Gson writes the constant's name; an unknown name reads back as null, which clamp() turns
     * into AUTO.
     */
    public ShaderMode shaders = ShaderMode.AUTO;

    public ColorPreset color = ColorPreset.PURPLE;

    /** Rentang tiap nilai (dipakai {@link #clamp}). */
    public static final float GLOW_MIN = 0.2f;
    public static final float GLOW_MAX = 2.5f;
    /** Aura tubuh bisa dimatiin total dengan 0. */
    public static final float AURA_MIN = 0.0f;
    public static final float AURA_MAX = 2.5f;
    public static final float TOOL_AURA_MIN = 0.0f;
    public static final float TOOL_AURA_MAX = 2.5f;
    public static final float SPREAD_MIN = 0.2f;
    public static final float SPREAD_MAX = 2.0f;
    public static final float SPEED_MIN = 0.4f;
    public static final float SPEED_MAX = 2.5f;
    public static final float DENSITY_MIN = 0.3f;
    public static final float DENSITY_MAX = 2.0f;

    private IxveVelConfig() {
    }

    public static IxveVelConfig get() {
        return instance;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("ixvevel.json");
    }

    public static void load() {
        Path file = file();
        // A missing file gives defaults without writing anything; the file first appears when
        // save() runs.
        if (!Files.isRegularFile(file)) {
            instance = new IxveVelConfig();
            return;
        }
        try {
            // Gson builds the object through the private no-arg constructor, so keys absent from
            // the JSON keep their field defaults.
            IxveVelConfig loaded = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), IxveVelConfig.class);
            // fromJson returns null for an empty file, which gets the defaults with a warning.
            if (loaded == null) {
                LOG.warn("{} is empty; using the defaults", file);
            }
            instance = loaded != null ? loaded : new IxveVelConfig();
        } catch (Exception e) {
            LOG.warn("Could not read {}: {}", file, e.toString());
            instance = new IxveVelConfig();
        }
        // For example, a stored glow of 9.0 becomes 2.5 and a speed of 0.1 becomes 0.4.
        instance.clamp();
    }

    public void save() {
        // Clamps the live object too, so the values in memory match what gets written.
        clamp();
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(this), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A failed write is only logged; the in-memory settings stay in effect.
            LOG.warn("Could not write {}: {}", file(), e.toString());
        }
    }

    /** Balikin nilai pabrik semua. */
    public void reset() {
        // A fresh instance supplies the defaults from the field initializers; copying them into
        // this object keeps the shared instance the same, and nothing is saved here.
        IxveVelConfig d = new IxveVelConfig();
        lightning = d.lightning;
        tassel = d.tassel;
        glow = d.glow;
        aura = d.aura;
        toolAura = d.toolAura;
        auraSpread = d.auraSpread;
        speed = d.speed;
        density = d.density;
        shaders = d.shaders;
        color = d.color;
    }

    private void clamp() {
        glow = Mth.clamp(glow, GLOW_MIN, GLOW_MAX);
        aura = Mth.clamp(aura, AURA_MIN, AURA_MAX);
        toolAura = Mth.clamp(toolAura, TOOL_AURA_MIN, TOOL_AURA_MAX);
        auraSpread = Mth.clamp(auraSpread, SPREAD_MIN, SPREAD_MAX);
        speed = Mth.clamp(speed, SPEED_MIN, SPEED_MAX);
        density = Mth.clamp(density, DENSITY_MIN, DENSITY_MAX);
        if (shaders == null) shaders = ShaderMode.AUTO;
        if (color == null) color = ColorPreset.PURPLE;
    }
}
