/*
 * A bare Activity whose onCreate and onBackPressed each call the superclass handler and then
 * throw, so neither returns normally.
 */
package com.brilator.btscallyou.activity;

import android.app.Activity;
import android.os.Bundle;

public class AndroidCallActivity extends Activity {
    public void onBackPressed() {
        super.onBackPressed();
        throw null;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("Method not decompiled: .AndroidCallActivity.onCreate(android.os.Bundle):void");
    }
}
