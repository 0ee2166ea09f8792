/*
 * Models one household registration as a mutable bean on BaseModel: a long run of public String
 * fields for survey answers, two long identifiers, and a list of RegistrationDetails entries for
 * the household. The accessors only read or write their own field, so the public fields and the
 * getters are interchangeable, and nothing is validated, parsed or copied. toString flattens every
 * field, including the list, into one line.
 */
package syvinex.education.savethechildren.bangladesh.models.registration;

import java.util.List;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class Registration extends BaseModel {
    /**
     * RecordId and ServerRecordId are separate long ids that both default to 0; setting one leaves
     * the other alone, so a record with only one of them set shows 0 in the other.
     */
    public long RecordId;
    public long ServerRecordId;
    public String DataProviderName;
    public String HouseID;
    public String HouseholdNo;
    /**
     * HeadOfTheFamily and FatherHusbandName are plain names held independently; nothing links them
     * to the entries in RegistrationDetails.
     */
    public String HeadOfTheFamily;
    public String HomeNo;
    public String HomeName;
    public String HeadOccupationCode;
    public String FatherHusbandName;
    /**
     * The land and housing answers from OwnField through Residency are free-text Strings with no
     * fixed value set enforced here; null means the answer was never set.
     */
    public String OwnField;
    public String SubleaseField;
    public String PawnedField;
    public String OwnHomeland;
    public String OtherHomeland;
    public String Residency;
    public String HouseCondition;
    /**
     * DomesticAnimals and AnimalsDetails are separate strings; filling one neither fills nor
     * clears the other.
     */
    public String DomesticAnimals;
    public String Commodities;
    /**
     * MonthlyIncome, MonthlyExpenditure and NumberOfMember are Strings, so no numeric check
     * happens here. Any parsing, and its failure on non-numeric text, is left to the caller.
     */
    public String MonthlyIncome;
    public String FamilyTitle;
    public String Language;
    public String AssistRecycling;
    public String WaterBoilMicking;
    public String FiveHabitsPoster;
    /**
     * TVMessage and MobileMessage are stored exactly as given, and no conversion to boolean
     * happens in this class.
     */
    public String TVMessage;
    public String MobileMessage;
    public String NumberOfMember;
    /**
     * SanitaryToilet and ToiletType are independent, as are TubeWell and SourceOfWater, so
     * contradictory pairs are not caught here.
     */
    public String SanitaryToilet;
    public String TubeWell;
    public String AnimalsDetails;
    /**
     * WordNo and ParaMahalla are free text like the other location fields, and nothing ties them
     * to HouseID or HouseholdNo.
     */
    public String WordNo;
    public String ParaMahalla;
    public String ToiletType;
    public String SourceOfWater;
    public String Religion;
    public String MonthlyExpenditure;
    public String SeparateKitchen;
    public String ElectricityFacility;
    /**
     * DeviceId is an ordinary field with a setter like the rest; the class never fills it in
     * itself.
     */
    public String DeviceId;

    /**
     * The field shares its name with its element type. Java reads RegistrationDetails as the type
     * in type positions and as this field in expressions, so renaming either one needs care at
     * every use in this file.
     */
    public List<RegistrationDetails> RegistrationDetails;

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

    public String getDataProviderName() {
        return DataProviderName;
    }

    public void setDataProviderName(String dataProviderName) {
        DataProviderName = dataProviderName;
    }

    public String getHouseID() {
        return HouseID;
    }

    public void setHouseID(String houseID) {
        HouseID = houseID;
    }

    public String getHouseholdNo() {
        return HouseholdNo;
    }

    public void setHouseholdNo(String householdNo) {
        HouseholdNo = householdNo;
    }

    public String getHeadOfTheFamily() {
        return HeadOfTheFamily;
    }

    public void setHeadOfTheFamily(String headOfTheFamily) {
        HeadOfTheFamily = headOfTheFamily;
    }

    public String getHomeNo() {
        return HomeNo;
    }

    public void setHomeNo(String homeNo) {
        HomeNo = homeNo;
    }

    public String getHomeName() {
        return HomeName;
    }

    public void setHomeName(String homeName) {
        HomeName = homeName;
    }

    public String getHeadOccupationCode() {
        return HeadOccupationCode;
    }

    public void setHeadOccupationCode(String headOccupationCode) {
        HeadOccupationCode = headOccupationCode;
    }

    public String getFatherHusbandName() {
        return FatherHusbandName;
    }

    public void setFatherHusbandName(String fatherHusbandName) {
        FatherHusbandName = fatherHusbandName;
    }

    public String getOwnField() {
        return OwnField;
    }

    public void setOwnField(String ownField) {
        OwnField = ownField;
    }

    public String getSubleaseField() {
        return SubleaseField;
    }

    public void setSubleaseField(String subleaseField) {
        SubleaseField = subleaseField;
    }

    public String getPawnedField() {
        return PawnedField;
    }

    public void setPawnedField(String pawnedField) {
        PawnedField = pawnedField;
    }

    public String getOwnHomeland() {
        return OwnHomeland;
    }

    public void setOwnHomeland(String ownHomeland) {
        OwnHomeland = ownHomeland;
    }

    public String getOtherHomeland() {
        return OtherHomeland;
    }

    public void setOtherHomeland(String otherHomeland) {
        OtherHomeland = otherHomeland;
    }

    public String getResidency() {
        return Residency;
    }

    public void setResidency(String residency) {
        Residency = residency;
    }

    public String getHouseCondition() {
        return HouseCondition;
    }

    public void setHouseCondition(String houseCondition) {
        HouseCondition = houseCondition;
    }

    public String getDomesticAnimals() {
        return DomesticAnimals;
    }

    public void setDomesticAnimals(String domesticAnimals) {
        DomesticAnimals = domesticAnimals;
    }

    public String getCommodities() {
        return Commodities;
    }

    public void setCommodities(String commodities) {
        Commodities = commodities;
    }

    public String getMonthlyIncome() {
        return MonthlyIncome;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        MonthlyIncome = monthlyIncome;
    }

    public String getFamilyTitle() {
        return FamilyTitle;
    }

    public void setFamilyTitle(String familyTitle) {
        FamilyTitle = familyTitle;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getAssistRecycling() {
        return AssistRecycling;
    }

    public void setAssistRecycling(String assistRecycling) {
        AssistRecycling = assistRecycling;
    }

    public String getWaterBoilMicking() {
        return WaterBoilMicking;
    }

    public void setWaterBoilMicking(String waterBoilMicking) {
        WaterBoilMicking = waterBoilMicking;
    }

    public String getFiveHabitsPoster() {
        return FiveHabitsPoster;
    }

    public void setFiveHabitsPoster(String fiveHabitsPoster) {
        FiveHabitsPoster = fiveHabitsPoster;
    }

    public String getTVMessage() {
        return TVMessage;
    }

    /**
     * this. is needed because the parameter name matches the field exactly; without it the field
     * would never be assigned.
     */
    public void setTVMessage(String TVMessage) {
        this.TVMessage = TVMessage;
    }

    public String getMobileMessage() {
        return MobileMessage;
    }

    public void setMobileMessage(String mobileMessage) {
        MobileMessage = mobileMessage;
    }

    public String getNumberOfMember() {
        return NumberOfMember;
    }

    public void setNumberOfMember(String numberOfMember) {
        NumberOfMember = numberOfMember;
    }

    public String getSanitaryToilet() {
        return SanitaryToilet;
    }

    public void setSanitaryToilet(String sanitaryToilet) {
        SanitaryToilet = sanitaryToilet;
    }

    public String getTubeWell() {
        return TubeWell;
    }

    public void setTubeWell(String tubeWell) {
        TubeWell = tubeWell;
    }

    public String getAnimalsDetails() {
        return AnimalsDetails;
    }

    public void setAnimalsDetails(String animalsDetails) {
        AnimalsDetails = animalsDetails;
    }

    public String getWordNo() {
        return WordNo;
    }

    public void setWordNo(String wordNo) {
        WordNo = wordNo;
    }

    public String getParaMahalla() {
        return ParaMahalla;
    }

    public void setParaMahalla(String paraMahalla) {
        ParaMahalla = paraMahalla;
    }

    public String getToiletType() {
        return ToiletType;
    }

    public void setToiletType(String toiletType) {
        ToiletType = toiletType;
    }

    public String getSourceOfWater() {
        return SourceOfWater;
    }

    public void setSourceOfWater(String sourceOfWater) {
        SourceOfWater = sourceOfWater;
    }

    public String getReligion() {
        return Religion;
    }

    public void setReligion(String religion) {
        Religion = religion;
    }

    public String getMonthlyExpenditure() {
        return MonthlyExpenditure;
    }

    public void setMonthlyExpenditure(String monthlyExpenditure) {
        MonthlyExpenditure = monthlyExpenditure;
    }

    public String getSeparateKitchen() {
        return SeparateKitchen;
    }

    public void setSeparateKitchen(String separateKitchen) {
        SeparateKitchen = separateKitchen;
    }

    public String getElectricityFacility() {
        return ElectricityFacility;
    }

    public void setElectricityFacility(String electricityFacility) {
        ElectricityFacility = electricityFacility;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public List<RegistrationDetails> getRegistrationDetails() {
        // Returns the stored list reference itself, not a copy, so adding or removing entries
        // through the result changes this registration. It returns null until a list is set.
        return RegistrationDetails;
    }

    public void setRegistrationDetails(List<RegistrationDetails> registrationDetails) {
        // Keeps the caller's list reference without copying, so later changes the caller makes to
        // that list show up here too. A null argument is accepted.
        RegistrationDetails = registrationDetails;
    }

    @Override
    public String toString() {
        // Null String fields print as 'null' inside quotes, and a null list prints as a bare null.
        // Otherwise the list is printed through its own toString, which for the standard lists
        // includes each element's toString. The labels are literal text, so a renamed field keeps
        // its old label until this string is edited.
        return "Registration{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", DataProviderName='" + DataProviderName + '\'' +
                ", HouseID='" + HouseID + '\'' +
                ", HouseholdNo='" + HouseholdNo + '\'' +
                ", HeadOfTheFamily='" + HeadOfTheFamily + '\'' +
                ", HomeNo='" + HomeNo + '\'' +
                ", HomeName='" + HomeName + '\'' +
                ", HeadOccupationCode='" + HeadOccupationCode + '\'' +
                ", FatherHusbandName='" + FatherHusbandName + '\'' +
                ", OwnField='" + OwnField + '\'' +
                ", SubleaseField='" + SubleaseField + '\'' +
                ", PawnedField='" + PawnedField + '\'' +
                ", OwnHomeland='" + OwnHomeland + '\'' +
                ", OtherHomeland='" + OtherHomeland + '\'' +
                ", Residency='" + Residency + '\'' +
                ", HouseCondition='" + HouseCondition + '\'' +
                ", DomesticAnimals='" + DomesticAnimals + '\'' +
                ", Commodities='" + Commodities + '\'' +
                ", MonthlyIncome='" + MonthlyIncome + '\'' +
                ", FamilyTitle='" + FamilyTitle + '\'' +
                ", Language='" + Language + '\'' +
                ", AssistRecycling='" + AssistRecycling + '\'' +
                ", WaterBoilMicking='" + WaterBoilMicking + '\'' +
                ", FiveHabitsPoster='" + FiveHabitsPoster + '\'' +
                ", TVMessage='" + TVMessage + '\'' +
                ", MobileMessage='" + MobileMessage + '\'' +
                ", NumberOfMember='" + NumberOfMember + '\'' +
                ", SanitaryToilet='" + SanitaryToilet + '\'' +
                ", TubeWell='" + TubeWell + '\'' +
                ", AnimalsDetails='" + AnimalsDetails + '\'' +
                ", WordNo='" + WordNo + '\'' +
                ", ParaMahalla='" + ParaMahalla + '\'' +
                ", ToiletType='" + ToiletType + '\'' +
                ", SourceOfWater='" + SourceOfWater + '\'' +
                ", Religion='" + Religion + '\'' +
                ", MonthlyExpenditure='" + MonthlyExpenditure + '\'' +
                ", SeparateKitchen='" + SeparateKitchen + '\'' +
                ", ElectricityFacility='" + ElectricityFacility + '\'' +
                ", DeviceId='" + DeviceId + '\'' +
                ", RegistrationDetails=" + RegistrationDetails +
                '}';
    }
}
