/*
 * Holds one session type together with one of its categories, each as an id, a local name and an
 * English name, plus a GeoType string and a long record id. Each instance carries exactly one type
 * and one category, so a type with several categories needs one instance per category.
 */
package syvinex.education.savethechildren.bangladesh.models.session;

public class SessionCategoryE {
    public long RecordId;
    /**
     * TypeId and CategoryId are Strings here, while SessionInfoCategoryE and SessionInfoTopicE
     * keep CategoryId as an int. Matching across these classes therefore needs a conversion such
     * as Integer.parseInt, which throws on non-numeric text.
     */
    public String TypeId, TypeName, TypeNameEn, CategoryId, CategoryName, CategoryNameEn, GeoType;

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getTypeNameEn() {
        return TypeNameEn;
    }

    public void setTypeNameEn(String typeNameEn) {
        TypeNameEn = typeNameEn;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCategoryNameEn() {
        return CategoryNameEn;
    }

    public void setCategoryNameEn(String categoryNameEn) {
        CategoryNameEn = categoryNameEn;
    }

    public String getGeoType() {
        return GeoType;
    }

    public void setGeoType(String geoType) {
        GeoType = geoType;
    }

    @Override
    public String toString() {
        // Prints RecordId unquoted and every string in single quotes, with unset ones shown as
        // 'null'.
        return "SessionCategoryE{" +
                "RecordId=" + RecordId +
                ", TypeId='" + TypeId + '\'' +
                ", TypeName='" + TypeName + '\'' +
                ", TypeNameEn='" + TypeNameEn + '\'' +
                ", CategoryId='" + CategoryId + '\'' +
                ", CategoryName='" + CategoryName + '\'' +
                ", CategoryNameEn='" + CategoryNameEn + '\'' +
                ", GeoType='" + GeoType + '\'' +
                '}';
    }
}
