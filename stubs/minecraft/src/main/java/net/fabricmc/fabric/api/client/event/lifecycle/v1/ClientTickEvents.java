// Stand-in for Fabric API's ClientTickEvents.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.*;
import net.minecraft.client.Minecraft;

public class ClientTickEvents {
    public static final ClientTickEvents END_CLIENT_TICK = new ClientTickEvents();
    private final List<EndTick> listeners = new ArrayList<>();

    public void register(EndTick listener) { listeners.add(listener); }
    public void invoke(Minecraft client) { listeners.forEach(l -> l.onEndTick(client)); }

    public interface EndTick {
        void onEndTick(Minecraft client);
    }
}
