// Stand-in for the Minecraft client: each input line, one tick, one frame.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.io.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;

/**
 * Unlike the real client, main reads stdin lines: each is handled as input, then the end-tick
 * listeners run, then one frame renders.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public final Gui gui = new Gui();
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final ShaderManager shaderManager = new ShaderManager();

    public static Minecraft getInstance() { return INSTANCE; }
    public ShaderManager getShaderManager() { return shaderManager; }

    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().invokeClientEntrypoints();
        INSTANCE.options.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            INSTANCE.input(line.trim());
            ClientTickEvents.END_CLIENT_TICK.invoke(INSTANCE);
            INSTANCE.gameRenderer.render();
        }
    }

    private void input(String line) {
        String[] w = line.split(" ");
        switch (w[0]) {
            case "join" -> player = new LocalPlayer();
            case "window" -> {
                gameRenderer.mainRenderTarget().width = Integer.parseInt(w[1]);
                gameRenderer.mainRenderTarget().height = Integer.parseInt(w[2]);
            }
            case "bind" -> {
                KeyMapping.ALL.get(w[1]).setKey(new InputConstants.Key(Integer.parseInt(w[2])));
                KeyMapping.resetMapping();
                options.save();
            }
            case "press" -> { if (gui.screen() == null) KeyMapping.click(Integer.parseInt(w[1])); }
            case "esc" -> { if (gui.screen() != null) gui.screen().onClose(); }
            default -> { if (gui.screen() != null) gui.screen().type(line); }
        }
    }
}
