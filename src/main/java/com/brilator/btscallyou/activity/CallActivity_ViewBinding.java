/*
 * Binds CallActivity's gifReject field to the R.id.gif_reject image view when ButterKnife.bind
 * runs, failing if that view is missing, and clears the field again on unbind.
 */
package com.brilator.btscallyou.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilator.btscallyou.R;

public class CallActivity_ViewBinding implements Unbinder {
    private final CallActivity target;

    public CallActivity_ViewBinding(CallActivity target, View view) {
        this.target = target;
        target.gifReject = Utils.findRequiredViewAsType(view, R.id.gif_reject, "field 'gifReject'", ImageView.class);
    }

    @Override
    public void unbind() {
        target.gifReject = null;
    }
}
