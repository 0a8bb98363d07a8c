/*
 * Closes a dialog and does nothing more; the activity argument is not stored.
 */
package app.main;

import android.content.DialogInterface;

import com.brilator.btscallyou.MainActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(MainActivity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
