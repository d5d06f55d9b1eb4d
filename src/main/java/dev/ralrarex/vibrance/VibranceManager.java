/*
 * Applies the mod's post-processing chain to the main render target. Its two entry points pick the
 * pass from wholeScreen: afterWorld runs it only when that flag is off, and afterFrame only when
 * it is on. The settings are packed into a 48-byte uniform buffer that replaces the uniform block
 * in every pass declaring it, and the buffer is rewritten only when a fingerprint of the values
 * changes. Any failure frees the buffer and counts toward a streak; once the streak passes the
 * limit, the filter stops running.
 */
package dev.ralrarex.vibrance;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.buffers.Std140Builder;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.resource.GraphicsResourceAllocator;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.ralrarex.vibrance.mixin.PostChainAccessor;
import dev.ralrarex.vibrance.mixin.PostPassAccessor;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VibranceManager {

    private static final Logger LOGGER = LoggerFactory.getLogger("kairosvibrance");

    private static final Identifier CHAIN_ID = Identifier.fromNamespaceAndPath("kairosvibrance", "vibrance");
    private static final Set<Identifier> TARGETS = Set.of(PostChain.MAIN_TARGET_ID);
    private static final String UNIFORM_BLOCK = "VibranceUniforms";
    /**
     * Only a successful run resets the streak, and run returns before trying once the limit is
     * passed, so after more than 1200 consecutive failures the filter stays off for the session.
     */
    private static final int MAX_FAIL_STREAK = 1200;

    private static GpuBuffer uniforms;
    /**
     * Sentinel that forces the next uniform write after the buffer is released.
     */
    private static long lastValues = Long.MIN_VALUE;
    private static int lastW, lastH, resizeCooldown;

    private static int failStreak;
    private static boolean loggedFailure;

    public static void afterWorld() {
        VibranceConfig c = VibranceConfig.get();
        if (!c.wholeScreen) run(c);
    }

    public static void afterFrame() {
        VibranceConfig c = VibranceConfig.get();
        if (c.wholeScreen) run(c);
    }

    private static void run(VibranceConfig c) {
        if (failStreak > MAX_FAIL_STREAK) return;

        // Disabling frees the GPU buffer rather than keeping it alive.
        if (!c.enabled) {
            release();
            return;
        }

        try {
            Minecraft mc = Minecraft.getInstance();
            RenderTarget target = mc.gameRenderer.mainRenderTarget();
            // Targets smaller than 480×270 are left unfiltered.
            if (target == null || target.width < 480 || target.height < 270) return;

            // A size change sets the cooldown to 3; that call and the next two count it down and
            // return, so the chain runs again on the fourth call at the new size.
            if (target.width != lastW || target.height != lastH) {
                lastW = target.width;
                lastH = target.height;
                resizeCooldown = 3;
            }
            if (resizeCooldown > 0) {
                resizeCooldown--;
                return;
            }

            PostChain chain = mc.getShaderManager().getPostChain(CHAIN_ID, TARGETS);
            if (chain == null) return;

            for (PostPass pass : ((PostChainAccessor) chain).ralrarex$getPasses()) {
                PostPassAccessor acc = (PostPassAccessor) pass;
                // Only passes that declare VibranceUniforms get the buffer; later calls within the
                // same frame skip the rewrite because the fingerprint has not changed.
                if (!acc.ralrarex$getUniforms().containsKey(UNIFORM_BLOCK)) continue;
                writeUniforms(c);
                acc.ralrarex$getUniforms().put(UNIFORM_BLOCK, uniforms);
            }

            chain.process(target, GraphicsResourceAllocator.UNPOOLED);
            // Success clears the streak and re-arms logging, so a later failure is logged once
            // again.
            failStreak = 0;
            loggedFailure = false;
        } catch (Throwable t) {
            // release() closes the buffer, so the next attempt makes a new one.
            release();
            failStreak++;
            if (!loggedFailure) {
                loggedFailure = true;
                LOGGER.error("Color filter pass failed, retrying next frame", t);
            }
        }
    }

    private static void writeUniforms(VibranceConfig c) {
        boolean created = false;
        if (uniforms != null && uniforms.isClosed()) uniforms = null;
        if (uniforms == null) {
            // 48 bytes holds nine floats and three ints at 4 bytes each in std140 layout.
            uniforms = RenderSystem.getDevice().createBuffer(() -> "kairosvibrance uniforms", 2 | 8 | 128, 48);
            created = true;
        }

        // Folds the nine settings into a fingerprint in base 311, with the signed settings shifted
        // by 200 to keep each term non-negative. For example, vibrance 0 and saturation 100 give
        // 100, and brightness 100 then gives 100·311+100 = 31200.
        long values = c.vibrance;
        values = values * 311L + c.saturation;
        values = values * 311L + c.brightness;
        values = values * 311L + c.contrast;
        values = values * 311L + (c.temperature + 200);
        values = values * 311L + c.gamma;
        values = values * 311L + (c.highlights + 200);
        values = values * 311L + (c.shadows + 200);
        values = values * 311L + c.sharpness;

        // A freshly created buffer is always filled, even if the values match the last write.
        if (!created && values == lastValues) return;

        try (GpuBufferSlice.MappedView view = uniforms.map(false, true)) {
            // Each percentage becomes a fraction (115 becomes 1.15), and the three trailing zero
            // ints pad the block to 48 bytes.
            Std140Builder.intoBuffer(view.data())
                .putFloat(c.vibrance / 100f)
                .putFloat(c.saturation / 100f)
                .putFloat(c.brightness / 100f)
                .putFloat(c.contrast / 100f)
                .putFloat(c.temperature / 100f)
                .putFloat(c.gamma / 100f)
                .putFloat(c.highlights / 100f)
                .putFloat(c.shadows / 100f)
                .putFloat(c.sharpness / 100f)
                .putInt(0)
                .putInt(0)
                .putInt(0);
        }
        // Recorded only after the mapped write completes, so a failed write is retried with a
        // fresh buffer.
        lastValues = values;
    }

    private static void release() {
        if (uniforms != null) {
            try { uniforms.close(); } catch (Exception ignored) {}
            uniforms = null;
            lastValues = Long.MIN_VALUE;
        }
    }
}
