/*
 * Walks the to-do screen end to end: sign in, open the task list from the dashboard, download,
 * edit one task in its dialog, upload, and go back. ReplacementServer plays the remote side, so
 * the test seeds a task there before the upload and reads its stored rows afterwards. The local
 * PushTask table is queried directly to see what the device kept.
 */
package syvinex.education.savethechildren.bangladesh.activities.todo;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import base.library.droidTool.database.Repository;
import replacement.server.ReplacementServer;
import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.models.push.PushTask;

public class ToDoRegisterListActivityTest extends AppTest {

    /**
     * From the dashboard's to-do button: a fresh download lists the server's tasks, the edit dialog
     * saves a task's status, the upload item sends it and downloads a new task, and the dashboard
     * shows the newest task.
     */
    @Test
    public void tasksAreDownloadedEditedAndUploaded() {
        MainActivity main = (MainActivity) signIn("urban", "urban123");
        downloadLookups(main, R.id.user, "User");
        main.findViewById(R.id.todo).performClick();
        ToDoRegisterListActivity todo = next(main);
        RecyclerView list = todo.findViewById(R.id.mRecyclerView);
        Repository<PushTask> tasks = new Repository<>(app, new PushTask());

        todo.findViewById(R.id.fresh_download).performClick();
        confirm();
        // The download runs asynchronously, so the row count reaching 2 is the signal that it has
        // finished.
        await(() -> list.getAdapter().getItemCount() == 2);

        tapRow(list, "Visit 2");
        Dialog popup = ShadowDialog.getLatestDialog();
        ((Spinner) popup.findViewById(R.id.TaskStatus)).setSelection(1);
        ((RadioButton) popup.findViewById(R.id.ready_sync)).setChecked(true);
        popup.findViewById(R.id.save).performClick();
        confirm();
        PushTask edited = tasks.getAll(" where TaskId = 'T101-2'", PushTask[].class)[0];
        // Spinner position 1 is saved as TaskStatus 1, and checking ready_sync marks the row
        // Status 2.
        assertEquals(1, edited.TaskStatus);
        assertEquals(2, edited.Status);

        // This task is seeded before the upload, so the download that follows the upload brings a
        // third row.
        ReplacementServer.data().add("PushTask", "TaskId", "T101-3", "Title", "Visit 3", "Message", "Meet the new family",
                "MessageTo", 101, "MessageFrom", 101, "MessageDate", "2024-01-05 09:00:00", "TaskStatus", 0, "Status", 1);
        todo.onOptionsItemSelected(new RoboMenuItem(R.id.action_upload));
        await(() -> list.getAdapter().getItemCount() == 3);
        for (JsonObject row : ReplacementServer.data().rows("PushTask")) {
            if (row.get("TaskId").getAsString().equals("T101-2")) {
                assertEquals(1, row.get("TaskStatus").getAsInt());
            }
        }
        // After the upload every local row is back to Status 1, including the edited one that was
        // 2.
        assertEquals(0, tasks.getAll(" where Status <> 1", PushTask[].class).length);

        todo.onBackPressed();
        MainActivity back = next(todo);
        // The dashboard shows the newest task's Message, prefixed with its position.
        assertEquals("1) Meet the new family", ((TextView) back.findViewById(R.id.task1)).getText().toString());
    }
}
