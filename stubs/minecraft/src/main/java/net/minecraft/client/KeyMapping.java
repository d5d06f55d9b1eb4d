// Stand-in for Minecraft's KeyMapping: counts its key's clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.*;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private static final Map<Integer, List<KeyMapping>> BY_CODE = new HashMap<>();
    public final String name;
    private InputConstants.Key key;
    private int clicks;

    /**
     * Unlike Minecraft's constructor, this one neither adds the mapping to ALL nor keeps its
     * category.
     */
    public KeyMapping(String name, int keyCode, Category category) { this.name = name; key = new InputConstants.Key(keyCode); }
    public boolean consumeClick() { if (clicks == 0) return false; clicks--; return true; }
    public void setKey(InputConstants.Key key) { this.key = key; }
    public String toString() { return "key_" + name + ":" + key.getValue(); }
    public static void click(int code) { BY_CODE.getOrDefault(code, List.of()).forEach(k -> k.clicks++); }

    public static void resetMapping() {
        BY_CODE.clear();
        ALL.values().forEach(k -> BY_CODE.computeIfAbsent(k.key.getValue(), c -> new ArrayList<>()).add(k));
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }
}
