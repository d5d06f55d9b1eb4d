// Stand-in for Minecraft's GpuBufferSlice.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;

public class GpuBufferSlice {
    public record MappedView(ByteBuffer data) implements AutoCloseable {
        /**
         * Unmaps nothing here.
         */
        public void close() {}
    }
}
