package base.library.droidTool.dtlib;

import java.util.ArrayList;
import java.util.HashMap;

import base.library.droidTool.DroidTool;
import base.library.droidTool.model.ListCheckBox;

// placeholder: owner B2 (only the member Mapper and Validation read; B2's class replaces it)
public class CheckList {
    DroidTool dt;
    public HashMap<String, ArrayList<ListCheckBox>> listHashMap = new HashMap<>();

    public CheckList(DroidTool dt) {
        this.dt = dt;
    }
}
