/*
 * Holds the filter settings as public fields on a lazily created single instance that Gson reads
 * from and writes to config/kairosvibrance.json. If reading fails, the broken file is copied to a
 * .bak file and defaults are used. Presets overwrite all nine integer settings at once and record
 * the preset name.
 */
package dev.ralrarex.vibrance;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.slf4j.LoggerFactory;

public class VibranceConfig {

    public boolean enabled = true;
    public boolean wholeScreen = false;
    public boolean toggleMessages = true;

    public int vibrance = 0;
    public int saturation = 100;
    public int brightness = 100;
    public int contrast = 100;
    public int temperature = 0;
    public int gamma = 100;
    public int highlights = 0;
    public int shadows = 0;
    public int sharpness = 0;

    /**
     * Name of the last applied preset, or "custom" once a slider has been changed by hand.
     */
    public String preset = "custom";

    private static final Path FILE = Paths.get("config", "kairosvibrance.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static VibranceConfig instance;

    /**
     * The first call loads from disk; later calls return the same object, so the screen, the
     * keybinds and the renderer all share one set of values.
     */
    public static VibranceConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    private static VibranceConfig load() {
        try {
            if (Files.exists(FILE)) {
                // Gson returns null for an empty file, which falls through to the defaults.
                VibranceConfig c = GSON.fromJson(Files.readString(FILE), VibranceConfig.class);
                if (c != null) return c;
            }
        } catch (Exception e) {
            LoggerFactory.getLogger("kairosvibrance").error("Could not read {}, using defaults; copied to .bak", FILE, e);
            // The copy keeps the unreadable file, since the next save overwrites the original; a
            // failed copy is ignored.
            try { Files.copy(FILE, Paths.get(FILE + ".bak"), StandardCopyOption.REPLACE_EXISTING); } catch (Exception ignored) {}
        }
        return new VibranceConfig();
    }

    /**
     * Writes the shared instance, creating the config directory if needed; write errors are
     * silently dropped.
     */
    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(get()));
        } catch (Exception ignored) {}
    }

    public void applyPreset(String name) {
        switch (name) {
            case "Vanilla"   -> set(0, 100, 100, 100, 0, 100, 0, 0, 0);
            case "Vibrant"   -> set(60, 115, 100, 103, 0, 100, 0, 12, 15);
            case "PvP"       -> set(50, 110, 100, 104, 0, 100, -5, 15, 30);
            case "Crisp"     -> set(20, 105, 100, 103, 0, 100, 0, 12, 45);
            case "Warm"      -> set(30, 108, 100, 102, 35, 100, 0, 10, 10);
            case "Cool"      -> set(30, 108, 100, 102, -35, 100, 0, 10, 10);
            case "Cinematic" -> set(25, 96, 100, 104, 15, 98, -10, 8, 5);
            // Unknown names return before the preset field is set, so nothing changes.
            default          -> { return; }
        }
        preset = name;
    }

    /**
     * Argument order is vibrance, saturation, brightness, contrast, temperature, gamma,
     * highlights, shadows, sharpness; for example, "PvP" gives highlights -5, shadows 15 and
     * sharpness 30.
     */
    private void set(int vib, int sat, int bri, int con, int temp, int gam, int hi, int sh, int sha) {
        vibrance = vib;
        saturation = sat;
        brightness = bri;
        contrast = con;
        temperature = temp;
        gamma = gam;
        highlights = hi;
        shadows = sh;
        sharpness = sha;
    }
}
