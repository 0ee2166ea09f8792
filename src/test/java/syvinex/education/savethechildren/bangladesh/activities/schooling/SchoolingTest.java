package syvinex.education.savethechildren.bangladesh.activities.schooling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationSteps;

public class SchoolingTest extends RegistrationSteps {

    @Test
    public void explore() {
        uploadedHousehold("urban", "urban123");
        SchoolingInfoListActivity list = Robolectric.buildActivity(SchoolingInfoListActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.action_download);
        idle(300);
        list.addNewRecord(null);
        SchoolingInfoActivity form = next(list);
        System.out.println("FORM " + form);
        form.findViewById(R.id.BenId).performClick();
        idle(200);
        Dialog popup = ShadowDialog.getLatestDialog();
        System.out.println("POPUP " + popup);
        ((EditText) popup.findViewById(R.id.HomeNoSearch)).setText("101");
        popup.findViewById(R.id.mSearchBen).performClick();
        idle(300);
        RecyclerView rv = popup.findViewById(R.id.mBenSelectorRecyclerView);
        layout(rv);
        System.out.println("BENS " + rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        idle(300);
        Dialog g = ShadowDialog.getLatestDialog();
        System.out.println("GUARD " + g + " " + (g == popup));
        g.findViewById(R.id.btnSave).performClick();
        idle(300);
        System.out.println("BEN " + text(form, R.id.BenId) + " " + text(form, R.id.BenName));
        for (int id : new int[]{R.id.EduQualification, R.id.Schooling, R.id.SchoolType, R.id.GradeInSchool, R.id.ConnectedToProgram,
         R.id.ParentalDiscussion, R.id.ImportanceOfEducation, R.id.ParentsInterested, R.id.AdmittedSchool, R.id.AdmissionGradeInSchool}) {
            android.widget.Spinner sp = form.findViewById(id);
            System.out.println("SPIN " + form.getResources().getResourceEntryName(id) + " " + sp.getCount() + " " + sp.isEnabled() + " " + sp.getSelectedItem());
        }
        pick(form, R.id.EduQualification, R.id.Schooling, R.id.SchoolType, R.id.GradeInSchool, R.id.ConnectedToProgram,
         R.id.ParentalDiscussion, R.id.ImportanceOfEducation, R.id.ParentsInterested, R.id.AdmittedSchool, R.id.AdmissionGradeInSchool);
        form.findViewById(R.id.mSaveMaster).performClick();
        idle(300);
        SchoolingInfoListActivity back = next(form);
        System.out.println("BACK " + back + " " + (back == null ? -1 : ((RecyclerView) back.findViewById(R.id.mRecylerView)).getAdapter().getItemCount()));
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
    }
}
