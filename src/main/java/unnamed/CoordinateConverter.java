/*
 * Shifts a latitude/longitude pair by a sine/cosine offset. The offset is computed from the
 * coordinates scaled by 100000 and applied in two passes. The shifted pair is then passed to
 * CoordinateCorrector.correct. transformLat and transformLon each return one offset component from
 * the scaled x (longitude) and y (latitude).
 */
package unnamed;

import com.amap.api.maps2d.model.LatLng;

public final class CoordinateConverter {
    public static double PI = 3.141592653589793d;

    public static LatLng offsetCoordinate(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        // Scaled values are truncated to whole units and reduced modulo 36000000; Java's remainder
        // keeps the sign, so negative coordinates stay negative.
        double x = (long) (latLng.longitude * 100000.0d) % 36000000L;
        double y = (long) (latLng.latitude * 100000.0d) % 36000000L;
        double xOffset = -transformLat(x, y);
        double yOffset = -transformLon(x, y);
        double yFirst = (int) (yOffset + y);
        double xSecond = -transformLat((int) (xOffset + x), yFirst) + x;
        // One unit is added away from zero before truncating to int: plus one when the value is
        // positive, minus one otherwise, including zero.
        double lngFinal = (int) (xSecond + (x > 0.0d ? 1 : -1));
        double latFinal = (int) (-transformLon(lngFinal, yFirst) + y + (y > 0.0d ? 1 : -1));
        latLng = new LatLng(latFinal / 100000.0d, lngFinal / 100000.0d);
        return CoordinateCorrector.correct(latLng);
    }

    public static double transformLon(double x, double y) {
        return Math.sin(y / 100000.0d) * (x / 18000.0d) + Math.cos(x / 100000.0d) * (y / 9000.0d);
    }

    public static double transformLat(double x, double y) {
        return Math.cos(y / 100000.0d) * (x / 18000.0d) + Math.sin(x / 100000.0d) * (y / 9000.0d);
    }
}
