/*
 * Wraps a screen's widgets behind one helper per widget kind (editText, spinner, checkbox and so
 * on). Each helper looks its views up by id at call time through find, so the same calls work both
 * on the screen and on the content of an open modal. Spinner bindings are remembered in
 * spinnerValueMap under the id's name. The two popup methods share one private builder: it
 * inflates the dt_popup_dialog frame, places the caller's layout inside, shows up to two buttons,
 * and clears dt's modal view when its dialog closes. ModalUx and listDialog use plain AlertDialogs
 * instead.
 */
package base.library.droidTool.dtlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

import base.library.droidTool.DroidTool;
import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.model.SpinnerValue;
import syvinex.education.savethechildren.bangladesh.R;

/**
 * Widget helpers of a screen, each reaching its views by id through dt (the modal view while one is set, else
 * the screen), plus the popup dialogs selectors and forms open.
 */
public class Ux {
    DroidTool dt;

    /**
     * The helpers are inner classes rather than static ones, so each can reach find and dt of this
     * Ux.
     */
    public EditTextUx editText = new EditTextUx();
    public SpinnerUx spinner = new SpinnerUx();
    /**
     * Built in the constructor because ListViewUx is static and needs dt passed in.
     */
    public ListViewUx listView;
    public LinearLayoutUx linearLayout = new LinearLayoutUx();
    public ImageButtonUx imageButton = new ImageButtonUx();
    public TextViewUx textView = new TextViewUx();
    public FabUx fab = new FabUx();
    public ButtonUx button = new ButtonUx();
    public CheckboxUx checkbox = new CheckboxUx();
    public RadioButtonUx radioButton = new RadioButtonUx();
    public SwitchButtonUx switchButton = new SwitchButtonUx();
    public RecyclerViewUx recyclerView = new RecyclerViewUx();
    public ImageViewUx imageView = new ImageViewUx();
    public ModalUx modal = new ModalUx();
    /**
     * The array last bound to each spinner, by the spinner's id name.
     */
    public HashMap<String, SpinnerValue[]> spinnerValueMap = new HashMap<>();
    /**
     * The dialog last opened by {@link #popupDialogWithoutTitle}.
     */
    public Dialog mListPopupDialogNoTitle;
    /**
     * The dialog last opened by popupDialogWithoutTitle2.
     */
    private Dialog popupDialog2;

    public Ux(DroidTool dt) {
        this.dt = dt;
        listView = new ListViewUx(dt);
    }

    /**
     * Finds a view through dt (modal view first), falling back to the screen.
     */
    View find(int id) {
        // When a modal view is set but lacks the id, the screen itself is searched as well; with
        // no modal set, dt.findView's result stands, null included.
        View v = dt.findView(id);
        if (v == null && dt.modalView != null && dt.c instanceof Activity) v = ((Activity) dt.c).findViewById(id);
        return v;
    }

    /**
     * Opens a dialog without title holding a layout and up to two buttons; it is kept in
     * {@link #mListPopupDialogNoTitle}.
     *
     * @param cancelable   whether back / outside touch closes it.
     * @param layout       the dialog's content.
     * @param positiveText text of the OK button, empty for none.
     * @param negativeText text of the closing button, empty for none.
     * @param onOk         called by the OK button before the dialog closes; may be null.
     * @param unused       always null.
     * @param onDismiss    called whenever the dialog closes; may be null.
     * @return the inflated content.
     */
    public View popupDialogWithoutTitle(boolean cancelable, int layout, String positiveText, String negativeText, final onOkClick onOk,
                                        Object unused, onDismissClick onDismiss) {
        // The listener is adapted to a Runnable so that both popup variants can share popup
        // despite their different listener types.
        Runnable ok = onOk == null ? null : new Runnable() {
            @Override
            public void run() {
                onOk.onOk();
            }
        };
        // A one-slot array used as an out parameter: popup returns the Dialog and writes the
        // inflated content here.
        View[] content = new View[1];
        // Replaces the previous reference without closing that dialog.
        mListPopupDialogNoTitle = popup(cancelable, layout, positiveText, negativeText, ok, onDismiss, content);
        return content[0];
    }

    /**
     * Same as {@link #popupDialogWithoutTitle} for a second dialog opened over another: it leaves
     * {@link #mListPopupDialogNoTitle} to the first.
     */
    public View popupDialogWithoutTitle2(boolean cancelable, int layout, String positiveText, String negativeText, final onOkClick2 onOk,
                                         Object unused, onDismissClick onDismiss) {
        Runnable ok = onOk == null ? null : new Runnable() {
            @Override
            public void run() {
                onOk.onOk();
            }
        };
        View[] content = new View[1];
        // Kept apart from mListPopupDialogNoTitle, so a second popup opened over the first does
        // not overwrite that reference.
        popupDialog2 = popup(cancelable, layout, positiveText, negativeText, ok, onDismiss, content);
        return content[0];
    }

