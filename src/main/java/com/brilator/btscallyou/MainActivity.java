/*
 * Hosts the main screen: a toolbar, a navigation drawer whose choices either swap a fragment into
 * R.id.frame or open the privacy page, and a dialog shown on Back. onCreate wires the drawer
 * toggle to the toolbar and registers this activity as the menu listener. It then fires the Home
 * item through the menu, so the first fragment arrives by the same path as a user tap. Last, it
 * asks in one request for whichever of camera, read-storage and write-storage permissions are not
 * yet granted.
 */
package com.brilator.btscallyou;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.home.HomeFragment;
import app.home.WallpaperFragment;
import app.main.CancelClickListener;
import app.main.ExitClickListener;
import app.main.RateClickListener;

import com.brilator.btscallyou.activity.WebActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	/**
	 * Does not call super, so Back alone never closes this screen; what follows depends on which
	 * dialog button the listener classes receive.
	 */
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Thank you for joining us. We will provide better as much as possible for all users. Please Rate us by click below button.");
		// Being cancelable lets a tap outside the dialog or a second Back dismiss it without
		// reaching any of the three listeners.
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
		setSupportActionBar(toolbar);
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(drawerToggle);
		// Aligns the toolbar's drawer icon with the drawer's current open or closed state once the
		// listener is attached.
		drawerToggle.syncState();
		navigationView.setNavigationItemSelectedListener(this);
		navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
		// The programmatic action is not a tap on the item, so the Home check is set here to show
		// it selected at start.
		navigationView.setCheckedItem(R.id.nav_home);
		int ReadCamera = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
		int ReadStorage = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
		int WriteStorage = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
		List<String> listPermissionsNeeded = new ArrayList<>();
		// Any permission not yet granted goes in the request list. If all three are granted,
		// nothing is requested.
		if (ReadStorage != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add("android.permission.READ_EXTERNAL_STORAGE");
		}
		if (ReadCamera != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add("android.permission.CAMERA");
		}
		if (WriteStorage != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
		}
		if (!listPermissionsNeeded.isEmpty()) {
			String[] newPerms = (String[]) listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
			// All missing permissions go in one request with code 1001; if only CAMERA is missing,
			// the array holds that single entry.
			ActivityCompat.requestPermissions(this, newPerms, 1001);
		}
	}

	public final void replaceFragment(Fragment fragment) {
		// Replace removes whatever fragment R.id.frame held and adds no back-stack entry, so Back
		// leads to the exit dialog rather than to the previous fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
	}

	/**
	 * Home and Wallpapers replace the fragment in R.id.frame and become the checked item; Privacy
	 * policy opens its own screen and leaves the check where it was. The drawer closes either way.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// An id matching none of the three branches only closes the drawer and returns true.
		int id = item.getItemId();
		if (id == R.id.nav_home) {
			replaceFragment(new HomeFragment());
		} else if (id == R.id.nav_wallpaper) {
			replaceFragment(new WallpaperFragment());
		} else if (id == R.id.nav_privacy) {
			startActivity(new Intent(this, WebActivity.class));
		}
		((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
		return id != R.id.nav_privacy;
	}
}
