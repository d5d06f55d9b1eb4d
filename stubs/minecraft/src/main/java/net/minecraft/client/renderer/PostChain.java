// Stand-in for Minecraft's PostChain: draws nothing, prints each pass.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.resource.GraphicsResourceAllocator;
import java.nio.ByteBuffer;
import java.util.List;
import net.minecraft.resources.Identifier;

public class PostChain {
    public static final Identifier MAIN_TARGET_ID = Identifier.fromNamespaceAndPath("minecraft", "main");
    private final List<PostPass> passes;

    PostChain(List<PostPass> passes) { this.passes = passes; }

    /**
     * The target and allocator are ignored. Minecraft's chain draws each pass into the target
     * instead of printing it.
     */
    public void process(RenderTarget target, GraphicsResourceAllocator allocator) {
        for (PostPass pass : passes) {
            StringBuilder line = new StringBuilder("[pass] " + pass.name);
            pass.sizes.forEach((block, size) -> {
                ByteBuffer data = pass.customUniforms.get(block).map(true, false).data();
                line.append(' ').append(block);
                for (int i = 0; i < size; i++) line.append(' ').append(String.valueOf(data.getFloat(i * 4)).replaceAll("\\.0$", ""));
            });
            System.out.println(line);
        }
    }
}
