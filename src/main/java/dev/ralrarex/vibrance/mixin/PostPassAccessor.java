/*
 * Exposes a post pass's map from uniform block name to GPU buffer, so mod code can reach the
 * buffer behind each named block.
 */
package dev.ralrarex.vibrance.mixin;

import com.mojang.blaze3d.buffers.GpuBuffer;

import java.util.Map;

import net.minecraft.client.renderer.PostPass;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(PostPass.class)
public interface PostPassAccessor {
    @Accessor("customUniforms")
    Map<String, GpuBuffer> ralrarex$getUniforms();
}
