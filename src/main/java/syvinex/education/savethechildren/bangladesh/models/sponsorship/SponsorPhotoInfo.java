/*
 * Mutable holder that pairs a record's ids and name with one photo stored as encoded text. Values
 * are read and written through public fields or accessors.
 */
package syvinex.education.savethechildren.bangladesh.models.sponsorship;

public class SponsorPhotoInfo {
    public long RecordId;
    public String BenId;
    public String UID;
    public String ChildId;
    public String BenName;
    /**
     * EncodedPhoto is a single String; nothing here decodes or checks it, and it stays null until
     * set.
     */
    public String EncodedPhoto;

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String getBenId() {
        return BenId;
    }

    public void setBenId(String benId) {
        BenId = benId;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getChildId() {
        return ChildId;
    }

    public void setChildId(String childId) {
        ChildId = childId;
    }

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getEncodedPhoto() {
        return EncodedPhoto;
    }

    public void setEncodedPhoto(String encodedPhoto) {
        EncodedPhoto = encodedPhoto;
    }

    /**
     * Prints every field, including the full EncodedPhoto text, so the result is roughly as long
     * as the photo string; a null photo prints as 'null'.
     */
    @Override
    public String toString() {
        return "SponsorPhotoInfo{" +
                "RecordId=" + RecordId +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", ChildId='" + ChildId + '\'' +
                ", BenName='" + BenName + '\'' +
                ", EncodedPhoto='" + EncodedPhoto + '\'' +
                '}';
    }
}
