/*
 * Handles the confirm button of a delete dialog on Seconds_Activity by removing the stored contact
 * and then opening MainActivity. The name and number are read from the activity when the button is
 * pressed, not when the listener is made.
 */
package app.contact;

import android.content.DialogInterface;
import android.content.Intent;

import app.database.ContactDatabase;

import com.brilator.btscallyou.MainActivity;
import com.brilator.btscallyou.activity.Seconds_Activity;

public class DeleteContactListener implements DialogInterface.OnClickListener {

    public final Seconds_Activity activity;

    public DeleteContactListener(Seconds_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ContactDatabase db = activity.dataHelper;
        String number = activity.contactNumber;
        String name = activity.contactName;
        // Stores the writable handle in the shared ContactDatabase field, the same field that
        // updateContact reassigns.
        db.database = db.helper.getWritableDatabase();
        // The ? placeholders bind number, then name; every row matching both is deleted, and a row
        // with the same number but another name is kept.
        db.database.execSQL("DELETE FROM fakecalldb WHERE _number= ? AND _name= ?", new Object[]{number, name});
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
