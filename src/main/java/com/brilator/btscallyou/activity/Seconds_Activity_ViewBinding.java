/*
 * Assigns the ten delay and call-now TextViews of Seconds_Activity from the given root view.
 * Utils.findRequiredViewAsType looks each id up and throws if the view is missing or has another
 * type. The field name in quotes is used in that error message. Because ButterKnife.bind runs
 * right after setContentView, the buttons exist before onCreate attaches their listeners.
 */
package com.brilator.btscallyou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilator.btscallyou.R;

public class Seconds_Activity_ViewBinding implements Unbinder {
    public Seconds_Activity_ViewBinding(Seconds_Activity activity, View view) {
        activity.callnow = Utils.findRequiredViewAsType(view, R.id.call_now, "field 'callnow'", TextView.class);
        activity.tensec = Utils.findRequiredViewAsType(view, R.id.tensec, "field 'tensec'", TextView.class);
        activity.twentysec = Utils.findRequiredViewAsType(view, R.id.twentysec, "field 'twentysec'", TextView.class);
        activity.thirtysec = Utils.findRequiredViewAsType(view, R.id.thirtysec, "field 'thirtysec'", TextView.class);
        activity.fortysec = Utils.findRequiredViewAsType(view, R.id.fortysec, "field 'fortysec'", TextView.class);
        activity.fiftysec = Utils.findRequiredViewAsType(view, R.id.fiftysec, "field 'fiftysec'", TextView.class);
        activity.onemin = Utils.findRequiredViewAsType(view, R.id.onemin, "field 'onemin'", TextView.class);
        activity.fivemin = Utils.findRequiredViewAsType(view, R.id.fivemin, "field 'fivemin'", TextView.class);
        activity.tenmin = Utils.findRequiredViewAsType(view, R.id.tenmin, "field 'tenmin'", TextView.class);
        activity.fifteenmin = Utils.findRequiredViewAsType(view, R.id.fifteenmin, "field 'fifteenmin'", TextView.class);
    }

    /**
     * Does nothing, so the activity keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
