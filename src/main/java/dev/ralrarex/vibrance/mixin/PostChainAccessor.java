/*
 * Gives mod code the private list of passes in a post chain, through a getter that Mixin generates
 * for the passes field.
 */
package dev.ralrarex.vibrance.mixin;

import java.util.List;

import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(PostChain.class)
public interface PostChainAccessor {
    @Accessor("passes")
    List<PostPass> ralrarex$getPasses();
}
