/*
 * Loads every stored data-usage row once, in onCreate, through the library repository and shows
 * them in a LinkAdapter list, with an empty-state view shown when nothing is stored. The rows are
 * read-only here: the adapter gets no listeners, icon, delete view or tap view.
 */
package base.library.droidTool.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.database.Repository;
import base.library.droidTool.model.InternetDataUsages;
import syvinex.education.savethechildren.bangladesh.R;

/**
 * Lists the stored internet data usage rows (table InternetDataUsages), newest first.
 */
public class InternetDataUsagesActivity extends BaseActivity<InternetDataUsages> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dt_internet_data_usages);
        register(this, R.string.app_name);

        // The clause is appended to the repository query; the highest RecordId comes first.
        InternetDataUsages[] rows = new Repository<>(this, new InternetDataUsages())
                .getAll(" ORDER BY RecordId DESC ", InternetDataUsages[].class);
        // A null result is treated as no rows, so the adapter and the empty check below always get
        // a list.
        ArrayList<InternetDataUsages> items = rows != null ? new ArrayList<>(Arrays.asList(rows)) : new ArrayList<InternetDataUsages>();
        RecyclerView list = findViewById(R.id.dtUsagesList);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The zeros mean no icon, delete view or tap view, and with no listeners set a row tap
        // does nothing.
        list.setAdapter(new LinkAdapter<>(R.layout.dt_internet_data_usages_row, items, 0, 0, 0));
        // The empty message is the only feedback when the table has no rows.
        findViewById(R.id.dtNoUsages).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
