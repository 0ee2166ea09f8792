package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class Ux {
    DroidTool dt;
    // placeholder: owner B2 (dt.ui.listView.checkList, read by Validation.setChecklistIsNotAnswered)
    public ListViewUx listView;

    public Ux(DroidTool dt) {
        this.dt = dt;
        listView = new ListViewUx();
    }

    // placeholder: owner B2
    public class ListViewUx {
        public CheckList checkList = new CheckList(dt);
    }
}
