/*
 * Pairs a group id with its type, category, display name and a geo type. It is a lighter shape
 * than GroupInfoE, with no dates or members. Fields are public with plain getters and setters, and
 * toString prints all five as quoted strings.
 */
package syvinex.education.savethechildren.bangladesh.models.group;

public class GroupNameE {
    public String GroupId;
    public String TypeId;
    public String CategoryId;
    public String GroupName;
    /**
     * GeoType is a free string. UserInfo has a field with the same name, but this class never
     * compares the two.
     */
    public String GeoType;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGeoType() {
        return GeoType;
    }

    public void setGeoType(String geoType) {
        GeoType = geoType;
    }

    @Override
    public String toString() {
        return "GroupNameE{" +
                "GroupId='" + GroupId + '\'' +
                ", TypeId='" + TypeId + '\'' +
                ", CategoryId='" + CategoryId + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", GeoType='" + GeoType + '\'' +
                '}';
    }
}
