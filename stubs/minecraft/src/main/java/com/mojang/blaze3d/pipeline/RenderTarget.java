// Stand-in for Minecraft's RenderTarget: only its size.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public int width = 854, height = 480;
}
