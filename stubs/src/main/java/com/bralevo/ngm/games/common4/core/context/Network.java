// Stand-in for the game core's network access: service implementations by interface, and the
// network manager that carries requests to the offline server.
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.ngm.games.common4.core.net.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public final class Network {

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static NetworkManager networkManager;

    private Network() {
    }

    public static void register(Class<?> service, Object implementation) {
        services.put(service, implementation);
    }

    public static Object getServiceImplementation(Class<?> service) {
        return services.get(service);
    }

    public static NetworkManager getNetworkManager() {
        return networkManager;
    }

    public static void setNetworkManager(NetworkManager manager) {
        networkManager = manager;
    }

    public static void clear() {
        services.clear();
        networkManager = null;
    }
}
