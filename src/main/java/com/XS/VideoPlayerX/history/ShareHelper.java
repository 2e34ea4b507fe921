/*
 * Opens a share chooser for a text message built from looked-up strings, the app name from
 * resources and the app's package name; the intent action, type, extra keys and chooser title are
 * all looked-up strings.
 */
package com.XS.VideoPlayerX.history;

import android.content.Context;
import android.content.Intent;

import com.XS.VideoPlayerX.R;

import app.text.EncodedStrings;

public class ShareHelper {

    public static void shareApp(Context context) {
        final String packageName = context.getPackageName();
        final Intent share = new Intent(EncodedStrings.lookup(-216820914386833L));
        share.setType(EncodedStrings.lookup(-216696360335249L));
        String body = EncodedStrings.lookup(-223143106246545L)
                        + context.getString(R.string.app_name)
                        + EncodedStrings.lookup(-223082976704401L)
                        + packageName;
        share.putExtra(EncodedStrings.lookup(-216640525760401L), body );
        share.putExtra(EncodedStrings.lookup(-222799508862865L), EncodedStrings.lookup(-222683544745873L));
        context.startActivity(Intent.createChooser(share, EncodedStrings.lookup(-222610530301841L)));

    }
}
