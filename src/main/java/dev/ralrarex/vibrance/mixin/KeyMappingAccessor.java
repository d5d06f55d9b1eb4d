/*
 * Lets mod code read which key a KeyMapping currently holds, through a Mixin-generated getter for
 * its private key field.
 */
package dev.ralrarex.vibrance.mixin;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {
    @Accessor("key")
    InputConstants.Key ralrarex$getKey();
}
