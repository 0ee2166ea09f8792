/*
 * Shows a download dialog that collects a home or house number, fetches matching registration
 * records from the server and stores each household with its detail rows in local repositories.
 * downloadRegistration binds the dialog and its home spinner. Its download button validates the
 * input and, after the user confirms, calls callApi, which builds a HomeGeoPacket from geoManager
 * and the dialog fields. A non-empty response list is mapped to Registration objects in checkLoop,
 * and each record is saved by its own addOrUpdate task through saveMaster and saveDetails. The
 * shared counters dataSize and downloadedDataSize are updated under a lock on the manager, so the
 * task whose save brings them level closes the progress dialog and calls the onDownloadComplete
 * callback.
 */
package syvinex.education.savethechildren.bangladesh.utils.manager;

import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import base.library.droidTool.DroidTool;
import base.library.droidTool.api.ApiResponse;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ApiCall;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.geo.GeoManager;
import base.library.droidTool.model.SpinnerValue;

import java.util.ArrayList;
import java.util.List;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.CatchmentArea;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;

public class CustomDownloadManager<T> {
    DroidTool dt;
    GeoManager geoManager;
    /**
     * repoHome supplies the catchment areas for the home spinner, repoHH holds household rows and
     * repoBen holds their detail rows, linked by RecordId.
     */
    Repository<CatchmentArea> repoHome;
    Repository<Registration> repoHH;
    Repository<RegistrationDetails> repoBen;

    onDownloadComplete onDownloadComplete = null;
    /**
     * dataSize is set to the number of fetched records and downloadedDataSize counts the
     * households saveMaster has finished. Both are read inside synchronized blocks in addOrUpdate,
     * and their equality marks the last save.
     */
    int dataSize = 0, downloadedDataSize = 0;

    public CustomDownloadManager(DroidTool droidTool, GeoManager geoManager) {
        this.dt = droidTool;
        this.geoManager = geoManager;

        this.repoHome = new Repository<CatchmentArea>(droidTool.c, new CatchmentArea());
        this.repoHH = new Repository<Registration>(droidTool.c, new Registration());
        this.repoBen = new Repository<RegistrationDetails>(droidTool.c, new RegistrationDetails());
    }

    public interface onDownloadComplete {
        void onComplete();
    }

