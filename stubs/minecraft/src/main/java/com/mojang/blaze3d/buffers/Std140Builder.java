// Stand-in for Minecraft's Std140Builder: 4-byte scalars in a row.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;

public record Std140Builder(ByteBuffer buffer) {
    public static Std140Builder intoBuffer(ByteBuffer buffer) { return new Std140Builder(buffer); }
    public Std140Builder putFloat(float v) { buffer.putFloat(v); return this; }
    public Std140Builder putInt(int v) { buffer.putInt(v); return this; }
}
