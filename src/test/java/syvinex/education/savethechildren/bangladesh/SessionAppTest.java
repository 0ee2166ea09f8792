package syvinex.education.savethechildren.bangladesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.model.SpinnerValue;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberInfoE;
import syvinex.education.savethechildren.bangladesh.models.group.GroupInfoE;
import syvinex.education.savethechildren.bangladesh.models.group.GroupMemberInfoE;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;

/**
 * What the session and assessment tests share: a registered household member in a group of the
 * working area (as the registration and group downloads would leave them), spinner choice by value,
 * and the beneficiary pick of the group selector.
 */
public abstract class SessionAppTest extends AppTest {

    protected boolean pref(String key) {
        return new DroidTool(app).pref.getBoolean(key);
    }

    protected long count(Class<?> model) {
        try {
            return new Repository<>(app, model.newInstance()).getRecordCount("");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores household 5 with member Rina (UID U1) and a group of the given type, category and id
     * holding her, in the working area, marked synced, and flags both downloads done.
     */
    protected void seedGroupMember(String typeId, String categoryId, String groupId) {
        DroidTool dt = new DroidTool(app);
        Registration hh = new Registration();
        geo(hh, dt);
        hh.HomeNo = "5";
        hh.HouseID = "1";
        hh.ServerRecordId = 9;
        Repository<Registration> repoHh = new Repository<>(app, hh);
        repoHh.addExcludeFields("RegistrationDetails");
        long hhId = Long.parseLong(repoHh.add(hh));
        RegistrationDetails ben = new RegistrationDetails();
        ben.RecordId = hhId;
        ben.UID = "U1";
        ben.BenId = "B1";
        ben.BenName = "Rina";
        ben.Gender = "2";
        ben.DateOfBirth = "2015-01-01";
        ben.Status = 1;
        ben.MobileNo = "01711000001";
        ben.FatherId = "U2";
        ben.MotherId = "U3";
        ben.MotherName = "Amina";
        ben.CareGiverId = "U3";
        ben.CareGiverRelation = "2";
        new Repository<>(app, ben).add(ben);
        GroupInfoE group = new GroupInfoE();
        geo(group, dt);
        group.TypeId = typeId;
        group.CategoryId = categoryId;
        group.GroupId = groupId;
        group.GroupYear = Calendar.getInstance().get(Calendar.YEAR);
        group.ServerRecordId = 8;
        Repository<GroupInfoE> repoGroup = new Repository<>(app, group);
        repoGroup.addExcludeFields("GroupMemberInfoE");
        GroupMemberInfoE member = new GroupMemberInfoE();
        member.RecordId = Long.parseLong(repoGroup.add(group));
        member.UID = "U1";
        member.BenId = "B1";
        member.BenName = "Rina";
        member.Gender = "2";
        new Repository<>(app, member).add(member);
        dt.pref.set("Registration", true);
        dt.pref.set("GroupInfoE", true);
    }

    private static void geo(syvinex.education.savethechildren.bangladesh.models.utils.BaseModel m, DroidTool dt) {
        m.GeoType = dt.pref.getString("userGeoType");
        m.DistrictCode = dt.pref.getString("DistrictCode");
        m.UpazilaCode = dt.pref.getString("UpazilaCode");
        m.UnionCode = dt.pref.getString("UnionCode");
        m.VillageCode = dt.pref.getString("VillageCode");
        m.RcNSchoolCode = dt.pref.getString("RcNSchoolCode");
        m.Status = 1;
    }

    /**
     * Starts the screen of the given type once it is started (skipping others started before it).
     */
    protected <T extends Activity> T open(Activity from, Class<T> type) {
        android.content.Intent[] found = new android.content.Intent[1];
        await(() -> {
            android.content.Intent intent;
            while (found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null) {
                found[0] = intent.getComponent().getClassName().equals(type.getName()) ? intent : null;
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError(type.getSimpleName() + " not started");
        }
        return org.robolectric.Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /**
     * Downloads a lookup from its row of the settings screen.
     */
    protected void settingsDownload(int rowId, String tag) {
        Activity settings = org.robolectric.Robolectric.buildActivity(syvinex.education.savethechildren.bangladesh.activities.settings.SettingsActivity.class).setup().get();
        settings.findViewById(rowId).performClick();
        confirm();
        await(() -> pref(tag));
    }

    /**
     * Taps the row of the Sync tab with the given title (an upload).
     */
    protected void syncFromTab(Activity main, int titleRes) {
        RecyclerView sync = main.findViewById(R.id.mRecyclerViewSync);
        for (int i = 0; i < sync.getAdapter().getItemCount(); i += 3) {
            sync.scrollToPosition(i);
            sync.measure(0, 0);
            sync.layout(0, 0, 480, 800);
            try {
                tapRow(sync, main.getString(titleRes));
                return;
            } catch (AssertionError notYet) {
                // further down
            }
        }
        throw new AssertionError("no sync row " + main.getString(titleRes));
    }

    /**
     * Uploads the session records from the Sync tab, empties their tables and brings the one
     * session with its one member, present, back through the list's download.
     */
    protected void sessionComesBack(Activity main, Activity list) {
        syncFromTab(main, R.string.session_sync);
        await(() -> new Repository<>(app, new SessionInfoE()).getNotSyncDataCount() == 0);
        new Repository<>(app, new SessionInfoE()).removeAll("");
        new Repository<>(app, new SessionMemberInfoE()).removeAll("");
        shadowOf(list).clickMenuItem(R.id.action_download);
        await(() -> count(SessionMemberInfoE.class) == 1);
        assertEquals(1, count(SessionInfoE.class));
        assertEquals(1, new Repository<>(app, new SessionMemberInfoE()).getAll("", SessionMemberInfoE[].class)[0].Present);
    }

    /**
     * Taps the floating add button of a list screen.
     */
    protected void tapAdd(Activity list) {
        find(list.getWindow().getDecorView(), com.google.android.material.floatingactionbutton.FloatingActionButton.class).performClick();
        idle(50);
    }

    private static android.view.View find(android.view.View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Ticks the first item of a checklist.
     */
    protected void tick(RecyclerView checklist) {
        idle(20);
        if (checklist.getChildCount() == 0) {
            checklist.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY), 0);
            checklist.layout(0, 0, 480, 800);
        }
        find(checklist.getChildAt(0), android.widget.CheckBox.class).performClick();
        idle(20);
    }

    /**
     * Whether the first item of a checklist is ticked.
     */
    protected boolean ticked(RecyclerView checklist) {
        idle(20);
        checklist.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY), 0);
        checklist.layout(0, 0, 480, 800);
        return ((android.widget.CheckBox) find(checklist.getChildAt(0), android.widget.CheckBox.class)).isChecked();
    }

    /**
     * On a saved record reopened from its list row {@code row}: its member is listed ticked and,
     * saved unchanged, the form goes back to {@code listType}; opened again, another choice of
     * {@code spinnerId} and then {@code value} again list the member afresh, unticked. Returns the list.
     */
    protected Activity keepsMembers(Activity form, Class<? extends Activity> listType, String row, int spinnerId, String value) {
        assertTrue(ticked(form.findViewById(R.id.mRecyclerView)));
        form.findViewById(R.id.mSaveMaster).performClick();
        confirm();
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Activity list = open(form, listType);
        tapRow(list.findViewById(R.id.mRecylerView), row);
        Activity again = open(list, form.getClass());
        select(again, spinnerId, "0");
        select(again, spinnerId, value);
        assertFalse(ticked(again.findViewById(R.id.mRecyclerView)));
        return list;
    }

    /**
     * Opens the topic popup of a session form, ticks the first topic and saves the choice.
     */
    protected void pickTopic(Activity form, int topicFieldId) {
        form.findViewById(topicFieldId).performClick();
        android.app.AlertDialog topics = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        tick(topics.findViewById(R.id.mMultiCheckRecyclerView));
        topics.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(20);
    }

    /**
     * Selects the entry of a spinner whose value is {@code value}.
     */
    protected void select(Activity form, int spinnerId, String value) {
        Spinner spinner = form.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((SpinnerValue) spinner.getItemAtPosition(i)).valueText.equals(value)) {
                spinner.setSelection(i);
                idle(20);
                return;
            }
        }
        throw new AssertionError("no entry " + value);
    }

    /**
     * In the open group beneficiary selector: searches, then taps the first beneficiary found.
     */
    protected void pickBeneficiary() {
        android.app.Dialog selector = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) selector.findViewById(R.id.HomeNoSearch)).setText("5");
        selector.findViewById(R.id.mSearchBen).performClick();
        RecyclerView found = selector.findViewById(R.id.mBenSelectorRecyclerView);
        await(() -> found.getChildCount() > 0);
        found.getChildAt(0).performClick();
        idle(50);
    }
}
