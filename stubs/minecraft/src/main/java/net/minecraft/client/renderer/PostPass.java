// Stand-in for Minecraft's PostPass: its uniform blocks and their sizes.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.buffers.GpuBuffer;
import java.util.*;

public class PostPass {
    final String name;
    final Map<String, GpuBuffer> customUniforms = new LinkedHashMap<>();
    final Map<String, Integer> sizes = new LinkedHashMap<>();

    PostPass(String name) { this.name = name; }
}
