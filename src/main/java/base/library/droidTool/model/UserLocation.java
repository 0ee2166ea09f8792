package base.library.droidTool.model;

// placeholder: owner B5
public class UserLocation {
    private String latitude = "";
    private String longitude = "";

    // placeholder: owner B5
    public String getLatitude() {
        return latitude;
    }

    // placeholder: owner B5
    public String getLongitude() {
        return longitude;
    }
}
