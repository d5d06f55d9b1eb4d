// Stand-in for Minecraft's Screen: it takes the player's lines.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;

    protected Screen(Component title) { this.title = title; }
    public void type(String line) {}
    public void onClose() { Minecraft.getInstance().gui.setScreen(null); }
    public String toString() { return title.getString(); }
}
