/*
 * Static helpers turn millisecond durations and sizes into display text for the adapters and
 * dialogs, while two instance methods build a small popup list and a rename dialog. All literal
 * text comes from EncodedStrings lookups.
 */
package com.XS.VideoPlayerX.format;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import com.XS.VideoPlayerX.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.text.EncodedStrings;

public class FormatUtils {

    public static String formatDuration(int duration) {
        int millis = duration;
        // Example: 3,725,000 ms gives 1 hour with 125,000 left, then 2 minutes with 5,000 left,
        // then 5 seconds; leftover milliseconds are dropped.
        int hours = millis / 3600000;
        millis = millis % 3600000;
        int minutes = millis / 60000;
        millis = millis % 60000;

        int seconds = millis / 1000;
        // The three-value format is used only from one hour up; below that only minutes and
        // seconds are passed.
        if (hours > 0) {
            return String.format(EncodedStrings.lookup(-219333470254993L), hours, minutes, seconds);
        } else {
            return String.format(EncodedStrings.lookup(-219260455810961L), minutes, seconds);
        }
    }

    public static String formatSize(long size) {
        // Zero or negative sizes return a fixed looked-up string, which also keeps Math.log10 off
        // zero.
        if (size <= 0) return EncodedStrings.lookup(-219427959535505L);
        String[] units = new String[]{EncodedStrings.lookup(-219436549470097L), EncodedStrings.lookup(-219410779666321L), EncodedStrings.lookup(-219389304829841L), EncodedStrings.lookup(-219402189731729L), EncodedStrings.lookup(-219380714895249L)};
        // This is the whole power of 1024 in size: 5,242,880 gives 6.72 / 3.01 = 2.23, so 2, and
        // the shown value is 5,242,880 / 1024^2 = 5 with units[2]; 1023 gives 0.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat(EncodedStrings.lookup(-219359240058769L)).format(size / Math.pow(1024, digitGroups)) + EncodedStrings.lookup(-219324880320401L) + units[digitGroups];
    }

    public ListPopupWindow createPopupMenu(Context context, View parent) {
        ListPopupWindow popup = new ListPopupWindow(context);
        List<HashMap<String, String>> aList = new ArrayList<>();
        if (aList.isEmpty()) {
            aList.clear();
            HashMap<String, String> hm = new HashMap<>();
            hm.put(EncodedStrings.lookup(-219200326268817L), EncodedStrings.lookup(-219178851432337L));
            aList.add(hm);
            hm = new HashMap<>();
            hm.put(EncodedStrings.lookup(-219123016857489L), EncodedStrings.lookup(-219067182282641L));
            aList.add(hm);
            hm = new HashMap<>();
            hm.put(EncodedStrings.lookup(-219028527576977L), EncodedStrings.lookup(-219007052740497L));
            aList.add(hm);
        }
        String[] from = {EncodedStrings.lookup(-218968398034833L)};
        int[] to = {R.id.item_text};
        SimpleAdapter adapter = new SimpleAdapter(context, aList, R.layout.media_menu_item, from, to);
        popup.setAnchorView(parent);
        popup.setAdapter(adapter);
        // Converts 130 density-independent pixels to pixels with rounding: at density 2.0, 130 * 2
        // + 0.5 = 260.5, cast to 260.
        int pixelWidth = (int) (130 * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
        popup.setWidth(pixelWidth);
        // Shifts the popup right by the anchor width minus its own width so their right edges line
        // up.
        popup.setHorizontalOffset(parent.getWidth() - popup.getWidth());
        return popup;
    }

    public AlertDialog createRenameDialog(Context context, String title, EditText editText) {
        AlertDialog.Builder renameDialog = new AlertDialog.Builder(context);
        renameDialog.setTitle(EncodedStrings.lookup(-218912563459985L));
        editText.setText(title);
        renameDialog.setView(editText);

        // With null listeners either button only closes the dialog; the entered text stays in the
        // caller's EditText.
        renameDialog.setPositiveButton(EncodedStrings.lookup(-218861023852433L), null);
        renameDialog.setNegativeButton(EncodedStrings.lookup(-218839549015953L), null);

        return renameDialog.create();
    }


}
