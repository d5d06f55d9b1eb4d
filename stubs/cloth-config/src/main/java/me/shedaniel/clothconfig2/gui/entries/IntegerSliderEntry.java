// Stand-in for Cloth Config's IntegerSliderEntry.
package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.Entry;
import net.minecraft.network.chat.Component;

public class IntegerSliderEntry extends Entry<Integer, IntegerSliderEntry> {
    public IntegerSliderEntry(Component title, int value, int min, int max) { super(title, value, s -> Math.max(min, Math.min(max, Integer.parseInt(s)))); }
}
