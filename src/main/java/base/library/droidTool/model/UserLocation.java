/*
 * Holds one position fix as latitude and longitude strings, with getters and no setters.
 */
package base.library.droidTool.model;

/**
 * A position fix as {@code dt.tools.getGPS()} reports it: latitude and longitude in decimal degrees,
 * as text (the form the models store them in).
 */
public class UserLocation {
    /**
     * Both values are kept as text, not numbers, so any parsing or range check falls to the
     * reader; both stay null after the no-argument constructor unless they are set from outside.
     */
    private String latitude;
    private String longitude;

    /**
     * An empty fix; {@code dt.tools.getGPS()} fills it.
     */
    public UserLocation() {
    }

    /**
     * @param latitude  latitude in decimal degrees.
     * @param longitude longitude in decimal degrees.
     */
    public UserLocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * @return latitude in decimal degrees.
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * @return longitude in decimal degrees.
     */
    public String getLongitude() {
        return longitude;
    }
}
