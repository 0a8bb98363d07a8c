package app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import b.l.a.c_2;
import b.l.a.e_2;

import com.brilator.btscallyou.R;

/**
 * Shows the progress layout with a fixed background and no title bar, and cannot be cancelled.
 */
public class LoadingDialogFragment extends c_2 {

    @Override
    public View C(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View view = inflater.inflate(R.layout.progresslayout, parent);
        b0.getWindow().setBackgroundDrawableResource(R.drawable.ads_back);
        b0.setCancelable(false);
        // requestWindowFeature only works before content is set, which here happens later through
        // setContentView.
        b0.requestWindowFeature(Window.FEATURE_NO_TITLE);
        b0.setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void z(Bundle savedState) {
        C = true;
        if (Z) {
            View dialogView = E;
            if (dialogView != null) {
                if (dialogView.getParent() != null) {
                    // A view that already has a parent cannot become the window content, so this
                    // fails early.
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                }
                b0.setContentView(dialogView);
            }
            e_2 context = e();
            if (context != null) {
                b0.setOwnerActivity(context);
            }
            b0.setCancelable(Y);
            b0.setOnCancelListener(this);
            b0.setOnDismissListener(this);
            if (savedState != null) {
                // Restores state saved under this key. If there is no saved bundle or no entry,
                // nothing is restored.
                Bundle dialogState = savedState.getBundle("android:savedDialogState");
                if (dialogState != null) {
                    b0.onRestoreInstanceState(dialogState);
                }
            }
        }
    }
}