    private Dialog popup(boolean cancelable, int layout, String positiveText, String negativeText, final Runnable onOk,
                         final onDismissClick onDismiss, View[] content) {
        final Dialog dialog = new Dialog(dt.c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(dt.c);
        View frame = inflater.inflate(R.layout.dt_popup_dialog, null);
        ViewGroup holder = frame.findViewById(R.id.dtPopupContent);
        // Inflated against the holder without attaching, so the layout's own layout params are
        // resolved for that holder; the view is then added explicitly.
        content[0] = inflater.inflate(layout, holder, false);
        holder.addView(content[0]);
        Button positive = frame.findViewById(R.id.dtPopupPositive);
        Button negative = frame.findViewById(R.id.dtPopupNegative);
        // Null or empty text hides a button; with both hidden, the dialog closes only by back or
        // an outside touch, and only when cancelable.
        positive.setVisibility(isEmpty(positiveText) ? View.GONE : View.VISIBLE);
        negative.setVisibility(isEmpty(negativeText) ? View.GONE : View.VISIBLE);
        positive.setText(positiveText);
        negative.setText(negativeText);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it still sees the content and dt's modal
                // view as they were while the dialog was open.
                if (onOk != null) onOk.run();
                dialog.dismiss();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here still goes through the dismiss listener below, so onDismiss fires
                // for every way the dialog closes.
                dialog.dismiss();
            }
        });
        // Captured so that the dismiss listener compares dt's modal view with this dialog's own
        // content.
        final View shown = content[0];
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // a closed dialog's content is no longer where views are looked up by name
                if (dt.modalView == shown) dt.setModalView(null);
                // Runs after the modal view has been cleared, so lookups inside onDismiss reach
                // the screen.
                if (onDismiss != null) onDismiss.onDismiss();
            }
        });
        dialog.setCancelable(cancelable);
        dialog.setContentView(frame);
        dialog.show();
        // Widens the shown dialog to the screen width while its height follows the content; the
        // null check covers a dialog without a window.
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Opens a titled dialog listing items in a RecyclerView, one row layout per item (filled by
     * {@link LinkAdapter}).
     *
     * @param title          the dialog title.
     * @param layout         the dialog's content, holding the RecyclerView.
     * @param recyclerViewId id of the RecyclerView in it.
     * @param items          the items.
     * @param rowLayout      the row layout.
     */
    public void listDialog(String title, int layout, int recyclerViewId, ArrayList<?> items, int rowLayout) {
        View view = LayoutInflater.from(dt.c).inflate(layout, null);
        // The RecyclerView must exist in the layout; a wrong id leaves rv null, and the next call
        // throws.
        RecyclerView rv = view.findViewById(recyclerViewId);
        rv.setLayoutManager(new LinearLayoutManager(dt.c));
        rv.setAdapter(new LinkAdapter(rowLayout, items, 0, 0, 0));
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(dt.c).setTitle(title).setView(view)
                .setPositiveButton(dt.c.getString(R.string.ok), null).show();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Text fields.
     */
    public class EditTextUx {
        /**
         * @return the field's text ("" when the view is missing).
         */
        public String get(int id) {
            TextView v = (TextView) find(id);
            // A missing view reads as "" here, while set and the other writers need the view to
            // exist.
            return v == null ? "" : v.getText().toString();
        }

        public void set(int id, String value) {
            ((TextView) find(id)).setText(value);
        }

        /**
         * Sets each field of ids to the value at the same index.
         */
        public void set(int[] ids, String[] values) {
            // values must be at least as long as ids; extra values are ignored.
            for (int i = 0; i < ids.length; i++) set(ids[i], values[i]);
        }

        public EditText getRes(int id) {
            return (EditText) find(id);
        }

        /**
         * Makes the field a button: no typing, a click calls the listener (pickers, check list modals).
         */
        public void onClick(int id, final onEditTextClickListener listener) {
            EditText v = getRes(id);
            // Without focus, the first tap goes straight to the click listener and no keyboard
            // opens; fullyEnable undoes this.
            v.setFocusable(false);
            v.setFocusableInTouchMode(false);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(view);
                }
            });
        }

        /**
         * Calls the listener after each text change.
         */
        public void onChange(int id, final onEditTextChangeListener listener) {
            getRes(id).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires after every edit, including programmatic ones such as set and clear.
                    listener.onChange(s);
                }
            });
        }

        public void enable(int id, boolean enabled) {
            getRes(id).setEnabled(enabled);
        }

        /**
         * Enables each field and lets it take focus again.
         */
        public void fullyEnable(int[] ids) {
            for (int id : ids) {
                EditText v = getRes(id);
                v.setEnabled(true);
                // Restores the focusability that onClick or fullyDisable removed, so typing works
                // again.
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
            }
        }

        /**
         * Disables each field and keeps it from taking focus.
         */
        public void fullyDisable(int[] ids) {
            for (int id : ids) {
                EditText v = getRes(id);
                v.setEnabled(false);
                v.setFocusable(false);
                v.setFocusableInTouchMode(false);
            }
        }

        /**
         * @param colorRes color resource of the text.
         */
        public void color(int id, int colorRes) {
            // colorRes is a resource id resolved through ContextCompat, not a color value.
            getRes(id).setTextColor(ContextCompat.getColor(dt.c, colorRes));
        }

        public void setHint(int id, String hint) {
            getRes(id).setHint(hint);
        }

        public void setHint(int[] ids, String[] hints) {
            // Follows the same pairing rule as set(int[], String[]): hints must be at least as
            // long as ids.
            for (int i = 0; i < ids.length; i++) setHint(ids[i], hints[i]);
        }

        public void clear(int id) {
            getRes(id).setText("");
        }
    }

    /**
     * Spinners holding {@link SpinnerValue} items: shown by display text, read and set by code.
     */
    public class SpinnerUx {
        public Spinner getRes(int id) {
            return (Spinner) find(id);
        }

        /**
         * Fills the spinner with the values (first one selected) and keeps them in spinnerValueMap.
         */
        public void bind(int id, SpinnerValue[] values) {
            Spinner sp = getRes(id);
            // Uses the platform's simple spinner layouts for the closed row and the dropdown rows.
            ArrayAdapter<SpinnerValue> adapter = new ArrayAdapter<>(sp.getContext(), android.R.layout.simple_spinner_item, values);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp.setAdapter(adapter);
            // Keyed by the id's resource entry name, so R.id.spDistrict gives "spDistrict";
            // binding the same spinner again replaces its entry.
            spinnerValueMap.put(sp.getResources().getResourceEntryName(id), values);
        }

        /**
         * Binds values and selects the preselected code when they hold it (a dependent spinner refilled after
         * its parent changed keeps the record's value).
         */
        public void cascadeBind(int id, String preselectedCode, SpinnerValue[] values) {
            // Binding selects position 0 first; set then moves to the preselected code if present,
            // so an absent or null code leaves the first entry selected.
            bind(id, values);
            set(id, preselectedCode);
        }

        /**
         * Binds the array at index position (e.g. the parent spinner's position) and selects the preselected
         * code.
         */
        public void cascadeBind(int position, int id, String preselectedCode, SpinnerValue[]... arrays) {
            // Out-of-range positions fall back to arrays[0], for example -1 when nothing is
            // selected, or 5 with three arrays; at least one array must be passed.
            cascadeBind(id, preselectedCode, arrays[position >= 0 && position < arrays.length ? position : 0]);
        }

        /**
         * @return the selected code ("" when nothing is selected).
         */
        public String getValue(int id) {
            Object item = getRes(id).getSelectedItem();
            // An item that is not a SpinnerValue, or no item at all, gives "".
            return item instanceof SpinnerValue ? ((SpinnerValue) item).valueText : "";
        }

        /**
         * @return the selected display text ("" when nothing is selected).
         */
        public String getText(int id) {
            Object item = getRes(id).getSelectedItem();
            return item instanceof SpinnerValue ? ((SpinnerValue) item).displayText : "";
        }

        /**
         * @return the display text of the code in values ("" when absent).
         */
        public String getText(String code, SpinnerValue[] values) {
            // A null code never matches, since equals(null) is false; the first matching entry
            // wins.
            for (SpinnerValue v : values) if (v.valueText != null && v.valueText.equals(code)) return v.displayText;
            return "";
        }

        /**
         * Selects the entry with the code; an unknown code leaves the selection.
         */
        public void set(int id, String code) {
            Spinner sp = getRes(id);
            for (int i = 0; i < sp.getCount(); i++) {
                Object item = sp.getItemAtPosition(i);
                // Compares codes rather than display text and stops at the first match.
                if (item instanceof SpinnerValue && ((SpinnerValue) item).valueText != null && ((SpinnerValue) item).valueText.equals(code)) {
                    sp.setSelection(i);
                    return;
                }
            }
        }

        /**
         * Selects the entry at position.
         */
        public void set(int id, int position) {
            getRes(id).setSelection(position);
        }

        /**
         * @param title the prompt shown over the choices.
         */
        public void setTitle(int id, String title) {
            getRes(id).setPrompt(title);
        }

        public void enable(int id, boolean enabled) {
            getRes(id).setEnabled(enabled);
        }

        /**
         * Calls the listener when an entry is selected (also for the first selection after binding).
         */
        public void onChange(int id, final onSpinnerChangeListener listener) {
            getRes(id).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                    // Passes on the adapter position; getValue or getText then give the chosen
                    // code and display text.
                    listener.onChange(parent, view, position, rowId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * The list helpers.
     */
    public static class ListViewUx {
        public ItemList itemList;
        public CheckList checkList;

        ListViewUx(DroidTool dt) {
            // Both list helpers are built once and share the same dt.
            itemList = new ItemList(dt);
            checkList = new CheckList(dt);
        }
    }

    public class LinearLayoutUx {
        public LinearLayout getRes(int id) {
            return (LinearLayout) find(id);
        }

        public void show(int id) {
            getRes(id).setVisibility(View.VISIBLE);
        }

        public void hide(int id) {
            // GONE also frees the layout's space, unlike INVISIBLE.
            getRes(id).setVisibility(View.GONE);
        }
    }

    public class ImageButtonUx {
        public ImageButton getRes(int id) {
            return (ImageButton) find(id);
        }
    }

    public class ImageViewUx {
        public ImageView getRes(int id) {
            return (ImageView) find(id);
        }
    }

    public class ButtonUx {
        public Button getRes(int id) {
            return (Button) find(id);
        }
    }

    public class RecyclerViewUx {
        public RecyclerView getRes(int id) {
            return (RecyclerView) find(id);
        }
    }

    public class SwitchButtonUx {
        /**
         * @return the switch (a Switch or SwitchCompat).
         */
        public CompoundButton getRes(int id) {
            // Typed as CompoundButton so that both switch classes fit the one return type.
            return (CompoundButton) find(id);
        }
    }

    public class TextViewUx {
        public void set(int id, String text) {
            // Needs the view to exist; unlike EditTextUx.get, there is no fallback for a missing
            // id.
            getObject(id).setText(text);
        }

        public TextView getObject(int id) {
            return (TextView) find(id);
        }

        public void setFont(int id, Typeface typeface) {
            getObject(id).setTypeface(typeface);
        }
    }

    public class FabUx {
        public FloatingActionButton get(int id) {
            return (FloatingActionButton) find(id);
        }

        /**
         * @param drawableRes the button's new icon.
         */
        public void setImage(int id, int drawableRes) {
            get(id).setImageResource(drawableRes);
        }
    }

    public class CheckboxUx {
        public boolean get(int id) {
            // The id must name a CheckBox; any other view type fails the cast.
            return ((CheckBox) find(id)).isChecked();
        }

        public void set(int id, boolean checked) {
            ((CheckBox) find(id)).setChecked(checked);
        }

        /**
         * Calls the listener when the box is ticked or cleared.
         */
        public void onChange(int id, final onChangeListener listener) {
            ((CheckBox) find(id)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // Fires on user taps and also on set calls that change the state.
                    listener.onChange(checked);
                }
            });
        }
    }

    public class RadioButtonUx {
        public boolean get(int id) {
            // Reads a single button; working out which button of a group is checked is left to the
            // caller.
            return ((RadioButton) find(id)).isChecked();
        }
    }

    /**
     * Titled modal dialogs around a layout.
     */
    public class ModalUx {
        /**
         * Opens a titled dialog holding the layout with two buttons.
         *
         * @return the inflated layout.
         */
        public View showModal(int layout, String title, String positiveText, String negativeText,
                              final onModalPositiveButtonClickListener positive, final onModalNegativeButtonClickListener negative) {
            // Inflated without a parent, so the root's layout params are dropped; the view is
            // returned so the caller can fill and read its fields.
            View view = LayoutInflater.from(dt.c).inflate(layout, null);
            new AlertDialog.Builder(dt.c).setTitle(title).setView(view)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Null listeners are allowed; either way, the AlertDialog button
                            // closes the dialog after the callback.
                            if (positive != null) positive.onClick(dialog, which);
                        }
                    })
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (negative != null) negative.onClick(dialog, which);
                        }
                    }).show();
            return view;
        }
    }

    public interface onEditTextClickListener {
        void onClick(View view);
    }

    public interface onEditTextChangeListener {
        void onChange(Editable editable);
    }

    public interface onSpinnerChangeListener {
        void onChange(AdapterView<?> parent, View view, int position, long id);
    }

    public interface onChangeListener {
        void onChange(boolean isChecked);
    }

    public interface onModalPositiveButtonClickListener {
        void onClick(DialogInterface dialog, int which);
    }

    public interface onModalNegativeButtonClickListener {
        void onClick(DialogInterface dialog, int which);
    }

    /**
     * Paired with onOkClick2: two identical single-method interfaces, one per popup variant, so
     * callbacks for the two methods have distinct types.
     */
    public interface onOkClick {
        void onOk();
    }

    public interface onOkClick2 {
        void onOk();
    }

    /**
     * Called from the dismiss listener, after any OK callback has run and after the modal view has
     * been reset.
     */
    public interface onDismissClick {
        void onDismiss();
    }
}
