/*
 * Two public fields with getters: a per-cent figure as a float and the task tag it belongs to.
 */
package syvinex.education.savethechildren.bangladesh.models.target;

/**
 * Achievement in per cent of target for one task tag, read from the TargetAchievement table.
 */
public class TargetGraph {
    public float AchievePercentage;
    public String TaskTag;

    public float getAchievePercentage() {
        return AchievePercentage;
    }

    public String getTaskTag() {
        return TaskTag;
    }
}
