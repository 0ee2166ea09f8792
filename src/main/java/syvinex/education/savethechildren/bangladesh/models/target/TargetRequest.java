/*
 * Holds request parameters in four public fields, set together by the only constructor; the dates
 * stay text, with no check of their format or order.
 */
package syvinex.education.savethechildren.bangladesh.models.target;

/**
 * Asks the server for the user's targets and achievements of a period and intervention.
 */
public class TargetRequest {
    public int UserId;
    public String FromDate;
    public String ToDate;
    public String Intervention;

    public TargetRequest(int userId, String fromDate, String toDate, String intervention) {
        this.UserId = userId;
        this.FromDate = fromDate;
        this.ToDate = toDate;
        this.Intervention = intervention;
    }
}
