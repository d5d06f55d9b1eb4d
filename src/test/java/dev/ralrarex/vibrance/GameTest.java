/*
 * End-to-end tests that start the client in its own JVM, feed it a script of input lines on stdin,
 * and check what it prints and the config JSON it leaves behind. Each input line is one tick and
 * one frame, so a script is also a frame count. Every test gets a fresh temporary working
 * directory, so config/ and options.txt are empty unless the test writes them first. A later play
 * in the same test sees whatever the earlier run saved.
 */
package dev.ralrarex.vibrance;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import java.io.File;
import java.nio.file.*;
import java.util.stream.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameTest {
    /**
     * Script lines that bind the toggle and settings keys to codes 75 and 79, so that later
     * "press" lines reach them.
     */
    static final String TOGGLE = "bind key.kairosvibrance.toggle 75", OPEN = "bind key.kairosvibrance.open_config 79";
    /**
     * PASS is the printed start of the vibrance pass line, up to its uniform floats. BLIT is the
     * pass line printed right after it, together with its four floats.
     */
    static final String PASS = "[pass] kairosvibrance:vibrance VibranceUniforms ", BLIT = "\n[pass] minecraft:post/blit BlitConfig 1 1 1 1\n";
    @TempDir Path dir;

    String play(boolean cloth, String... lines) throws Exception {
        // With cloth false, every class path entry containing cloth-config is dropped, so the game
        // runs as if that mod were not installed.
        String cp = Stream.of(System.getProperty("java.class.path").split(File.pathSeparator)).filter(p -> cloth || !p.contains("cloth-config")).collect(Collectors.joining(File.pathSeparator));
        // The class path entry ending in minecraft-1.jar is used as the Java agent. Stderr is
        // merged into the output, so a crash appears in the returned text.
        Process game = new ProcessBuilder("java", "-javaagent:" + cp.replaceAll(".*:([^:]*minecraft-1.jar).*", "$1"), "-cp", cp, "net.minecraft.client.Minecraft").directory(dir.toFile()).redirectErrorStream(true).start();
        game.getOutputStream().write((String.join("\n", lines) + "\n").getBytes());
        // Closing stdin gives the game's read loop its end of input, so the process exits and
        // readAllBytes returns.
        game.getOutputStream().close();
        return new String(game.getInputStream().readAllBytes());
    }

    String play(String... lines) throws Exception { return play(true, lines); }

    /**
     * Joins a world, binds the settings key, opens the screen, then sends the edits. A "save" edit
     * saves and closes the screen.
     */
    String settings(String... edits) throws Exception { return play(Stream.concat(Stream.of("join", OPEN, "press 79"), Stream.of(edits)).toArray(String[]::new)); }

    void config(String json) throws Exception { Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("kairosvibrance.json"), json); }

    VibranceConfig saved() throws Exception { return new Gson().fromJson(Files.readString(dir.resolve("config/kairosvibrance.json")), VibranceConfig.class); }

    /**
     * Counts occurrences of PASS by how much the text shrinks when they are removed. If PASS is n
     * characters long, two occurrences remove 2n characters, giving 2.
     */
    int passes(String out) { return (out.length() - out.replace(PASS, "").length()) / PASS.length(); }

    @Test
    void toggleKeyDisablesThenEnables() throws Exception {
        assertTrue(play("join", TOGGLE, "press 75").contains("[overlay] Lumen's Color Filters Disabled"));
        assertFalse(saved().enabled);
        // There is no bind line here: the binding to 75 comes from the options.txt the first run
        // saved.
        assertTrue(play("join", "press 75").contains("[overlay] Lumen's Color Filters Enabled"));
    }

    @Test
    void toggleWithoutMessagesOrPlayerIsSilent() throws Exception {
        config("{toggleMessages: false}");
        assertFalse(play("join", TOGGLE, "press 75").contains("[overlay]"));
        // "{}" brings back the default messages and the default enabled state, but with no join
        // there is no player to show a message. The press still flips enabled to false and saves
        // it.
        config("{}");
        assertFalse(play("press 75").contains("[overlay]"));
        assertFalse(saved().enabled);
    }

    @Test
    void openKeyOpensSettingsOnlyWithClothConfig() throws Exception {
        assertTrue(play("join", OPEN, "press 79").contains("[hud]\n[screen] Lumen's Color Filters"));
        // The first press comes before join and the second inside the world. Together they must
        // produce the install notice and never a screen.
        String out = play(false, OPEN, "press 79", "join", "press 79");
        assertTrue(out.contains("[overlay] Install Cloth Config to open the Color Filters settings") && !out.contains("[screen]"));
    }

    @Test
    void negativeSavedKeyIsUnbound() throws Exception {
        Files.writeString(dir.resolve("options.txt"), "key_key.kairosvibrance.toggle:-5");
        // A saved code of -5 must be rewritten as -1 after a single tick.
        play("");
        assertTrue(Files.readString(dir.resolve("options.txt")).contains("key_key.kairosvibrance.toggle:-1"));
    }

    @Test
    void movedSliderIsSavedAsCustomWhenThePresetIsLeft() throws Exception {
        config("{preset: PvP}");
        settings("set Vibrance 40", "save");
        assertEquals(40, saved().vibrance);
        assertEquals("custom", saved().preset);
    }

    @Test
    void pickedPresetLoadsItsValuesWithCaveNoticeInAWorld() throws Exception {
        assertTrue(settings("set Apply Preset Cinematic", "save").contains("[overlay] Cinematic preset makes caves darker"));
        assertEquals(96, saved().saturation);
        // No world is joined, so no notice can appear, yet Crisp's values and name are still
        // saved.
        assertFalse(play(OPEN, "press 79", "set Apply Preset Crisp", "save").contains("[overlay]"));
        assertEquals(45, saved().sharpness);
        assertEquals("Crisp", saved().preset);
    }

    @Test
    void pickingCustomKeepsValuesAndTemperatureReadsItsDirection() throws Exception {
        config("{preset: PvP, vibrance: 50}");
        // Each frame prints the open screen's entries, so every Temperature step shows up in the
        // output.
        String out = settings("set Temperature 25", "set Temperature -30", "set Temperature 0", "set Apply Preset custom", "save");
        assertTrue(out.contains("Temperature: +25 warm") && out.contains("Temperature: 30 cool") && out.contains("Temperature: neutral"));
        assertEquals(50, saved().vibrance);
        assertEquals("custom", saved().preset);
    }

    @Test
    void brokenEmptyOrPartialConfigKeepsDefaults() throws Exception {
        for (String json : new String[] {"{", "", "{saturation: 150}"}) {
            config(json);
            String out = settings();
            // Only the partial config is longer than one character. So "{" and "" expect the
            // default 100%, while "{saturation: 150}" expects 150%.
            assertTrue(out.contains("Vibrance: 0%") && out.contains("Saturation: " + (json.length() > 1 ? 150 : 100) + "%"));
        }
    }

    @Test
    void frameFiltersTheWorldBeforeTheHudWithFactors() throws Exception {
        config("{saturation: 115}");
        String out = play("join", "", "", "");
        // 115 appears among the uniform floats as 1.15, and the pass sits between the world and
        // the HUD.
        assertTrue(out.contains("[world]\n" + PASS + "0 1.15 1 1 0 1 0 0 0" + BLIT + "[hud]"));
        assertEquals(1, passes(out));
        config("{wholeScreen: true}");
        out = play("join", "", "", "");
        assertTrue(out.contains("[hud]\n" + PASS) && !out.contains("[world]\n" + PASS));
    }

    @Test
    void disabledRunsNothingAndEnabledWritesAgain() throws Exception {
        String out = play("join", "", "", TOGGLE, "press 75", "", "press 75");
        assertTrue(out.endsWith("Enabled\n[world]\n" + PASS + "0 1 1 1 0 1 0 0 0" + BLIT + "[hud]\n"));
        assertEquals(2, passes(out));
    }

    @Test
    void smallOrResizedWindowSkipsTheFilter() throws Exception {
        // A 400×300 window never runs the pass. Growing to 1000×600 partway through a run brings
        // it back.
        assertEquals(0, passes(play("window 400 300", "join", "", "", "", "")));
        assertEquals(2, passes(play("join", "", "", "", "window 1000 600", "", "", "")));
    }
}
