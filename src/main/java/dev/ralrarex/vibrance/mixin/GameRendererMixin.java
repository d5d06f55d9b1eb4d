/*
 * Forwards two points of every GameRenderer.render call to static VibranceManager methods and
 * keeps no state itself. When both fire in one frame, the world hook comes first.
 */
package dev.ralrarex.vibrance.mixin;

import dev.ralrarex.vibrance.VibranceManager;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public class GameRendererMixin {

    // Right after the world is drawn, before the HUD.
    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/GameRenderer;renderLevel()V", shift = At.Shift.AFTER))
    private void ralrarex$afterWorld(CallbackInfo ci) {
        // Shift.AFTER places this call after renderLevel returns; without the shift it would run
        // before this frame's world has been drawn.
        VibranceManager.afterWorld();
    }

    // At the end of the frame, HUD and menus included.
    @Inject(method = "render", at = @At("TAIL"))
    private void ralrarex$afterFrame(CallbackInfo ci) {
        VibranceManager.afterFrame();
    }
}
