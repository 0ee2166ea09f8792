/*
 * Writes two fixed lookup tables, messages and a material index, into local repositories on a
 * background task and records in preferences that this was done. The constructor creates both
 * repositories and calls removeMultiRepo with their model classes. dump stores the callback and
 * starts DumpInRepo. That task shows a progress dialog, rewrites the message rows and then the
 * material rows, and afterwards, on the main thread, hides the dialog, sets the "DynamicDump"
 * preference and calls the callback.
 */
package syvinex.education.savethechildren.bangladesh.utils.manager;

import android.os.AsyncTask;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;

import java.util.ArrayList;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsMaterialIndex;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsMessage;

public class DynamicDataDump {
    DroidTool dt;
    /**
     * Public and possibly null. Each call to dump replaces it.
     */
    public onDumpCompleted onDumpCompleted = null;

    Repository<EsMessage> repoEsMessage;
    Repository<EsMaterialIndex> repoEsMaterial;

    public DynamicDataDump(DroidTool droidTool) {
        this.dt = droidTool;

        repoEsMessage = new Repository<EsMessage>(this.dt.c, new EsMessage());
        repoEsMaterial = new Repository<EsMaterialIndex>(this.dt.c, new EsMaterialIndex());

        this.dt.tools.removeMultiRepo(EsMessage.class, EsMaterialIndex.class);
    }

    public interface onDumpCompleted {
        void onComplete();
    }

    /**
     * Each call starts a new task. Since the callback field is shared, a second call made before
     * the first finishes replaces the first callback.
     */
    public void dump(onDumpCompleted onDumpCompleted) {
        this.onDumpCompleted = onDumpCompleted;
        new DumpInRepo().execute();
    }

    public class DumpInRepo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            dt.alert.showProgress(dt.gStr(R.string.getting_ready));
        }

        @Override
        protected String doInBackground(String... strings) {
            // The boolean results are not read, so onPostExecute sets the preference and calls the
            // callback even when a dump returned false.
            dumpEsMessage();
            dumpEsMaterial();
            return "done";
        }

        @Override
        protected void onPostExecute(String s) {
            dt.alert.hideDialog(dt.alert.progress);
            // The flag is set on the main thread, after both tables have been attempted.
            dt.pref.set("DynamicDump", true);

            if (onDumpCompleted != null)
                onDumpCompleted.onComplete();
        }
    }

    /**
     * Builds 25 rows. Id "0" is a not-selected entry, and ids "1" to "24" each pair a fixed label
     * with a string resource, taken in four groups of six in resource-name order.
     */
    public boolean dumpEsMessage() {
        try {
            ArrayList<EsMessage> list = new ArrayList<>();
            // The row with id "0" holds the not-selected string in both of its text fields.
            list.add(new EsMessage("0", dt.gStr(R.string.not_selected), dt.gStr(R.string.not_selected)));
            list.add(new EsMessage("1", "২.ক - ১", dt.gStr(R.string.list_of_messages_0_to_6_month1)));
            list.add(new EsMessage("2", "২.ক - ২", dt.gStr(R.string.list_of_messages_0_to_6_month2)));
            list.add(new EsMessage("3", "২.ক - ৩", dt.gStr(R.string.list_of_messages_0_to_6_month3)));
            list.add(new EsMessage("4", "২.খ - ১", dt.gStr(R.string.list_of_messages_0_to_6_month4)));
            list.add(new EsMessage("5", "২.খ - ২", dt.gStr(R.string.list_of_messages_0_to_6_month5)));
            list.add(new EsMessage("6", "২.খ - ৩", dt.gStr(R.string.list_of_messages_0_to_6_month6)));
            list.add(new EsMessage("7", "৩.ক - ১", dt.gStr(R.string.list_of_messages_6_to_12_month1)));
            list.add(new EsMessage("8", "৩.ক - ২", dt.gStr(R.string.list_of_messages_6_to_12_month2)));
            list.add(new EsMessage("9", "৩.ক - ৩", dt.gStr(R.string.list_of_messages_6_to_12_month3)));
            list.add(new EsMessage("10", "৩.খ - ১", dt.gStr(R.string.list_of_messages_6_to_12_month4)));
            list.add(new EsMessage("11", "৩.খ - ২", dt.gStr(R.string.list_of_messages_6_to_12_month5)));
            list.add(new EsMessage("12", "৩.খ - ৩", dt.gStr(R.string.list_of_messages_6_to_12_month6)));
            list.add(new EsMessage("13", "৪.ক - ১", dt.gStr(R.string.list_of_messages_12_to_24_month1)));
            list.add(new EsMessage("14", "৪.ক - ২", dt.gStr(R.string.list_of_messages_12_to_24_month2)));
            list.add(new EsMessage("15", "৪.ক - ৩", dt.gStr(R.string.list_of_messages_12_to_24_month3)));
            list.add(new EsMessage("16", "৪.খ - ১", dt.gStr(R.string.list_of_messages_12_to_24_month4)));
            list.add(new EsMessage("17", "৪.খ - ২", dt.gStr(R.string.list_of_messages_12_to_24_month5)));
            list.add(new EsMessage("18", "৪.খ - ৩", dt.gStr(R.string.list_of_messages_12_to_24_month6)));
            list.add(new EsMessage("19", "৫.ক - ১", dt.gStr(R.string.list_of_messages_24_to_36_month1)));
            list.add(new EsMessage("20", "৫.ক - ২", dt.gStr(R.string.list_of_messages_24_to_36_month2)));
            list.add(new EsMessage("21", "৫.ক - ৩", dt.gStr(R.string.list_of_messages_24_to_36_month3)));
            list.add(new EsMessage("22", "৫.খ - ১", dt.gStr(R.string.list_of_messages_24_to_36_month4)));
            list.add(new EsMessage("23", "৫.খ - ২", dt.gStr(R.string.list_of_messages_24_to_36_month5)));
            list.add(new EsMessage("24", "৫.খ - ৩", dt.gStr(R.string.list_of_messages_24_to_36_month6)));

            // All rows go in through one add call, replacing those of an earlier dump. Any
            // exception is logged and reported as false.
            repoEsMessage.removeAll("");
            repoEsMessage.add(list);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Builds three rows with ids "1" to "3", each carrying two name strings. The table is cleared
     * and refilled the same way as in dumpEsMessage, and any exception is printed and reported as
     * false.
     */
    public boolean dumpEsMaterial() {
        try {
            ArrayList<EsMaterialIndex> list = new ArrayList<>();
            list.add(new EsMaterialIndex("1", "শিশু বিকাশ কার্ড", "Child Development Card"));
            list.add(new EsMaterialIndex("2", "আমার জগৎ", "My World"));
            list.add(new EsMaterialIndex("3", "\u0986\u09ae\u09be\u09b0 \u09ac\u09be\u09dc\u09bf", "My Home"));

            repoEsMaterial.removeAll("");
            repoEsMaterial.add(list);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

}
