/*
 * Mutable record of one sponsorship entry. It holds ids, the child's names and birth data,
 * parents, household and address, visit, schooling, photo, personal traits, development
 * milestones, dropout data and dates, and a list of family members. Every value sits in a public
 * field with a matching getter and setter, and none of them checks or converts input. toString
 * renders all fields in declaration order and, through List.toString, each family member's own
 * toString.
 */
package syvinex.education.savethechildren.bangladesh.models.sponsorship;

import java.util.List;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

/**
 * Adds these public fields to whatever BaseModel declares; there is no explicit constructor, so
 * the default one leaves the longs at 0 and every reference at null.
 */
public class SponsorDetails extends BaseModel {
    /**
     * RecordId and ServerRecordId are two separate long ids; neither is set from the other here,
     * so the caller must assign both.
     */
    public long RecordId;
    public long ServerRecordId;
    /**
     * UUID, BenId, UID, ChildId and SponsorId are five independent String identifiers; this class
     * checks neither uniqueness nor format.
     */
    public String UUID;
    public String BenId;
    public String UID;
    public String ChildId;
    public String SponsorId;
    /**
     * BenName sits beside separate first, middle and last name fields. Nothing here builds BenName
     * from the parts or keeps them in step, so updating one leaves the others as they were.
     */
    public String BenName;
    public String BenFName;
    public String BenMName;
    public String BenLName;
    /**
     * Gender and DateOfBirth are free Strings; the date is not parsed, so any text, including an
     * empty string, is stored as given.
     */
    public String Gender;
    public String DateOfBirth;
    /**
     * FatherName and MotherName are plain text and hold no reference to any entry in the family
     * member list.
     */
    public String FatherName;
    public String MotherName;
    /**
     * HouseholdNo, SponsorHouseId, SponsorFamilyId and SponsorAddress are stored independently;
     * none of them is derived from another.
     */
    public String HouseholdNo;
    public String SponsorHouseId;
    public String SponsorFamilyId;
    public String SponsorAddress;
    /**
     * VisitType, VisitDate and HasConcern are Strings rather than enums, dates or booleans, so
     * callers choose the encoding and compare by String value.
     */
    public String VisitType;
    public String VisitDate;
    public String HasConcern;
    public String DataProviderName;
    /**
     * The four schooling fields are independent. For example, SchoolName may hold a value while
     * Schooling is null, because nothing here ties them together.
     */
    public String Schooling;
    public String SchoolType;
    public String SchoolName;
    public String GradeInSchool;
    /**
     * The photo-shoot id, photographer, date and dress description are plain Strings kept apart
     * from the image data in PhotoImage.
     */
    public String PhotoShootId;
    public String PhotoTakenBy;
    public String PhotoShootDate;
    public String DescriptionOfDress;
    /**
     * These are five descriptive text fields with no length limit or validation.
     */
    public String FavoriteSubject;
    public String Personality;
    public String DailyActivities;
    public String Ambition;
    public String FavoritePlayItem;
    /**
     * Walking, Crawling and Talking are Strings, not flags, so whatever text a caller sets is kept
     * unchanged.
     */
    public String Walking;
    public String Crawling;
    public String Talking;
    /**
     * DropoutReason and DropoutDate are stored independently of each other and of the enrollment
     * and assignment dates below.
     */
    public String SponsorProjectCode;
    public String DropoutReason;
    public String DropoutDate;
    public String Remarks;
    /**
     * PhotoImage holds the image as a single String; toString prints it in full, so the output
     * grows with the image length.
     */
    public String PhotoImage;
    /**
     * EnrolledDate and AssignmentDate are Strings like the other dates, and no ordering between
     * them is checked.
     */
    public String EnrolledDate;
    public String AssignmentDate;
    /**
     * The field shares its name with its element type. It starts as null, not as an empty list, so
     * a caller that iterates it must first set a list or check for null.
     */
    public List<SponsorFamilyMember> SponsorFamilyMember;

    /**
     * Each getter and setter here returns or assigns its field directly, with no copying,
     * validation or side effects.
     */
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

    public String getChildId() {
        return ChildId;
    }

    public void setChildId(String childId) {
        ChildId = childId;
    }

    public String getSponsorId() {
        return SponsorId;
    }

    public void setSponsorId(String sponsorId) {
        SponsorId = sponsorId;
    }

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getBenFName() {
        return BenFName;
    }

