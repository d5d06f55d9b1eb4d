// Stand-in for Cloth Config's ConfigEntryBuilder.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import me.shedaniel.clothconfig2.gui.entries.IntegerSliderEntry;
import net.minecraft.network.chat.Component;

/**
 * Returns finished entries, unlike Cloth Config, whose start methods return builders needing
 * build().
 */
public class ConfigEntryBuilder {
    public IntegerSliderEntry startIntSlider(Component title, int value, int min, int max) { return new IntegerSliderEntry(title, value, min, max); }
    public Entry<Boolean, Entry<?, ?>> startBooleanToggle(Component title, boolean value) { return new Entry<>(title, value, s -> s.matches("true|false") ? Boolean.valueOf(s) : null); }
    public <T> Entry<T, Entry<?, ?>> startSelector(Component title, T[] values, T value) { return new Entry<>(title, value, s -> List.of(values).stream().filter(s::equals).findFirst().orElse(null)); }
}
