/*
 * Follows a notice from a push message to the notice board. push feeds a Notice data message
 * straight into FCMService, as if it came from the server. The test then traces it through the
 * toolbar badge, the system notification, the dialog behind the notification item, the board list,
 * its detail popup and its title search. The user, designation and component lookups are
 * downloaded first so that the popup can show the sender's name and role rather than the bare id.
 */
package syvinex.education.savethechildren.bangladesh.activities.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.models.push.Notice;
import syvinex.education.savethechildren.bangladesh.services.FCMService;

public class NoticeBoardActivityTest extends AppTest {

    /**
     * ModelName "Notice" selects how the service stores the message, and MessageFrom carries the
     * sender's user id, later shown as a name. The short idle lets the work triggered by the
     * message finish.
     */
    private void push(String title, String date) {
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage.Builder("server")
                .addData("ModelName", "Notice").addData("Title", title).addData("Message", title + " notice")
                .addData("MessageFrom", "101").addData("MessageDate", date).build());
        idle(100);
    }

    /**
     * A notice pushed while the main screen is open is stored, notified and counted on the badge;
     * the notification item's dialog leads to the notice board, which lists it, marks it seen,
     * shows its sender in the detail popup, takes in a notice pushed while open and searches by
     * title.
     */
    @Test
    public void pushedNoticeReachesTheBoard() {
        MainActivity main = (MainActivity) signIn("urban", "urban123");
        downloadLookups(main, R.id.user, "User", R.id.designation, "UserDesignation", R.id.component, "Component");
        // The notification item's action view holds the badge, so it is kept for the badge and
        // click checks below.
        View item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_notification).getActionView();

        push("Meeting", "2024-02-01 10:00:00");
        // One unseen notice shows as "1" on the badge and as one posted notification.
        assertEquals("1", ((TextView) item.findViewById(R.id.badge)).getText().toString());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        item.performClick();
        // the dialog's second button is "general message"
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        NoticeBoardActivity board = next(main);
        RecyclerView list = board.findViewById(R.id.mRecyclerView);
        await(() -> list.getChildCount() == 1);
        // Opening the board marks the listed notice seen, so exactly one row has SeenStatus 1.
        assertEquals(1, new Repository<>(app, new Notice()).getAll(" where SeenStatus = 1", Notice[].class).length);

        tapRow(list, "Meeting");
        Dialog popup = ShadowDialog.getLatestDialog();
        // User id "101" is resolved to the name held in the downloaded user lookup.
        assertEquals("Nasrin Akter-01", ((EditText) popup.findViewById(R.id.MessageFrom)).getText().toString());
        // Designation and component are joined with " , " in the popup.
        assertEquals("CO , Basic Education", ((EditText) popup.findViewById(R.id.DesignationComponent)).getText().toString());
        // The stored date-time is shown day-month-year, without the time.
        assertEquals("01-02-2024", ((EditText) popup.findViewById(R.id.MessageDate)).getText().toString());
        popup.findViewById(R.id.cancel).performClick();

        // a notice pushed while the board is open is listed and seen at once
        push("Holiday", "2024-02-02 10:00:00");
        // With the board open, the second notice is added to the adapter and no stored notice is
        // left unseen.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(0, new Repository<>(app, new Notice()).getAll(" where SeenStatus != 1", Notice[].class).length);

        ((EditText) board.findViewById(R.id.SearchTitle)).setText("Exam");
        board.findViewById(R.id.searchButton).performClick();
        await(() -> board.findViewById(R.id.mNoDataMessage).getVisibility() == View.VISIBLE);
        board.findViewById(R.id.refreshButton).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(board.findViewById(R.id.mNoDataMessage).getVisibility() != View.VISIBLE);
    }
}
