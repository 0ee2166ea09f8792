/*
 * Five int counters in public fields with getters and setters, all starting at 0.
 */
package syvinex.education.savethechildren.bangladesh.models.sponsorship;

public class SponsorshipSummary {
    public int CHCollection;
    public int AFUCollection;
    public int MYECCollection;
    public int MarkingCollection;
    /**
     * TotalCollection is stored, not computed, so setting the other four counters leaves it
     * unchanged. For example, after setCHCollection(3) and setAFUCollection(2) on a fresh object,
     * getTotalCollection() still returns 0.
     */
    public int TotalCollection;

    public int getCHCollection() {
        return CHCollection;
    }

    public void setCHCollection(int CHCollection) {
        this.CHCollection = CHCollection;
    }

    public int getAFUCollection() {
        return AFUCollection;
    }

    public void setAFUCollection(int AFUCollection) {
        this.AFUCollection = AFUCollection;
    }

    public int getMYECCollection() {
        return MYECCollection;
    }

    public void setMYECCollection(int MYECCollection) {
        this.MYECCollection = MYECCollection;
    }

    public int getMarkingCollection() {
        return MarkingCollection;
    }

    public void setMarkingCollection(int markingCollection) {
        MarkingCollection = markingCollection;
    }

    public int getTotalCollection() {
        return TotalCollection;
    }

    public void setTotalCollection(int totalCollection) {
        TotalCollection = totalCollection;
    }
}
