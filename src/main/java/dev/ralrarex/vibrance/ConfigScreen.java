/*
 * Builds a Cloth Config settings screen that edits the shared VibranceConfig instance in place. A
 * "Color" category holds the filter sliders, and a "Details" category holds the toggles, sharpness
 * and a preset selector. Each entry's save consumer writes straight into the config fields, and
 * the saving runnable then writes the whole object to disk. Moving any slider clears the preset
 * name to "custom", while the selector's consumer can overwrite every slider value at once by
 * applying a named preset.
 */
package dev.ralrarex.vibrance;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntSupplier;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.entries.IntegerSliderEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigScreen {

    /**
     * Selector choices: "custom" is only a label, and every other entry matches a case in
     * VibranceConfig.applyPreset.
     */
    private static final String[] PRESETS = {
        "custom", "Vanilla", "Vibrant", "PvP", "Crisp", "Warm", "Cool", "Cinematic"
    };

    public static Screen build(Screen parent) {
        VibranceConfig c = VibranceConfig.get();
        // Captured when the screen opens, so the selector's consumer can tell whether the user
        // actually changed the choice; saving with the selection untouched never reapplies a
        // preset over hand-tuned sliders.
        String pickedOnOpen = c.preset;

        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(text("Lumen's Color Filters"))
            .setSavingRunnable(VibranceConfig::save);

        ConfigEntryBuilder eb = builder.entryBuilder();
        ConfigCategory color = builder.getOrCreateCategory(text("Color"));

        color.addEntry(slider(eb, "Vibrance", 0, 0, 100,
            "The main effect. Boosts dull colors more than already-vivid ones, so everything pops without looking radioactive.",
            v -> text(v + "%"), () -> c.vibrance, v -> c.vibrance = v, c));

        color.addEntry(slider(eb, "Saturation", 100, 0, 200,
            "Overall color intensity. 100% = vanilla, 0% = grayscale.",
            v -> text(v + "%"), () -> c.saturation, v -> c.saturation = v, c));

        color.addEntry(slider(eb, "Brightness", 100, 50, 150,
            "Overall image brightness. 100% = vanilla.",
            v -> text(v + "%"), () -> c.brightness, v -> c.brightness = v, c));

        color.addEntry(slider(eb, "Contrast", 100, 50, 150,
            "Difference between light and dark areas. 100% = vanilla.",
            v -> text(v + "%"), () -> c.contrast, v -> c.contrast = v, c));

        // Label examples: 35 shows "+35 warm", -20 shows "20 cool", 0 shows "neutral".
        color.addEntry(slider(eb, "Temperature", 0, -100, 100,
            "Warms (orange) or cools (blue) the whole image.",
            v -> text(v > 0 ? "+" + v + " warm" : v < 0 ? (-v) + " cool" : "neutral"),
            () -> c.temperature, v -> c.temperature = v, c));

        color.addEntry(slider(eb, "Highlights", 0, -100, 100,
            "Brightens or tones down the brightest parts of the image.",
            v -> text(v + "%"), () -> c.highlights, v -> c.highlights = v, c));

        color.addEntry(slider(eb, "Shadows", 0, -100, 100,
            "Positive brightens dark areas while keeping their color. Negative deepens them.",
            v -> text(v + "%"), () -> c.shadows, v -> c.shadows = v, c));

        color.addEntry(slider(eb, "Gamma", 100, 50, 150,
            "Midtone brightness curve. 100% = vanilla.",
            v -> text(v + "%"), () -> c.gamma, v -> c.gamma = v, c));

        ConfigCategory settings = builder.getOrCreateCategory(text("Details"));

        settings.addEntry(eb.startBooleanToggle(text("Mod Enabled"), c.enabled)
            .setDefaultValue(true)
            .setTooltip(text("Master switch. Also flippable with the Toggle Color Filters keybind."))
            .setSaveConsumer(v -> c.enabled = v)
            .build());

        settings.addEntry(slider(eb, "Sharpness", 0, 0, 100,
            "Adaptive sharpening for crisper textures. 0% = off.",
            v -> text(v + "%"), () -> c.sharpness, v -> c.sharpness = v, c));

        settings.addEntry(eb.startBooleanToggle(text("Whole Screen"), c.wholeScreen)
            .setDefaultValue(false)
            .setTooltip(text("On = filter everything including the HUD and menus. Off = world only, HUD stays vanilla."))
            .setSaveConsumer(v -> c.wholeScreen = v)
            .build());

        settings.addEntry(eb.startBooleanToggle(text("Toggle Messages"), c.toggleMessages)
            .setDefaultValue(true)
            .setTooltip(text("Shows a small on-screen message when you use the toggle keybind."))
            .setSaveConsumer(v -> c.toggleMessages = v)
            .build());

        settings.addEntry(eb.startSelector(text("Apply Preset"), PRESETS, c.preset)
            .setDefaultValue(() -> "custom")
            .setTooltip(text("Pick a preset and press Save to load its values into all sliders. PvP is a good starting point. Cinematic is slightly darker and moodier."))
            .setSaveConsumer(picked -> {
                // An unchanged selection does nothing, which leaves any "custom" marking from
                // edited sliders in place.
                if (picked.equals(pickedOnOpen)) return;
                // Choosing "custom" only relabels the config and keeps the current slider values.
                if ("custom".equals(picked)) {
                    c.preset = "custom";
                    return;
                }
                // Overwrites all nine slider fields and sets the preset name to the picked one.
                c.applyPreset(picked);
                if ("Crisp".equals(picked) || "Cinematic".equals(picked)) {
                    Minecraft mc = Minecraft.getInstance();
                    // The player is null outside a world, for example on the title screen, so the
                    // cave warning is only shown in game.
                    if (mc != null && mc.player != null) {
                        mc.player.sendOverlayMessage(Component.literal(picked + " preset makes caves darker"));
                    }
                }
            })
            .build());

        return builder.build();
    }

    /**
     * Shared slider factory: the initial position is read from the getter when the screen is
     * built, def is what the reset button restores, and min and max bound the slider.
     */
    private static IntegerSliderEntry slider(ConfigEntryBuilder eb, String name, int def, int min, int max, String tooltip, Function<Integer, Component> textGetter, IntSupplier getter, Consumer<Integer> setter, VibranceConfig c) {
        return eb.startIntSlider(text(name), getter.getAsInt(), min, max)
            .setDefaultValue(def)
            .setTextGetter(textGetter)
            .setTooltip(text(tooltip))
            .setSaveConsumer(v -> {
                // Any slider whose saved value differs from the current field marks the config as
                // "custom". For example, Vibrance at 60 under "Vibrant" moved to 70 sets the
                // preset to "custom", while sliders left alone keep the preset name.
                if (v != getter.getAsInt()) c.preset = "custom";
                setter.accept(v);
            })
            .build();
    }

    private static Component text(String s) {
        return Component.literal(s);
    }
}
