/*
 * Stores one material support follow-up visit as public fields with getter and setter pairs, and a
 * toString that prints them all. Free-text answers such as Changes, FavouriteToys,
 * ReceivedPsychoSocialSupport and Remarks are Strings, while ChangesNoticed and the Is, Had and
 * Played fields are ints. No method relates one field to another, so Changes can disagree with
 * ChangesNoticed, and ReceivedPsychoSocialSupport with HadPsychoSocialSupport, unless callers keep
 * them consistent. It extends BaseModel.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.support;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class MaterialSupportFollowUp extends BaseModel {
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String BenId;
    public String UID;
    public String VisitDate;
    /**
     * StartTime and EndTime are separate Strings. Nothing checks that EndTime comes after
     * StartTime or derives a duration from them.
     */
    public String StartTime;
    public String EndTime;
    /**
     * Changes text is stored independently of the ChangesNoticed int, so clearing one leaves the
     * other set.
     */
    public String Changes;
    public String FavouriteToys;
    public String ReceivedPsychoSocialSupport;
    /**
     * These five int answers default to 0 and accept any int value, since the setters only assign.
     */
    public int ChangesNoticed;
    public int IsMagicBagReceived;
    public int PlayedWithMaterial;
    public int HadPsychoSocialSupport;
    public int IsSupportHelpful;
    public String Remarks;

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public long getServerRecordId() {
        return ServerRecordId;
    }

    public void setServerRecordId(long serverRecordId) {
        ServerRecordId = serverRecordId;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        // The this. qualifier is needed because the parameter shadows the field. Without it the
        // parameter would be assigned to itself. setUID uses the same form.
        this.UUID = UUID;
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

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getChanges() {
        return Changes;
    }

    public void setChanges(String changes) {
        Changes = changes;
    }

    public String getFavouriteToys() {
        return FavouriteToys;
    }

    public void setFavouriteToys(String favouriteToys) {
        FavouriteToys = favouriteToys;
    }

    public String getReceivedPsychoSocialSupport() {
        return ReceivedPsychoSocialSupport;
    }

    public void setReceivedPsychoSocialSupport(String receivedPsychoSocialSupport) {
        ReceivedPsychoSocialSupport = receivedPsychoSocialSupport;
    }

    public int getChangesNoticed() {
        return ChangesNoticed;
    }

    public void setChangesNoticed(int changesNoticed) {
        ChangesNoticed = changesNoticed;
    }

    public int getIsMagicBagReceived() {
        return IsMagicBagReceived;
    }

    public void setIsMagicBagReceived(int isMagicBagReceived) {
        IsMagicBagReceived = isMagicBagReceived;
    }

    public int getPlayedWithMaterial() {
        return PlayedWithMaterial;
    }

    public void setPlayedWithMaterial(int playedWithMaterial) {
        PlayedWithMaterial = playedWithMaterial;
    }

    public int getHadPsychoSocialSupport() {
        return HadPsychoSocialSupport;
    }

    public void setHadPsychoSocialSupport(int hadPsychoSocialSupport) {
        HadPsychoSocialSupport = hadPsychoSocialSupport;
    }

    public int getIsSupportHelpful() {
        return IsSupportHelpful;
    }

    public void setIsSupportHelpful(int isSupportHelpful) {
        IsSupportHelpful = isSupportHelpful;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    @Override
    public String toString() {
        // Lists all seventeen fields in declaration order, with Strings in single quotes. A null
        // Remarks prints as Remarks='null', so an unset value looks the same as the literal text.
        return "MaterialSupportFollowUp{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", VisitDate='" + VisitDate + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", Changes='" + Changes + '\'' +
                ", FavouriteToys='" + FavouriteToys + '\'' +
                ", ReceivedPsychoSocialSupport='" + ReceivedPsychoSocialSupport + '\'' +
                ", ChangesNoticed=" + ChangesNoticed +
                ", IsMagicBagReceived=" + IsMagicBagReceived +
                ", PlayedWithMaterial=" + PlayedWithMaterial +
                ", HadPsychoSocialSupport=" + HadPsychoSocialSupport +
                ", IsSupportHelpful=" + IsSupportHelpful +
                ", Remarks='" + Remarks + '\'' +
                '}';
    }
}
