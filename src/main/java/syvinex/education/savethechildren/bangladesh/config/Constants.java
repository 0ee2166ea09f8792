/*
 * Gathers fixed values shared across the app: the API base URL, the local database name and schema
 * version, the preferences file name, a group of string keys and two contact email strings.
 * Nothing here computes anything, and other code reads each value directly.
 */
package syvinex.education.savethechildren.bangladesh.config;

public class Constants {

    public static final String BASE_URL = "http://syvinex.example/api/";

    public static final int DATABASE_VERSION = 20;
    public static final String DB_NAME = "scibdSponsorshipE";
    public static final String PREF_NAME = "ScibdPrefSyvinexE";

    /**
     * Code that uses these keys matches on the string value and not on the constant name, so
     * editing a value changes what gets looked up.
     */
    public static final String mUId = "UID";
    public static final String mBenId = "BenId";
    public static final String mBenName = "BenName";
    public static final String mFatherName = "FatherName";
    public static final String mHHId = "HHId";
    public static final String mHouseID = "HouseID";
    public static final String mHomeNo = "HomeNo";
    public static final String mMotherName = "MotherName";
    public static final String mFingerImage = "BenFingerImage";
    public static final String mBookId = "BookId";
    public static final String mBackgroundTaskReminder = "BackgroundTaskReminder";
    public static final String mGeoType = "GeoType";

    public static final String EMAIL_ADDRESS_1 = "contact.one@org.example";
    public static final String EMAIL_ADDRESS_2 = "contact.two@org.example";

}
