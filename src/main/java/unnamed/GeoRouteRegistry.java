/*
 * Registers two point-keyed and two text routes with the shared RouteRegistry. The synchronized
 * initialized check makes every call after the first do nothing.
 */
package unnamed;

public final class GeoRouteRegistry {

    public static volatile boolean initialized;

    public static synchronized void registerRoutes() {
        if (initialized) return;
        RouteRegistry.getInstance().register("regeo", new PointKeyedCache("/geocode/regeo"));
        RouteRegistry.getInstance().register("placeAround", new PointKeyedCache("/place/around"));
        RouteRegistry.getInstance().register("placeText", new TextRoute("/place/text"));
        RouteRegistry.getInstance().register("geo", new TextRoute("/geocode/geo"));
        initialized = true;
    }
}
