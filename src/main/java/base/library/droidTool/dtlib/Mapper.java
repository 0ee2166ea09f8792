/*
 * Copies values between a model's public, non-static, non-final fields and the views whose
 * resource id names equal the field names, and converts JSON to models and back with Gson. Each
 * direction looks every field's view up with find, then converts through readView and setField or
 * through fieldText and writeView. Both sides use the same text forms: booleans become "1"/"0" and
 * radio choices use the suffix after the field name. The CheckList overloads run the plain pass
 * first, then overwrite fields named like a checklist key with its checked codes.
 */
package base.library.droidTool.dtlib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import base.library.droidTool.DroidTool;
import base.library.droidTool.model.ListCheckBox;
import base.library.droidTool.model.SpinnerValue;

/**
 * Moves values between a model's public fields and the views whose id names equal the field
 * names, and between JSON and models.
 * <p>
 * How each kind of view holds a value:
 * <ul>
 * <li>Spinner: the chosen {@link SpinnerValue}'s code ({@code valueText}).</li>
 * <li>CheckBox / Switch: checked is true, 1 or "1"; unchecked false, 0 or "0".</li>
 * <li>RadioGroup "X": the code of the checked RadioButton, whose id name is "X_code"
 * (e.g. FatherPractice_1 holds "1"); nothing checked is "".</li>
 * <li>TextView / EditText: its text.</li>
 * <li>CheckList key "X" (the mapper's CheckList forms): the codes of the checked items, joined by
 * ",".</li>
 * </ul>
 * Fields without such a view are left as they are; a text that does not fit a number field
 * leaves the field as it is. Views inside lists (rows of a RecyclerView or ListView) are never
 * taken for fields.
 */
public class Mapper {
    DroidTool dt;
    /**
     * Gson as used for JSON to model and back.
     */
    Gson gson = new Gson();

    /**
     * @param dt the tool this helper belongs to.
     */
    public Mapper(DroidTool dt) {
        this.dt = dt;
    }

    //region view to model

    /**
     * Fills a model from the screen (or from the modal view when one is set).
     *
     * @param model the model to fill.
     * @return the same model.
     */
    public <T> T ModelFromUI(T model) {
        // The cast picks the View overload, since a bare null would also fit CheckList[].
        return ModelFromUI(model, (View) null);
    }

    /**
     * Fills a model from the views inside a given view (a dialog's or a row's).
     *
     * @param model the model to fill.
     * @param view  the view holding the fields; null for the screen (or modal view).
     * @return the same model.
     */
    public <T> T ModelFromUI(T model, View view) {
        // Every field's view is looked up anew on each call; fields with no matching view are
        // skipped.
        for (Field field : fields(model)) {
            View target = find(view, field.getName());
            if (target == null) {
                continue;
            }
            // null means the view has no value of its own (a Button or a list), and then the field
            // keeps its value.
            String value = readView(field.getName(), target);
            if (value != null) {
                setField(model, field, value);
            }
        }
        return model;
    }

    /**
     * Fills a model from the screen (or modal view) and from checklists: a field named like a
     * checklist key gets the codes of its checked items.
     *
     * @param model      the model to fill.
     * @param checkLists the checklists.
     * @return the same model.
     */
    public <T> T ModelFromUI(T model, CheckList[] checkLists) {
        // The plain pass runs first, so a checklist field it read is overwritten here.
        ModelFromUI(model);
        for (Field field : fields(model)) {
            List<ListCheckBox> items = checklistItems(checkLists, field.getName());
            if (items == null) {
                continue;
            }
            StringBuilder codes = new StringBuilder();
            for (ListCheckBox item : items) {
                if (item.isCheckState()) {
                    // Commas go only between codes: checked codes 1 and 3 give "1,3"; none checked
                    // gives "", which a String field keeps and a number field turns into 0.
                    codes.append(codes.length() > 0 ? "," : "").append(item.getCheckboxCode());
                }
            }
            setField(model, field, codes.toString());
        }
        return model;
    }
    //endregion

    //region model to view

    /**
     * Shows a model's values on the screen (or in the modal view when one is set).
     *
     * @param model the model shown.
     */
    public void UIFromModel(Object model) {
        // Same cast as in ModelFromUI, to choose the View overload.
        UIFromModel(model, (View) null);
    }

    /**
     * Shows a model's values in the views inside a given view (a dialog's or a row's).
     *
     * @param model the model shown.
     * @param view  the view holding the fields; null for the screen (or modal view).
     */
    public void UIFromModel(Object model, View view) {
        for (Field field : fields(model)) {
            View target = find(view, field.getName());
            if (target != null) {
                // fieldText gives "" for null, so a null field clears a TextView or unchecks a
                // CheckBox.
                writeView(field.getName(), target, fieldText(model, field));
            }
        }
    }

