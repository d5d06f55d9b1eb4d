// Stand-in for Minecraft's GpuBuffer: plain memory.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;

public class GpuBuffer {
    private final ByteBuffer data;
    private boolean closed;

    public GpuBuffer(int size) { data = ByteBuffer.allocate(size); }
    public boolean isClosed() { return closed; }
    /**
     * This stub only sets a flag; Minecraft's buffer also frees its GPU memory.
     */
    public void close() { closed = true; }
    public GpuBufferSlice.MappedView map(boolean read, boolean write) { return new GpuBufferSlice.MappedView(data.duplicate()); }
}
