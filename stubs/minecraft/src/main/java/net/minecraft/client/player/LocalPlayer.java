// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

/**
 * Prints rather than draws.
 */
public class LocalPlayer {
    public void sendOverlayMessage(Component message) { System.out.println("[overlay] " + message.getString()); }
}