    /**
     * Shows a model's values on the screen (or modal view) and checks the checklist items whose
     * codes a field named like the checklist key holds.
     *
     * @param model      the model shown.
     * @param checkLists the checklists.
     */
    public void UIFromModel(Object model, CheckList[] checkLists) {
        UIFromModel(model);
        for (Field field : fields(model)) {
            List<ListCheckBox> items = checklistItems(checkLists, field.getName());
            if (items == null) {
                continue;
            }
            // A field of "1,3" checks items 1 and 3 and unchecks the rest; an empty field splits
            // into [""] and so unchecks every item whose code is not empty.
            List<String> codes = Arrays.asList(fieldText(model, field).split(","));
            for (ListCheckBox item : items) {
                item.checkState = codes.contains(item.getCheckboxCode());
            }
            // Redrawing through the adapter makes the rows show the check states just written into
            // the items.
            View shown = dt.findViewByName(field.getName());
            if (shown instanceof RecyclerView && ((RecyclerView) shown).getAdapter() != null) {
                ((RecyclerView) shown).getAdapter().notifyDataSetChanged();
            }
        }
    }
    //endregion

    //region JSON

    /**
     * Converts parsed JSON items (maps, models or JSON texts) into models.
     *
     * @param items the items.
     * @param type  the model class.
     * @return one model per item.
     */
    public <T> ArrayList<T> JsonToModel(ArrayList<?> items, Class<T> type) {
        ArrayList<T> models = new ArrayList<>();
        // One model per item, in the same order.
        for (Object item : items) {
            models.add(JsonToModel(item, type));
        }
        return models;
    }

    /**
     * Converts one parsed JSON item (a map, a model or a JSON text) into a model.
     *
     * @param item the item.
     * @param type the model class.
     * @return the model, null for a null item.
     */
    public <T> T JsonToModel(Object item, Class<T> type) {
        if (item == null) {
            return null;
        }
        if (item instanceof String) {
            // A String is parsed as JSON text, not serialized as a string value.
            return gson.fromJson((String) item, type);
        }
        // Other items go through a JSON tree: a map {"Name":"A"} becomes a model whose Name is
        // "A".
        return gson.fromJson(gson.toJsonTree(item), type);
    }

    /**
     * @param object a model, list or map.
     * @return it as JSON text.
     */
    public String JsonToString(Object object) {
        return gson.toJson(object);
    }
    //endregion

    //region helpers

