// Stand-in for Minecraft's GpuBufferSlice.
package com.mojang.renderpearl.api.buffers;

import java.nio.ByteBuffer;

public class GpuBufferSlice {
    public record MappedView(ByteBuffer data) implements AutoCloseable {
        public void close() {}
    }
}
