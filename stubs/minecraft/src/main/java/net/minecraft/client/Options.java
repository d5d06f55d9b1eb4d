// Stand-in for Minecraft's Options: key codes in options.txt.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.io.*;
import java.nio.file.*;

public class Options {
    private static final Path FILE = Path.of("options.txt");

    public void load() throws IOException {
        if (Files.exists(FILE)) for (String line : Files.readAllLines(FILE)) {
            String[] kv = line.split(":");
            KeyMapping k = KeyMapping.ALL.get(kv[0].substring(4));
            // Codes are read as numbers here, whereas Minecraft's options.txt stores key names
            // such as key.keyboard.k.
            if (k != null) k.setKey(new InputConstants.Key(Integer.parseInt(kv[1])));
        }
        KeyMapping.resetMapping();
    }

    public void save() {
        try { Files.writeString(FILE, String.join("\n", KeyMapping.ALL.values().stream().map(String::valueOf).toList())); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