    /**
     * A geoType of "3" selects the home-number path with the spinner; any other value uses the
     * rural house-number text field. The callback is kept in a field and replaced on each call.
     */
    public void downloadRegistration(final String geoType, onDownloadComplete onDownloadComplete) {
        this.onDownloadComplete = onDownloadComplete;
        // Marks RegistrationDetails as excluded for repoHH; saveDetails writes the nested detail
        // rows to repoBen on its own.
        repoHH.addExcludeFields("RegistrationDetails");

        // The dialog is registered as the modal view, and the dismiss listener clears it again, so
        // any way of closing the dialog releases it.
        dt.setModalView(dt.popup.popupDialogWithoutTitle(R.layout.dialog_registration_download));
        dt.popup.mPopupDialogNoTitle.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });

        // Only non-"3" types change visibility: the urban layout is hidden and the rural one
        // shown. For "3" both keep the visibility the layout defines.
        if (!geoType.equals("3")) {
            dt.ui.linearLayout.getRes(R.id.urban_layout).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.rural_layout).setVisibility(View.VISIBLE);
        }

        dt.ui.textView.set(R.id.geoText, geoManager.getGeoText());

        if (geoType.equals("3")) {
            dt.ui.spinner.setTitle(R.id.HomeNoSearch,
                    dt.gStr(R.string.home_no) + " " + dt.gStr(R.string.select));
            // Only catchment areas of the current RcNSchoolCode are listed. The code is escaped as
            // an SQL string literal because it is concatenated into the clause.
            String wherClause = " where RcNSchoolCode = " + DatabaseUtils.sqlEscapeString(String.valueOf(geoManager.getRcNSchoolCode()));
            // Casting to INTEGER sorts numerically, so SlumNo "10" comes after "9" rather than
            // after "1".
            CatchmentArea[] array = repoHome.getAllWithPreClause(" SlumName, SlumNo ", wherClause, " order by cast(SlumNo as INTEGER)", CatchmentArea[].class);

            // A null or empty result falls through to resetSpinner, whose single entry also has an
            // empty value and fails isValid.
            if (array != null) {
                if (array.length > 0) {
                    int i;
                    // Slot 0 is a "not selected" entry with an empty value, so isValid rejects it.
                    // For example, 3 areas give 4 entries, with area i at index i+1 and its SlumNo
                    // as the value.
                    SpinnerValue[] spinnerValue = new SpinnerValue[array.length + 1];
                    spinnerValue[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "");
                    for (i = 0; i < array.length; i++) {
                        spinnerValue[i + 1] = new SpinnerValue(array[i].getSlumName() + " - " + array[i].getSlumNo(), array[i].getSlumNo());
                    }
                    dt.ui.spinner.bind(R.id.HomeNoSearch, spinnerValue);
                } else resetSpinner();
            } else resetSpinner();
        }

        dt.ui.button.getRes(R.id.downloadButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invalid input stops here after isValid shows its error. With no connection the
                // internet error dialog appears, and the popup stays open in both cases.
                if (isValid(geoType)) {
                    if (dt.droidNet.hasConnection()) {
                        dt.alert.showWarning(dt.gStr(R.string.fetch_warning_text));
                        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                            @Override
                            public void onAlertClick(boolean isCancel) {
                                // Only a confirmed warning starts the fetch. Cancelling leaves the
                                // download dialog open.
                                if (!isCancel) {
                                    callApi(geoType);
                                }
                            }
                        });
                    } else {
                        dt.droidNet.internetErrorDialog();
                    }
                }
            }
        });

        dt.ui.button.getRes(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dt.popup.mPopupDialogNoTitle.dismiss();
            }
        });
    }

    private void callApi(String geoType) {
        // The packet is built before the dismiss because getHomeGeoPacket reads the spinner and
        // text fields of this dialog.
        HomeGeoPacket homeGeoPacket = getHomeGeoPacket(geoType);
        dt.popup.mPopupDialogNoTitle.dismiss();

        dt.alert.showProgress(dt.gStr(R.string.fetch_fetching_text));
        dt.api.fetchCall("Registration", homeGeoPacket, 1, 1, 200, new ApiCall.onFetchCallListener() {
            @Override
            public void onHttpResponse(ApiResponse responseStr) {
                dt.alert.hideDialog(dt.alert.progress);
                boolean s = responseStr.isSuccess();
                if (s) {
                    if (responseStr.getApiPacket().getPacketList() != null) {
                        List json = responseStr.getApiPacket().getPacketList();
                        if (json.size() > 0) {
                            // dataSize is the size of the returned list, not getTotalRecord, which
                            // only appears in the message. downloadedDataSize is reset before any
                            // save starts, so a count left from an earlier run cannot end the new
                            // one early.
                            dataSize = json.size();
                            downloadedDataSize = 0;
                            dt.msgInfo(dt.gStr(R.string.card_total) + " " + responseStr.getTotalRecord() + " " + dt.gStr(R.string.fetch_sucess_text));
                            new checkLoop(json).execute();
                        } else
                            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_empty_text));
                    } else
                        dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_failed_text));
                } else {
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_failed_text));
                }
            }
        });
    }

    /**
     * Maps the raw list on a background thread, then starts one addOrUpdate task per record and
     * returns without waiting for them. The progress dialog it shows stays up until the last
     * addOrUpdate hides it.
     */
    public class checkLoop extends AsyncTask<String, Void, String> {
        List<T> list;

        public checkLoop(List<T> list) {
            this.list = list;
        }

        @Override
        protected void onPreExecute() {
            dt.alert.showProgress(dt.gStr(R.string.data_saving));
        }

        @Override
        protected String doInBackground(String... strings) {
            List<Registration> lists = dt.mapper.JsonToModel((ArrayList<T>) list, Registration.class);
            for (Registration hold : lists) {
                new addOrUpdate(hold).execute();
            }
            return "done";
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

    /**
     * Saves one household. isLast is set on the background thread and read in onPostExecute on the
     * main thread.
     */
    public class addOrUpdate extends AsyncTask<String, Void, String> {
        Registration data;
        boolean isLast = false;

        public addOrUpdate(Registration data) {
            this.data = data;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            // Locking on the outer manager serializes saves across tasks, so the increment inside
            // saveMaster and this comparison happen together. For example, with dataSize 3 only
            // the task whose save raises the count to 3 sees isLast true.
            synchronized (CustomDownloadManager.this) {
                saveMaster(data);
                isLast = dataSize == downloadedDataSize;
            }
            return "done";
        }

        @Override
        protected void onPostExecute(String s) {
            if (isLast) {
                dt.alert.hideDialog(dt.alert.progress);
                dt.alert.showSuccess(dt.gStr(R.string.great), dt.gStr(R.string.successfully_data_inserted), dt.gStr(R.string.thanks));

                if (onDownloadComplete != null)
                    onDownloadComplete.onComplete();
            }
        }
    }

    /**
     * Looks up an existing household by HouseholdNo. If one is found, its RecordId is copied into
     * data and that row is updated; otherwise a new row is added and the id returned by add is
     * used. Every detail is then saved with that id, and only after that is the counter
     * incremented.
     */
    private String saveMaster(Registration data) {
        String recordId = "";

        // check if exist
        boolean isUpdate = false;
        try {
            Registration[] checkData = repoHH.getAllWithPreClause("RecordId", " where HouseholdNo = " + DatabaseUtils.sqlEscapeString(String.valueOf(data.getHouseholdNo())) + " ", "", Registration[].class);
            if (checkData != null) {
                if (checkData.length > 0) {
                    recordId = String.valueOf(checkData[0].getRecordId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(recordId)) {
            isUpdate = true;
            data.setRecordId(Long.parseLong(recordId));
            repoHH.update(data, "RecordId = ?", new String[]{recordId});
        } else
            recordId = repoHH.add(data);

        for (RegistrationDetails hold : data.getRegistrationDetails()) {
            saveDetails(hold, recordId, isUpdate);
        }

        downloadedDataSize++;
        return recordId;
    }

    /**
     * For a new household every detail is inserted. For an updated one, each detail is matched by
     * UID and updated by its RowId, or inserted if no match exists. In both branches the detail's
     * RecordId is set to the parent id parsed from the string.
     */
    private void saveDetails(RegistrationDetails details, String recordId, boolean isUpdate) {
        String childId = "";

        if (isUpdate) {
            // check if exist
            try {
                RegistrationDetails[] checkData = repoBen.getAllWithPreClause("RowId", " where UID = " + DatabaseUtils.sqlEscapeString(String.valueOf(details.getUID())) + " ", "", RegistrationDetails[].class);
                if (checkData != null) {
                    if (checkData.length > 0) {
                        childId = String.valueOf(checkData[0].getRowId());
                    }
                }
            } catch (Exception e) {
                // A failed UID lookup leaves childId empty, so the detail is inserted rather than
                // updated.
                e.printStackTrace();
            }

            details.setRecordId(Long.parseLong(recordId));
            if (!TextUtils.isEmpty(childId)) {
                details.setRowId(Long.parseLong(childId));
                repoBen.update(details, "RowId = ?", new String[]{childId});
            } else
                repoBen.add(details);
        } else {
            details.setRecordId(Long.parseLong(recordId));
            repoBen.add(details);
        }
    }

    /**
     * Binds a single no-data entry with an empty value, so validation fails while no home is
     * available.
     */
    public void resetSpinner() {
        SpinnerValue[] spinnerValue = new SpinnerValue[1];
        spinnerValue[0] = new SpinnerValue(dt.gStr(R.string.no_data), "");
        dt.ui.spinner.bind(R.id.HomeNoSearch, spinnerValue);
    }

    /**
     * Returns false and shows an error when the field required by geoType is empty. The rural text
     * is trimmed first, so input of only spaces counts as empty.
     */
    private boolean isValid(String geoType) {
        boolean geo = true;

        if (geoType.equals("3")) {
            if (TextUtils.isEmpty(homeNo())) {
                geo = false;
                dt.msgError(dt.gStr(R.string.home_no) + " " + dt.gStr(R.string.select));
            }
        } else {
            if (TextUtils.isEmpty(houseNoRural())) {
                geo = false;
                dt.msgError(dt.gStr(R.string.house_no) + " " + dt.gStr(R.string.select));
            }
        }

        return geo;
    }

    private String homeNo() {
        return dt.ui.spinner.getValue(R.id.HomeNoSearch);
    }

    private String houseNo() {
        // Reads the urban HouseIDSearch field; only the "3" packet uses it.
        return dt.ui.editText.get(R.id.HouseIDSearch).trim();
    }

    private String houseNoRural() {
        return dt.ui.editText.get(R.id.RuralHouseIDSearch).trim();
    }

    /**
     * For "3" the packet carries the school code, the selected home number and the urban house
     * text. Otherwise those first two are empty strings and the house number comes from the rural
     * field. The default instance built first is replaced in both branches.
     */
    private HomeGeoPacket getHomeGeoPacket(String geoType) {
        HomeGeoPacket homeGeoPacket = new HomeGeoPacket();
        if (geoType.equals("3"))
            homeGeoPacket = new HomeGeoPacket(
                    geoManager.getDistrictCode(),
                    geoManager.getUpazilaCode(),
                    geoManager.getUnionCode(),
                    geoManager.getVillageCode(),
                    geoManager.getRcNSchoolCode(),
                    homeNo(),
                    houseNo());
        else
            homeGeoPacket = new HomeGeoPacket(
                    geoManager.getDistrictCode(),
                    geoManager.getUpazilaCode(),
                    geoManager.getUnionCode(),
                    geoManager.getVillageCode(),
                    "",
                    "",
                    houseNoRural());

        return homeGeoPacket;
    }
}
