// Stand-in for Cloth Config's ConfigBuilder: its screen lists, sets and saves the entries.
package me.shedaniel.clothconfig2.api;

import java.util.*;
import java.util.regex.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    private static final Pattern SET = Pattern.compile("set (.+) (\\S+)");
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private Screen parent;
    private Component title;
    private Runnable saving;

    public static ConfigBuilder create() { return new ConfigBuilder(); }
    public ConfigBuilder setParentScreen(Screen parent) { this.parent = parent; return this; }
    public ConfigBuilder setTitle(Component title) { this.title = title; return this; }
    public ConfigBuilder setSavingRunnable(Runnable saving) { this.saving = saving; return this; }
    public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder(); }
    public ConfigCategory getOrCreateCategory(Component title) { return categories.computeIfAbsent(title.getString(), k -> new ConfigCategory(title)); }

    public Screen build() {
        List<Entry<?, ?>> entries = categories.values().stream().flatMap(c -> c.entries.stream()).toList();
        return new Screen(title) {
            public void type(String line) {
                Matcher set = SET.matcher(line);
                if (set.matches()) entries.stream().filter(e -> e.title.getString().equals(set.group(1))).forEach(e -> e.set(set.group(2)));
                if (!line.equals("save")) return;
                entries.forEach(Entry::save);
                // The saving runnable runs after every entry has passed its value to its save
                // consumer.
                saving.run();
                onClose();
            }

            public void onClose() { Minecraft.getInstance().gui.setScreen(parent); }

            public String toString() {
                StringBuilder s = new StringBuilder(title.getString());
                categories.values().forEach(c -> s.append("\n  ").append(c.title.getString()).append(c.entries.stream().map(e -> "\n    " + e).reduce("", String::concat)));
                return s.toString();
            }
        };
    }
}
