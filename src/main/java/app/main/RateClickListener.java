/*
 * Handles the rate button of a dialog on MainActivity: it closes the dialog and opens this app's
 * store details page with an ACTION_VIEW intent.
 */
package app.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.StringUtils;

import com.brilator.btscallyou.MainActivity;

public class RateClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public RateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package name is appended as the id parameter, so the page shown follows the
        // installed package.
        intent.setData(Uri.parse(StringUtils.newBuilder("https://play.google.com/store/apps/details?id=")
                .append(activity.getPackageName()).toString()));
        activity.startActivity(intent);
    }
}