    public void setBenFName(String benFName) {
        BenFName = benFName;
    }

    public String getBenMName() {
        return BenMName;
    }

    public void setBenMName(String benMName) {
        BenMName = benMName;
    }

    public String getBenLName() {
        return BenLName;
    }

    public void setBenLName(String benLName) {
        BenLName = benLName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getFatherName() {
        return FatherName;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public String getMotherName() {
        return MotherName;
    }

    public void setMotherName(String motherName) {
        MotherName = motherName;
    }

    public String getHouseholdNo() {
        return HouseholdNo;
    }

    public void setHouseholdNo(String householdNo) {
        HouseholdNo = householdNo;
    }

    public String getSponsorHouseId() {
        return SponsorHouseId;
    }

    public void setSponsorHouseId(String sponsorHouseId) {
        SponsorHouseId = sponsorHouseId;
    }

    public String getSponsorFamilyId() {
        return SponsorFamilyId;
    }

    public void setSponsorFamilyId(String sponsorFamilyId) {
        SponsorFamilyId = sponsorFamilyId;
    }

    public String getSponsorAddress() {
        return SponsorAddress;
    }

    public void setSponsorAddress(String sponsorAddress) {
        SponsorAddress = sponsorAddress;
    }

    public String getVisitType() {
        return VisitType;
    }

    public void setVisitType(String visitType) {
        VisitType = visitType;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public String getHasConcern() {
        return HasConcern;
    }

    public void setHasConcern(String hasConcern) {
        HasConcern = hasConcern;
    }

    public String getDataProviderName() {
        return DataProviderName;
    }

    public void setDataProviderName(String dataProviderName) {
        DataProviderName = dataProviderName;
    }

    public String getSchooling() {
        return Schooling;
    }

    public void setSchooling(String schooling) {
        Schooling = schooling;
    }

    public String getSchoolType() {
        return SchoolType;
    }

    public void setSchoolType(String schoolType) {
        SchoolType = schoolType;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getGradeInSchool() {
        return GradeInSchool;
    }

    public void setGradeInSchool(String gradeInSchool) {
        GradeInSchool = gradeInSchool;
    }

    public String getPhotoShootId() {
        return PhotoShootId;
    }

    public void setPhotoShootId(String photoShootId) {
        PhotoShootId = photoShootId;
    }

    public String getPhotoTakenBy() {
        return PhotoTakenBy;
    }

    public void setPhotoTakenBy(String photoTakenBy) {
        PhotoTakenBy = photoTakenBy;
    }

    public String getPhotoShootDate() {
        return PhotoShootDate;
    }

    public void setPhotoShootDate(String photoShootDate) {
        PhotoShootDate = photoShootDate;
    }

    public String getDescriptionOfDress() {
        return DescriptionOfDress;
    }

    public void setDescriptionOfDress(String descriptionOfDress) {
        DescriptionOfDress = descriptionOfDress;
    }

    public String getFavoriteSubject() {
        return FavoriteSubject;
    }

    public void setFavoriteSubject(String favoriteSubject) {
        FavoriteSubject = favoriteSubject;
    }

    public String getPersonality() {
        return Personality;
    }

    public void setPersonality(String personality) {
        Personality = personality;
    }

    public String getDailyActivities() {
        return DailyActivities;
    }

    public void setDailyActivities(String dailyActivities) {
        DailyActivities = dailyActivities;
    }

    public String getAmbition() {
        return Ambition;
    }

    public void setAmbition(String ambition) {
        Ambition = ambition;
    }

    public String getFavoritePlayItem() {
        return FavoritePlayItem;
    }

    public void setFavoritePlayItem(String favoritePlayItem) {
        FavoritePlayItem = favoritePlayItem;
    }

    public String getWalking() {
        return Walking;
    }

    public void setWalking(String walking) {
        Walking = walking;
    }

    public String getCrawling() {
        return Crawling;
    }

    public void setCrawling(String crawling) {
        Crawling = crawling;
    }

    public String getTalking() {
        return Talking;
    }

    public void setTalking(String talking) {
        Talking = talking;
    }

    public String getSponsorProjectCode() {
        return SponsorProjectCode;
    }

    public void setSponsorProjectCode(String sponsorProjectCode) {
        SponsorProjectCode = sponsorProjectCode;
    }

    public String getDropoutReason() {
        return DropoutReason;
    }

    public void setDropoutReason(String dropoutReason) {
        DropoutReason = dropoutReason;
    }

    public String getDropoutDate() {
        return DropoutDate;
    }

    public void setDropoutDate(String dropoutDate) {
        DropoutDate = dropoutDate;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getPhotoImage() {
        return PhotoImage;
    }

    public void setPhotoImage(String photoImage) {
        PhotoImage = photoImage;
    }

    public String getEnrolledDate() {
        return EnrolledDate;
    }

    public void setEnrolledDate(String enrolledDate) {
        EnrolledDate = enrolledDate;
    }

    public String getAssignmentDate() {
        return AssignmentDate;
    }

    public void setAssignmentDate(String assignmentDate) {
        AssignmentDate = assignmentDate;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to that list also
     * change this object's family members.
     */
    public List<syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorFamilyMember> getSponsorFamilyMember() {
        return SponsorFamilyMember;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through this object; passing null resets the field to null. The fully qualified element type
     * names the same SponsorFamilyMember class used in the field's declaration.
     */
    public void setSponsorFamilyMember(List<syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorFamilyMember> sponsorFamilyMember) {
        SponsorFamilyMember = sponsorFamilyMember;
    }

    /**
     * Builds one line by concatenation in field order. Null Strings appear as 'null' in quotes and
     * a null list appears as null without quotes. For the usual List implementations, a non-null
     * list appears as bracketed, comma-separated SponsorFamilyMember strings; with two members the
     * end reads SponsorFamilyMember=[SponsorFamilyMember{...}, SponsorFamilyMember{...}].
     */
    @Override
    public String toString() {
        return "SponsorDetails{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", ChildId='" + ChildId + '\'' +
                ", SponsorId='" + SponsorId + '\'' +
                ", BenName='" + BenName + '\'' +
                ", BenFName='" + BenFName + '\'' +
                ", BenMName='" + BenMName + '\'' +
                ", BenLName='" + BenLName + '\'' +
                ", Gender='" + Gender + '\'' +
                ", DateOfBirth='" + DateOfBirth + '\'' +
                ", FatherName='" + FatherName + '\'' +
                ", MotherName='" + MotherName + '\'' +
                ", HouseholdNo='" + HouseholdNo + '\'' +
                ", SponsorHouseId='" + SponsorHouseId + '\'' +
                ", SponsorFamilyId='" + SponsorFamilyId + '\'' +
                ", SponsorAddress='" + SponsorAddress + '\'' +
                ", VisitType='" + VisitType + '\'' +
                ", VisitDate='" + VisitDate + '\'' +
                ", HasConcern='" + HasConcern + '\'' +
                ", DataProviderName='" + DataProviderName + '\'' +
                ", Schooling='" + Schooling + '\'' +
                ", SchoolType='" + SchoolType + '\'' +
                ", SchoolName='" + SchoolName + '\'' +
                ", GradeInSchool='" + GradeInSchool + '\'' +
                ", PhotoShootId='" + PhotoShootId + '\'' +
                ", PhotoTakenBy='" + PhotoTakenBy + '\'' +
                ", PhotoShootDate='" + PhotoShootDate + '\'' +
                ", DescriptionOfDress='" + DescriptionOfDress + '\'' +
                ", FavoriteSubject='" + FavoriteSubject + '\'' +
                ", Personality='" + Personality + '\'' +
                ", DailyActivities='" + DailyActivities + '\'' +
                ", Ambition='" + Ambition + '\'' +
                ", FavoritePlayItem='" + FavoritePlayItem + '\'' +
                ", Walking='" + Walking + '\'' +
                ", Crawling='" + Crawling + '\'' +
                ", Talking='" + Talking + '\'' +
                ", SponsorProjectCode='" + SponsorProjectCode + '\'' +
                ", DropoutReason='" + DropoutReason + '\'' +
                ", DropoutDate='" + DropoutDate + '\'' +
                ", Remarks='" + Remarks + '\'' +
                ", PhotoImage='" + PhotoImage + '\'' +
                ", EnrolledDate='" + EnrolledDate + '\'' +
                ", AssignmentDate='" + AssignmentDate + '\'' +
                ", SponsorFamilyMember=" + SponsorFamilyMember +
                '}';
    }
}
