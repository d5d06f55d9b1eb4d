// Stand-in for Cloth Config's ConfigCategory.
package me.shedaniel.clothconfig2.api;

import java.util.*;
import net.minecraft.network.chat.Component;

/**
 * Unlike Cloth Config, addEntry returns nothing.
 */
public class ConfigCategory {
    final Component title;
    final List<Entry<?, ?>> entries = new ArrayList<>();

    ConfigCategory(Component title) { this.title = title; }
    public void addEntry(Entry<?, ?> entry) { entries.add(entry); }
}
