/*
 * Approximates the distance in meters between two longitude/latitude points with a flat
 * Pythagorean formula.
 */
package unnamed;

public final class GeoUtils {

    public static double distanceMeters(double lon1, double lat1, double lon2, double lat2) {
        double lon1ToRad = lon1 * 0.01745329238474369;
        double lon2ToRad = lon2 * 0.01745329238474369;
        double lat1ToRad = lat1 * 0.01745329238474369;
        double lat2ToRad = lat2 * 0.01745329238474369;
        // The radius runs linearly from 6356725 m at lat1 = 90 to 6378137 m at lat1 = 0. Only the
        // first point's latitude is used.
        double earthRadius = 6356725 + 21412 * (90 - lat1) / 90; //地球半径
        double x = (lon2ToRad - lon1ToRad) * (earthRadius * Math.cos(3.1415927410125732 * lat1 / 180));
        double y = earthRadius * (lat2ToRad - lat1ToRad);
        return Math.pow(x * x + y * y, 0.5);
    }
}
