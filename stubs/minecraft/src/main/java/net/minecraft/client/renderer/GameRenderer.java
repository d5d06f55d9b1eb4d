// Stand-in for Minecraft's GameRenderer: a frame prints what it draws.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import net.minecraft.client.Minecraft;

/**
 * Prints frame labels to stdout instead of drawing anything.
 */
public class GameRenderer {
    private final RenderTarget mainTarget = new RenderTarget();

    public RenderTarget mainRenderTarget() { return mainTarget; }
    private void renderLevel() { System.out.println("[world]"); }

    public void render() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            renderLevel();
            System.out.println("[hud]");
        } else if (mc.gui.screen() == null) System.out.println("[title screen]");
        if (mc.gui.screen() != null) System.out.println("[screen] " + mc.gui.screen());
    }
}
