/*
 * Plain record of one target task for a user: the intervention, task name and tag, the target and
 * achieved numbers, and an id, with a getter for the intervention.
 */
package syvinex.education.savethechildren.bangladesh.models.target;

/**
 * One task of the user's targets with what was achieved in the requested period.
 */
public class TargetAchievement {
    public long RecordId;
    public int UserId;
    public String Intervention;
    public String TaskName;
    public int Target;
    public int Achievement;
    public String TaskTag;

    public TargetAchievement() {
    }

    public String getIntervention() {
        return Intervention;
    }

    /**
     * @return the fields in the {@code Name{Field=value, ...}} form the repository builds the table from.
     */
    @Override
    public String toString() {
        // Target and Achievement are printed bare, while the text fields are printed in quotes,
        // matching how the other records list their fields.
        return "TargetAchievement{"
                + "RecordId=" + RecordId
                + ", UserId=" + UserId
                + ", Intervention='" + Intervention + "'"
                + ", TaskName='" + TaskName + "'"
                + ", Target=" + Target
                + ", Achievement=" + Achievement
                + ", TaskTag='" + TaskTag + "'"
                + "}";
    }
}
