// Stand-in for Minecraft's ShaderManager: post chains from their JSON.
package net.minecraft.client.renderer;

import com.google.gson.*;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.Std140Builder;
import com.mojang.blaze3d.systems.RenderSystem;
import java.io.InputStreamReader;
import java.util.*;
import net.minecraft.resources.Identifier;

public class ShaderManager {
    private final Map<Identifier, PostChain> chains = new HashMap<>();

    /**
     * The target set is ignored here, whereas Minecraft checks the chain's external targets
     * against it.
     */
    public PostChain getPostChain(Identifier id, Set<Identifier> targets) { return chains.computeIfAbsent(id, ShaderManager::load); }

    private static PostChain load(Identifier id) {
        List<PostPass> passes = new ArrayList<>();
        try (var in = new InputStreamReader(ClassLoader.getSystemResourceAsStream("assets/" + id.namespace() + "/post_effect/" + id.path() + ".json"))) {
            for (JsonElement pass : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("passes")) {
                PostPass p = new PostPass(pass.getAsJsonObject().get("fragment_shader").getAsString());
                JsonObject blocks = pass.getAsJsonObject().getAsJsonObject("uniforms");
                for (String block : blocks == null ? Set.<String>of() : blocks.keySet()) {
                    List<Float> values = new ArrayList<>();
                    for (JsonElement u : blocks.getAsJsonArray(block)) {
                        JsonElement v = u.getAsJsonObject().get("value");
                        // Every uniform value is stored as a float here, whatever type the JSON
                        // declares.
                        for (JsonElement f : v.isJsonArray() ? v.getAsJsonArray() : List.of(v)) values.add(f.getAsFloat());
                    }
                    GpuBuffer buffer = RenderSystem.getDevice().createBuffer(() -> block, 0, values.size() * 4);
                    Std140Builder builder = Std140Builder.intoBuffer(buffer.map(false, true).data());
                    values.forEach(builder::putFloat);
                    p.customUniforms.put(block, buffer);
                    p.sizes.put(block, values.size());
                }
                passes.add(p);
            }
        } catch (Exception e) {
            return null;
        }
        return new PostChain(passes);
    }
}
