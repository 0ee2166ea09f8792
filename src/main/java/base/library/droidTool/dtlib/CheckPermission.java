/*
 * Asks for the Android runtime permissions that are not granted yet and reports a single yes/no
 * result to a listener. initPermissionListener filters the array and answers at once when nothing
 * is missing. Otherwise it adds a view-less RequestFragment to the activity held by dt. That
 * fragment makes the request in onCreate, gathers the answer in onRequestPermissionsResult,
 * removes itself and calls the listener. The permissions and listener live only in the fragment's
 * fields, so they must be set before the fragment is added.
 */
package base.library.droidTool.dtlib;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import base.library.droidTool.DroidTool;

/**
 * Runtime permissions: asks the user for the ones not granted yet and reports whether all are.
 */
public class CheckPermission {
    DroidTool dt;

    public CheckPermission(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Asks for the permissions that are not granted yet (from the screen {@code dt} was built
     * with) and reports the outcome; reports at once when all are granted already. Storage
     * permissions are left out from Android 13 on, where the system grants them to no app.
     *
     * @param permissions e.g. {Manifest.permission.CAMERA, ...}.
     * @param listener    gets true when all are granted.
     */
    public void initPermissionListener(String[] permissions, permissionCheckListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Storage permissions are matched by name. From API 33 (TIRAMISU) on they are skipped
            // entirely, neither checked nor asked for, so they never block a true result there.
            boolean storage = Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission);
            if (storage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(dt.c, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When nothing is missing, including for an empty array, the listener gets true at once
        // and no fragment or dialog is created.
        if (missing.isEmpty()) {
            listener.onChecked(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        ((FragmentActivity) dt.c).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * Gets the outcome of a permission check.
     */
    public interface permissionCheckListener {
        /**
         * @param status true when all permissions asked for are granted.
         */
        void onChecked(boolean status);
    }

    /**
     * A fragment without a view that makes the request and receives its result.
     */
    public static class RequestFragment extends Fragment {
        /**
         * These are set by initPermissionListener before the add. They are plain fields rather
         * than fragment arguments, so a fragment the system re-creates has them null.
         */
        String[] permissions;
        permissionCheckListener listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // re-created by the system without its request: nothing to ask for
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Request code 1 is the only one this fragment uses, so onRequestPermissionsResult
            // does not check it.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            // An interrupted request can return an empty results array. Comparing the lengths
            // turns that case into false instead of an all-granted true from an empty loop.
            boolean all = results.length == permissions.length;
            for (int result : results) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (!all) {
                Toast.makeText(requireContext(), "The app needs these permissions to work.", Toast.LENGTH_LONG).show();
            }
            // The fragment removes itself once any answer arrives, so each check leaves no
            // fragment behind.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            listener.onChecked(all);
        }
    }
}
