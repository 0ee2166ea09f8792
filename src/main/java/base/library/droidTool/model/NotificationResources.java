/*
 * Mutable holder of what a notification needs: a channel id, a notification id, the large and
 * small icon resource ids and a sound file name. Each field has a plain getter and setter with no
 * checks, so a value never set reads as null for the strings and 0 for the ints.
 */
package base.library.droidTool.model;

/**
 * What a notification is built from, filled by the app's {@code Messaging.IPushIntent} for each
 * screen: the channel, the notification id, the icons and the name of the sound file under res/raw.
 */
public class NotificationResources {
    /**
     * Null until setChannelId is called; nothing here supplies a default channel.
     */
    private String channelId;
    /**
     * Defaults to 0 when not set, so every notification built from an unset holder shares id 0 and
     * replaces the one before it.
     */
    private int notificationId;
    private int bigIconResId;
    private int smallIconResId;
    /**
     * Held as a name rather than a resource id, unlike the two icons.
     */
    private String alertFileName;

    /**
     * @return id of the notification channel the notification is posted on.
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * @param channelId id of the notification channel; the channel is created when missing.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * @return the notification id; a later notification with the same id replaces the earlier.
     */
    public int getNotificationId() {
        return notificationId;
    }

    /**
     * @param notificationId the notification id.
     */
    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * @return drawable shown as the large icon.
     */
    public int getBigIconResId() {
        return bigIconResId;
    }

    /**
     * @param bigIconResId drawable shown as the large icon.
     */
    public void setBigIconResId(int bigIconResId) {
        this.bigIconResId = bigIconResId;
    }

    /**
     * @return drawable shown in the status bar.
     */
    public int getSmallIconResId() {
        return smallIconResId;
    }

    /**
     * @param smallIconResId drawable shown in the status bar.
     */
    public void setSmallIconResId(int smallIconResId) {
        this.smallIconResId = smallIconResId;
    }

    /**
     * @return name (without extension) of the sound file under res/raw.
     */
    public String getAlertFileName() {
        return alertFileName;
    }

    /**
     * @param alertFileName name (without extension) of the sound file under res/raw, e.g. "alert".
     */
    public void setAlertFileName(String alertFileName) {
        this.alertFileName = alertFileName;
    }
}