    /**
     * @return the public instance fields of the model, its superclasses' included.
     */
    private List<Field> fields(Object model) {
        List<Field> fields = new ArrayList<>();
        for (Field field : model.getClass().getFields()) {
            int modifiers = field.getModifiers();
            // Static fields are not per model and final ones cannot be written, so both are left
            // out.
            if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Finds the view of a field: in the given view, else in the modal view, else in the screen.
     * Lists (RecyclerView, ListView, Spinner) are not searched inside: their rows are bound by
     * their adapters and may reuse field names.
     */
    private View find(View view, String name) {
        int id = dt.getIdByName(name);
        // No resource of that name means no view, so the field is skipped.
        if (id == 0) {
            return null;
        }
        // Priority: the given view, then dt's modal view, then the Activity's content root; a
        // non-Activity context with neither gives null.
        View root = view != null ? view : dt.modalView;
        if (root == null && dt.c instanceof Activity) {
            root = ((Activity) dt.c).findViewById(android.R.id.content);
        }
        return root == null ? null : findOutsideLists(root, id);
    }

    private View findOutsideLists(View view, int id) {
        // The view itself is tested before its children, so a list whose own id matches is
        // returned even though its rows are not searched.
        if (view.getId() == id) {
            return view;
        }
        // AdapterView covers ListView, GridView and Spinner; the search is depth first, and the
        // first match in child order wins.
        if (view instanceof ViewGroup && !(view instanceof AdapterView) && !(view instanceof RecyclerView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findOutsideLists(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * @return the value a view holds as text, null when the view holds no value of its own.
     */
    private String readView(String name, View view) {
        // Nothing selected gives null, so the field keeps its value; items that are not a
        // SpinnerValue give their toString.
        if (view instanceof Spinner) {
            Object item = ((Spinner) view).getSelectedItem();
            if (item == null) {
                return null;
            }
            return item instanceof SpinnerValue ? ((SpinnerValue) item).valueText : item.toString();
        }
        // Checked before TextView because CompoundButton extends Button and so TextView; this
        // covers CheckBox, Switch and RadioButton.
        if (view instanceof CompoundButton) {
            return ((CompoundButton) view).isChecked() ? "1" : "0";
        }
        if (view instanceof RadioGroup) {
            RadioGroup group = (RadioGroup) view;
            int checked = group.getCheckedRadioButtonId();
            if (checked == View.NO_ID) {
                return "";
            }
            String checkedName = view.getResources().getResourceEntryName(checked);
            // For field FatherPractice, a checked button named FatherPractice_1 gives "1"; a
            // button named otherwise gives "".
            return checkedName.startsWith(name + "_") ? checkedName.substring(name.length() + 1) : "";
        }
        // Buttons are excluded so their labels never reach a field.
        if (view instanceof TextView && !(view instanceof Button)) {
            return ((TextView) view).getText().toString();
        }
        return null;
    }

    /**
     * value is never null here because fieldText returns "" for null fields.
     */
    private void writeView(String name, View view, String value) {
        if (view instanceof Spinner) {
            SpinnerAdapter adapter = ((Spinner) view).getAdapter();
            if (adapter == null) {
                return;
            }
            // Selects the first item whose code equals the value; no match leaves the current
            // selection.
            for (int i = 0; i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                String code = item instanceof SpinnerValue ? ((SpinnerValue) item).valueText : String.valueOf(item);
                if (value.equals(code)) {
                    ((Spinner) view).setSelection(i);
                    return;
                }
            }
        } else if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(value.equals("1") || value.equalsIgnoreCase("true"));
        } else if (view instanceof RadioGroup) {
            RadioGroup group = (RadioGroup) view;
            // For field FatherPractice and value "2" this checks FatherPractice_2, but only when
            // that button is inside this group; an empty or unknown value clears the group.
            int id = value.isEmpty() ? 0 : dt.getIdByName(name + "_" + value);
            if (id != 0 && group.findViewById(id) != null) {
                group.check(id);
            } else {
                group.clearCheck();
            }
        } else if (view instanceof TextView && !(view instanceof Button)) {
            ((TextView) view).setText(value);
        }
    }

    /**
     * @return the field's value as text: "" for null, "1"/"0" for booleans.
     */
    private String fieldText(Object model, Field field) {
        try {
            Object value = field.get(model);
            if (value == null) {
                return "";
            }
            if (value instanceof Boolean) {
                // Booleans are written as "1"/"0", the same text a CompoundButton is read as, so a
                // round trip keeps them.
                return (Boolean) value ? "1" : "0";
            }
            return String.valueOf(value);
        } catch (IllegalAccessException e) {
            return "";
        }
    }

    /**
     * Sets a field from text, converted to the field's type; an empty text is 0 for numbers.
     * A text that does not fit leaves the field as it is.
     */
    private void setField(Object model, Field field, String value) {
        Class<?> type = field.getType();
        // Numbers use the trimmed text and blank means 0: " 12 " gives 12, "" gives 0, and "abc"
        // throws and leaves the field unchanged; String fields get the text untrimmed.
        String number = value.trim().isEmpty() ? "0" : value.trim();
        try {
            // Types other than those listed below, such as char or byte, are left unchanged.
            if (type == String.class) {
                field.set(model, value);
            } else if (type == int.class || type == Integer.class) {
                field.set(model, Integer.parseInt(number));
            } else if (type == long.class || type == Long.class) {
                field.set(model, Long.parseLong(number));
            } else if (type == double.class || type == Double.class) {
                field.set(model, Double.parseDouble(number));
            } else if (type == float.class || type == Float.class) {
                field.set(model, Float.parseFloat(number));
            } else if (type == short.class || type == Short.class) {
                field.set(model, Short.parseShort(number));
            } else if (type == boolean.class || type == Boolean.class) {
                // Only "1" or "true" in any case is true; anything else, "0" and "" included, is
                // false.
                field.set(model, value.equals("1") || value.equalsIgnoreCase("true"));
            }
        } catch (NumberFormatException | IllegalAccessException ignored) {
            // the view's text is no value of this field's type
        }
    }

    /**
     * @return the items of the checklist key among the given checklists, null when none has it.
     */
    private List<ListCheckBox> checklistItems(CheckList[] checkLists, String key) {
        // The first non-null checklist holding the key wins; null entries are skipped.
        for (CheckList checkList : checkLists) {
            if (checkList == null) {
                continue;
            }
            Map<String, ArrayList<ListCheckBox>> map = checkList.listHashMap;
            if (map != null && map.containsKey(key)) {
                return map.get(key);
            }
        }
        return null;
    }
    //endregion
}
