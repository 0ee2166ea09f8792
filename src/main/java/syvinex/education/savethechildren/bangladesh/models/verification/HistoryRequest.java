/*
 * Carries a single value, the verifier's user id, set once by the constructor as the whole request
 * body.
 */
package syvinex.education.savethechildren.bangladesh.models.verification;

/**
 * Asks the server for the corrections that a verifier sent.
 */
public class HistoryRequest {
    public int NotifiedBy;

    public HistoryRequest(int notifiedBy) {
        this.NotifiedBy = notifiedBy;
    }
}
