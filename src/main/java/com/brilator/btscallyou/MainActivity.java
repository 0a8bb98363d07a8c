package com.brilator.btscallyou;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.main.CancelClickListener;
import app.main.ExitClickListener;
import app.main.RateClickListener;
import app.util.StringUtils;

import b.b.c.j;
import b.l.a.k;
import b.l.a.r;

import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MainActivity extends j implements NavigationView.a_2 {

	/**
	 * Back never finishes the activity directly, because super is not called. Leaving goes through
	 * the dialog's buttons, and a cancel just dismisses the dialog.
	 */
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Thank you for joining us. We will provide better as much as possible for all users. Please Rate us by click below button.");
		builder.setCancelable(true);
		builder.setNeutralButton("No Thanks", new CancelClickListener(this));
		builder.setPositiveButton("Exit", new ExitClickListener(this));
		builder.setNegativeButton("Rate Us", new RateClickListener(this));
		AlertDialog alert11 = builder.create();
		alert11.show();
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_main2);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		p().y(toolbar);
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		b.b.c.c_2 drawerToggle = new b.b.c.c_2(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		// Register the toggle as a drawer listener
		Objects.requireNonNull(drawer);
		// The listener list is created lazily, so it is null until the first listener is added.
		if (drawer.u == null) {
			drawer.u = new ArrayList<>();
		}
		drawer.u.add(drawerToggle);
		DrawerLayout drawerLayout = drawerToggle.b;
		View view = drawerLayout.e(8388611);
		if (view != null ? drawerLayout.n(view) : false) {
			drawerToggle.e(1.0f);
		} else {
			drawerToggle.e(0.0f);
		}
		// This starts with d and switches to e only when the same test as above holds for the same
		// drawer.
		int toolbarNavigationDrawableResId = drawerToggle.d;
		DrawerLayout drawerLayout2 = drawerToggle.b;
		View view2 = drawerLayout2.e(8388611);
		if (view2 != null ? drawerLayout2.n(view2) : false) {
			toolbarNavigationDrawableResId = drawerToggle.e;
		}
		// f is set after logging, so this warning is logged at most once per toggle.
		if (!drawerToggle.f && !drawerToggle.a.d()) {
			Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
			drawerToggle.f = true;
		}
		drawerToggle.a.b(drawerToggle.c, toolbarNavigationDrawableResId);
		navigationView.setNavigationItemSelectedListener(this);
		// The home item's action runs before it is marked checked, so the first screen and the
		// highlighted item match at startup.
		navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
		navigationView.setCheckedItem(R.id.nav_home);
		int i = Build.VERSION.SDK_INT;
		int ReadCamera = b.h.c.a_2.a(this, "android.permission.CAMERA");
		int ReadStorage = b.h.c.a_2.a(this, "android.permission.READ_EXTERNAL_STORAGE");
		int WriteStorage = b.h.c.a_2.a(this, "android.permission.WRITE_EXTERNAL_STORAGE");
		List<String> listPermissionsNeeded = new ArrayList<>();
		// Any nonzero check result puts that permission in the request list. If all three return
		// 0, nothing is requested.
		if (ReadStorage != 0) {
			listPermissionsNeeded.add("android.permission.READ_EXTERNAL_STORAGE");
		}
		if (ReadCamera != 0) {
			listPermissionsNeeded.add("android.permission.CAMERA");
		}
		if (WriteStorage != 0) {
			listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
		}
		if (!listPermissionsNeeded.isEmpty()) {
			String[] newPerms = (String[]) listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
			int currentRequestCode = b.h.b.b_2.b;
			// On API 23 and later the request goes out here with code 1001. On older versions it
			// is posted to the main looper with the same code.
			if (i >= 23) {
				o(1001);
				requestPermissions(newPerms, 1001);
				return;
			}
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new b.h.b.a_2(newPerms, this, 1001));
		}
	}

	/**
	 * Only a public, named, top-level or static nested Fragment class is accepted, because it must
	 * be re-created by reflection from saved state.
	 */
	public final void replaceFragment(Fragment fragment) {
		k supportFragmentManager = g_3.a.f;
		Objects.requireNonNull(supportFragmentManager);
		b.l.a.a_2 transaction = new b.l.a.a_2(supportFragmentManager);
		Class<? extends Fragment> cls = fragment.getClass();
		int modifiers = cls.getModifiers();
		if (cls.isAnonymousClass() || !Modifier.isPublic(modifiers) || (cls.isMemberClass() && !Modifier.isStatic(modifiers))) {
			throw new IllegalStateException(StringUtils.newBuilder("Fragment ").append(cls.getCanonicalName()).append(" must be a public static class to be  properly recreated from instance state.").toString());
		}
		Fragment fragment2 = fragment;
		int i = fragment2.v;
		// A fragment with no container yet (0), or one already in R.id.frame, is accepted. Any
		// other container ID throws.
		if (i == 0 || i == R.id.frame) {
			fragment2.v = R.id.frame;
			fragment2.w = R.id.frame;
			transaction.b(new r.a_2(2, fragment2));
			fragment2.r = transaction.q;
			transaction.d(false);
			return;
		}
		throw new IllegalStateException("Can't change container ID of fragment " + fragment2 + ": was " + fragment2.v + " now " + 2131230916);
	}
}
