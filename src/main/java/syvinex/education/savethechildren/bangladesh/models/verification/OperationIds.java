/*
 * One list of applied correction ids, which stays null until setOperationId fills it.
 */
package syvinex.education.savethechildren.bangladesh.models.verification;

import java.util.List;

/**
 * Reports back the corrections that were applied.
 */
public class OperationIds {
    public List<Integer> OperationId;

    public void setOperationId(List<Integer> operationId) {
        this.OperationId = operationId;
    }
}
