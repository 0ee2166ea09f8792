/*
 * Shows locally stored target-achievement records in a list, lets the user narrow them by
 * intervention code with a radio group, and refreshes the store from a server request over a
 * chosen date range. onCreate builds the date pickers and the list adapter before loadRecord reads
 * the repository, so the adapter exists when records arrive. Downloaded records replace the whole
 * local table and then pass through loadRecord again, which clears the radio choice and shows
 * every stored row. Filtering works only on the in-memory visitListArray and never queries the
 * repository.
 */
package syvinex.education.savethechildren.bangladesh.activities.target;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.api.ApiResponse;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ApiCall;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.models.target.TargetAchievement;
import syvinex.education.savethechildren.bangladesh.models.target.TargetRequest;

public class TargetAchievementActivity extends BaseActivity<TargetAchievement> {

    RadioGroup radioGroup;
    /**
     * Repository bound to TargetAchievement rows; loadRecord reads from it and insertTarget writes
     * to it.
     */
    Repository<TargetAchievement> repo = new Repository<>(this, new TargetAchievement());
    LinkAdapter<TargetAchievement> recordListAdapter;
    /**
     * Full unfiltered set of stored records; loadListView receives either this list or a filtered
     * copy of it.
     */
    ArrayList<TargetAchievement> visitListArray = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_achivement);
        super.register(TargetAchievementActivity.this, R.string.target);
        initUI();
        loadRecord();
    }

    private void initUI() {
        // The from picker starts at the value getCurrentMonth returns and the to picker starts at
        // today, so a download without edits covers that span.
        dt.dateTime.datePicker(R.id.dateFrom, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentMonth(), R.string.hint_date);
        dt.dateTime.datePicker(R.id.dateTo, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        radioGroup = findViewById(R.id.radioGroupTA);
        InitRecycler();
    }


    private void InitRecycler() {
        dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
        dt.ui.listView.itemList.set(dt.ui.recyclerView.getRes(R.id.mRecyclerView), visitListArray, R.layout.adapter_recycler_style_target, R.id.deleteRec, 1, 1, R.drawable.ic_action_ben);
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    private void loadRecord() {
        // Clearing the selection keeps the radio group from showing a filter that no longer
        // matches the full list shown below.
        radioGroup.clearCheck();
        TargetAchievement[] targetAchievements = repo.getAll(" ", TargetAchievement[].class);
        // When the table is empty, the previous contents of visitListArray stay in place and are
        // shown again.
        if (targetAchievements.length > 0) {
            visitListArray.clear();
            visitListArray = new ArrayList<>(Arrays.asList(targetAchievements));
        }
        loadListView(visitListArray);
    }

    private void loadListView(ArrayList<TargetAchievement> list) {
        dt.ui.listView.itemList.showHideNoRecordMessage(mContext, list, R.id.mRecyclerView, R.id.mNoDataMessage);
        // An empty list only toggles the no-record message; the adapter keeps its last items,
        // hidden behind that message.
        if (list.size() > 0) {
            recordListAdapter.setItems(list);
            recordListAdapter.notifyDataSetChanged();
        }
    }



    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            // Each button passes a code string to loadTarget, and a comma-separated string selects
            // several codes at once.
            case R.id.beTA:
                if (checked) loadTarget("3");
                break;
            case R.id.eccdTA:
                if (checked) loadTarget("2");
                break;
            case R.id.otherTA:
                if (checked) loadTarget("7,8,9,10");
                break;
        }
    }

    private void loadTarget(String intervention) {
        // With no records loaded nothing changes, so the list keeps whatever it showed before.
        if (visitListArray.size() > 0) {
            ArrayList<TargetAchievement> list = new ArrayList<>();
            if (!TextUtils.isEmpty(intervention)) {
                // For "7,8,9,10" the string splits into four codes; a record whose intervention is
                // "9" is kept and one with "3" is skipped. The codes in the string are distinct,
                // so each record is added at most once.
                if (intervention.contains(",")) {
                    String[] item = intervention.split(",");
                    for (TargetAchievement temp : visitListArray) {
                        for (String anItem : item) {
                            if (temp.getIntervention().equals(anItem)) {
                                list.add(temp);
                            }
                        }
                    }
                } else {
                    for (TargetAchievement temp : visitListArray) {
                        if (temp.getIntervention().equals(intervention)) {
                            list.add(temp);
                        }
                    }
                }
            }
            // Only the filtered copy reaches the view; visitListArray stays whole, so switching
            // buttons always filters from the full set.
            loadListView(list);
        }
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {
            // Both picker texts are converted to the SQLite date format before they are compared
            // and placed in the request.
            String from = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.dateFrom));
            String to = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.dateTo));

            boolean valid = dt.dateTime.dateSmallerThanOrEqualAnotherDate(to, from);

            if (valid) {
                // The request carries the stored user id, the two dates and a fixed "3"; the
                // response arrives in the listener below.
                dt.api.fetch(dt.gStr(R.string.fetch_fetching_text), dt.gStr(R.string.target_request), "TargetAchievement",
                        new TargetRequest(dt.pref.getInt("UserId"), from, to, "3"), new ApiCall.onFetchCallListener() {
                            @Override
                            public void onHttpResponse(ApiResponse response) {
                                // The progress dialog is closed before anything else, so every
                                // response path, including the failure messages, runs without it.
                                dt.alert.progress.dismiss();
                                insertTarget(response);
                            }
                        });
            } else {
                dt.msgError(dt.gStr(R.string.time_invalid));
            }
        }
    }

    private void insertTarget(ApiResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                if (response.getApiPacket().getPacketList() != null) {
                    if (response.getApiPacket().getPacketList().size() > 0) {
                        // Only a successful response with a non-empty packet list changes local
                        // data; every other path leaves the table as it is and shows the same
                        // failure message.
                        ArrayList<TargetAchievement> targetAchievements = dt.mapper.JsonToModel((ArrayList<Object>) response.getApiPacket().getPacketList(), TargetAchievement.class);
                        // Old rows are removed only after mapping has produced the new list;
                        // loadRecord then reloads from the store and resets the filter.
                        repo.removeAll("");
                        repo.add(targetAchievements);
                        loadRecord();
                    } else {
                        dt.msgError(dt.gStr(R.string.fetch_failed_text));
                    }
                } else {
                    dt.msgError(dt.gStr(R.string.fetch_failed_text));
                }
            } else {
                dt.msgError(dt.gStr(R.string.fetch_failed_text));
            }

        } else {
            dt.msgError(dt.gStr(R.string.fetch_failed_text));
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back and up navigation both open MainActivity with "2" instead of finishing this screen.
        dt.activity.call(MainActivity.class, "2");
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }
}
