package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Stand-in for an info dialog library (not served here): a small working dialog on the
 * framework's AlertDialog, whose title bar shows the given colour, icon and title.
 */
public class LovelyInfoDialog {

    private final AlertDialog.Builder builder;
    private final TextView titleView;

    public LovelyInfoDialog(Context context) {
        builder = new AlertDialog.Builder(context);
        titleView = new TextView(context);
        titleView.setPadding(32, 32, 32, 32);
        titleView.setCompoundDrawablePadding(16);
        titleView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        builder.setCustomTitle(titleView);
    }

    public LovelyInfoDialog setTopColorRes(int colorRes) {
        titleView.setBackgroundColor(ContextCompat.getColor(titleView.getContext(), colorRes));
        return this;
    }

    public LovelyInfoDialog setIcon(int iconRes) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return this;
    }

    public LovelyInfoDialog setTitle(int titleRes) {
        titleView.setText(titleRes);
        return this;
    }

    public LovelyInfoDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public void show() {
        builder.show();
    }
}
