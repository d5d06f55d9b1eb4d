/*
 * Registers two keybinds that start unbound, under their own category, and a client tick handler
 * that drives them. On the first tick it resets saved keybinds with negative key codes to unbound.
 * On every tick it drains queued presses: the open key shows the Cloth Config screen, or a hint
 * when that mod is absent, and the toggle key flips the master switch and saves at once.
 */
package dev.ralrarex.vibrance;

import com.mojang.blaze3d.platform.InputConstants;

import dev.ralrarex.vibrance.mixin.KeyMappingAccessor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class VibranceClient implements ClientModInitializer {

    /**
     * Key code of the unknown key, so both bindings start with no key assigned.
     */
    private static final int UNBOUND = InputConstants.UNKNOWN.getValue();

    private boolean keysChecked;

    @Override
    public void onInitializeClient() {
        KeyMapping.Category category = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("kairosvibrance", "main"));

        KeyMapping openConfig = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.kairosvibrance.open_config", UNBOUND, category));
        KeyMapping toggle = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.kairosvibrance.toggle", UNBOUND, category));

        // Checked once at startup; the tick handler reuses the result instead of querying the
        // loader on every press.
        boolean clothConfig = FabricLoader.getInstance().isModLoaded("cloth-config");

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Key repair is deferred to the first tick and runs only once per client session.
            if (!keysChecked) {
                keysChecked = true;
                repairSavedKeys(client, openConfig, toggle);
            }

            // The while loop consumes every press queued since the last tick, so repeated presses
            // are not left pending.
            while (openConfig.consumeClick()) {
                if (clothConfig) {
                    // The current screen is passed as the parent, so closing the settings returns
                    // to it.
                    client.gui.setScreen(ConfigScreen.build(client.gui.screen()));
                } else if (client.player != null) {
                    client.player.sendOverlayMessage(
                        Component.literal("Install Cloth Config to open the Color Filters settings"));
                }
            }

            while (toggle.consumeClick()) {
                VibranceConfig c = VibranceConfig.get();
                c.enabled = !c.enabled;
                // Saved immediately, so a toggle by keybind survives a restart without opening the
                // settings.
                VibranceConfig.save();
                if (c.toggleMessages && client.player != null) {
                    client.player.sendOverlayMessage(Component.literal(
                        c.enabled ? "Lumen's Color Filters Enabled" : "Lumen's Color Filters Disabled"));
                }
            }
        });
    }

    /**
     * Resets any of the given keybinds whose saved keycode is invalid (negative) to unbound,
     * and saves the options right away if anything changed.
     */
    private static void repairSavedKeys(Minecraft client, KeyMapping... keys) {
        boolean changedAny = false;
        for (KeyMapping key : keys) {
            // Reads the key actually stored in the mapping through the mixin accessor.
            InputConstants.Key saved = ((KeyMappingAccessor) key).ralrarex$getKey();
            if (saved != null && saved.getValue() < 0) {
                key.setKey(InputConstants.UNKNOWN);
                changedAny = true;
            }
        }
        if (changedAny) {
            // Rebuilds the key-to-mapping lookup so the keys that were cleared stop matching their
            // old codes.
            KeyMapping.resetMapping();
            if (client.options != null) client.options.save();
        }
    }
}
