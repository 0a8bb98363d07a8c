/*
 * Closes a dialog and does nothing else; the activity passed in is not kept.
 */
package app.contact;

import android.content.DialogInterface;

import com.brilator.btscallyou.activity.Seconds_Activity;

public class SecondsCancelListener implements DialogInterface.OnClickListener {

    public SecondsCancelListener(Seconds_Activity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
