package com.quatatra;

import android.app.Dialog;

import com.quatatra.ui.yyq;

/**
 * Shows one yyq view at a time, full screen in a Dialog on the view's Activity.
 */
public class McUIManager {
    private static McUIManager instance;
    private Dialog dialog;

    public static McUIManager getInstance() {
        if (instance == null) {
            instance = new McUIManager();
        }
        return instance;
    }

    //显示视图，替换已显示的视图
    public void Showdialogview(yyq view) {
        // Closing first keeps at most one dialog open; the view it held is dropped.
        Closedialogview();
        // The dialog uses the view's own context and a full-screen theme with no title.
        dialog = new Dialog(view.getContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.show();
    }

    //关闭显示的视图，没有则什么也不做
    public void Closedialogview() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a second close do nothing.
            dialog = null;
        }
    }
}
