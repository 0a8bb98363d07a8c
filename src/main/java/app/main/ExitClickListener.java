/*
 * Handles the exit button of a dialog on MainActivity: it closes the dialog, then finishes that
 * activity along with the activities below it in the task that share its affinity.
 */
package app.main;

import android.content.DialogInterface;

import com.brilator.btscallyou.MainActivity;

public class ExitClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finishAffinity();
    }
}
