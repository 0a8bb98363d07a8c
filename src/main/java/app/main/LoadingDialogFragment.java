/*
 * Shows a loading dialog with the progresslayout view, the ads_back background and no title bar.
 * The user cannot close it, so the code that shows it must also dismiss it.
 */
package app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.brilator.btscallyou.R;

public class LoadingDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View view = inflater.inflate(R.layout.progresslayout, parent);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.ads_back);
        // Together with setCanceledOnTouchOutside(false), this means neither the back key nor an
        // outside tap closes the dialog.
        getDialog().setCancelable(false);
        // requestWindowFeature must run before the dialog's content is set, which DialogFragment
        // does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
    }
}
