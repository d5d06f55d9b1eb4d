// Stand-in for Minecraft's RenderSystem and its GPU device.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import java.util.function.Supplier;

public class RenderSystem {
    public static RenderSystem getDevice() { return new RenderSystem(); }
    /**
     * The label and usage are ignored here.
     */
    public GpuBuffer createBuffer(Supplier<String> label, int usage, int size) { return new GpuBuffer(size); }
}
