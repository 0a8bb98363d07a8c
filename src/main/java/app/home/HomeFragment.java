/*
 * Builds the home screen, which lists stored contacts and opens Seconds_Activity for the one
 * tapped, showing a full-screen ad on some taps. onCreateView adds a banner, registers this
 * fragment for Unity Ads show callbacks, reads every row of fakecalldb into contacts and binds
 * that list through ContactAdapter. A tap either opens the caller at once, or stores its row in
 * clickedPosition, sets adTapPending and shows the interstitial; onUnityAdsFinish or
 * onUnityAdsError then opens the caller for that row. The choice follows an adcount value in the
 * horo_prefs file, which direct taps raise and the ad callbacks reset to 1.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.contact.Contact;
import app.contact.ContactAdapter;
import app.database.ContactDatabase;
import app.main.PrefsHelper;
import app.util.StringUtils;

import butterknife.ButterKnife;

import com.brilator.btscallyou.R;
import com.brilator.btscallyou.activity.Add_Person_Activity;
import com.brilator.btscallyou.activity.Seconds_Activity;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements IUnityAdsListener {

    /**
     * Holds the row of the tap that shows the interstitial, so the ad callbacks open
     * contacts.get(clickedPosition), the caller tapped. A direct tap stores position + 1, which
     * the next ad tap overwrites. It is static, so all instances share it.
     */
    public static int clickedPosition;
    /**
     * Set by the tap that shows the interstitial and cleared by the ad callback that opens its
     * caller, so a finish or error that no tap asked for opens nothing. Each instance keeps its
     * own, so a home screen further down the back stack leaves another screen's tap alone.
     */
    public boolean adTapPending;
    public FloatingActionButton addButton;

    public ListView listView;
    /**
     * Static and reassigned each time a view is created; the tap listener uses it only to ask
     * whether adcount has ever been saved.
     */
    public static SharedPreferences prefs = null;

    public ProgressDialog loadingDialog;

    /**
     * Built in onCreateView in query order. The tap listener and both ad callbacks index it by
     * list position, which matches the adapter's rows because neither list changes afterwards.
     */
    public ArrayList<Contact> contacts;
    public ContactAdapter contactAdapter;
    public ContactDatabase contactDatabase;

    public PrefsHelper prefsHelper;

    //banner id
    public String myPlacementId = "banner_bts";
    /**
     * Passed to UnityAds.initialize as the game id.
     */
    public String gameId = "YOUR_UNITY_GAME_ID";
    /**
     * The placement checked with isReady and shown on ad taps; it is also passed as the message
     * when a tap calls the error callback directly.
     */
    public String interstitial = "interstitial_bts";
    /**
     * Created in onCreateView and destroyed in onDestroyView, so it exists only while the view
     * does.
     */
    public BannerView bannerView;
    public BannerListener bannerlist = new BannerListener();
    public LinearLayout bb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);

        // Binds to the activity, not to the inflated view.
        ButterKnife.bind(getActivity());

        // Same file name that PrefsHelper writes to, so an adcount saved there is visible through
        // prefs.
        prefs = getActivity().getSharedPreferences("horo_prefs", Context.MODE_PRIVATE);

        prefsHelper = new PrefsHelper(getActivity());

        loadingDialog = new ProgressDialog(getActivity());
        InterstitialAd interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.interestial));

        FragmentActivity activity = getActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);


        // A 320 by 50 banner for the myPlacementId placement; it is added to the bottomBanner
        // container and loaded at once, and its callbacks go to bannerlist.
        bannerView = new BannerView(getActivity(),myPlacementId,new UnityBannerSize(320,50));
        bannerView.setListener(bannerlist);
        bb = view.findViewById(R.id.bottomBanner);
        bb.addView(bannerView);
        bannerView.load();

        // Registers for the show callbacks below. This runs every time the view is created, and
        // onDestroyView removes it again.
        UnityAds.addListener(this);
        UnityAds.setDebugMode(true);
        // Test mode is off, and the listener only prints whether initialization succeeded. This
        // runs again on every view creation.
        UnityAds.initialize(getActivity().getApplicationContext(), gameId, false, new IUnityAdsInitializationListener(){
            @Override
            public void onInitializationComplete() {
                System.out.println("Initialization Complete");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                System.out.println("Initialization Failed:  ["+unityAdsInitializationError + " ]" +s);
            }
        });

        listView = (ListView) view.findViewById(R.id.listView1);
        addButton = (FloatingActionButton) view.findViewById(R.id.add);
        EditText name = (EditText) view.findViewById(R.id.nameEdit);
        EditText phoneNumber = (EditText) view.findViewById(R.id.phoneEdit);

        addButton.setOnClickListener(new AddPersonClickListener());

        contactDatabase = ContactDatabase.getInstance(getActivity());

        contacts = new ArrayList<>();

        // Read every stored contact
        ArrayList<Contact> allContacts = new ArrayList<>();
        // The query has no ORDER BY, so list order is whatever order SQLite returns the rows in.
        Cursor cursor = contactDatabase.helper.getWritableDatabase().rawQuery("SELECT  * FROM fakecalldb", null);
        // moveToFirst returns false on an empty table, so the loop body never runs and the list
        // stays empty.
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.name = cursor.getString(cursor.getColumnIndex("_name"));
                contact.number = cursor.getString(cursor.getColumnIndex("_number"));
                contact.image = cursor.getString(cursor.getColumnIndex("_image"));
                contact.video = cursor.getString(cursor.getColumnIndex("_video"));
                allContacts.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Each row is logged and then added to contacts in the same order.
        for (Contact contact : allContacts) {
            String log = StringUtils.newBuilder(" Name: ").append(contact.name).append(",Image: ").append(contact.image)
                    .append(",Number: ").append(contact.number).append(" ,Video: ").append(contact.video).toString();
            Log.e("dsdsdsdd", "wwwwwwwwwwwwww" + log);
            Log.d("Result: ", log);
            contacts.add(contact);
        }

        // The adapter copies contacts; rows and taps stay aligned because contacts is not changed
        // after this point.
        contactAdapter = new ContactAdapter(getContext(), contacts);
        listView.setAdapter(contactAdapter);

        listView.setOnItemClickListener(new ItemClickListener());

        // The size check keeps get(0) from throwing on an empty table.
        if (contacts.size() > 0) {
            contactAdapter.notifyDataSetChanged();
            Log.e("TAG", "Arraylist size " + contacts.size() + " value of 0 " + contacts.get(0).name);
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addListener in onCreateView, so a destroyed view no longer receives show
        // callbacks and is not registered twice when the view is rebuilt.
        UnityAds.removeListener(this);
        bannerView.destroy();
    }

    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    /**
     * Reached both from the SDK and directly from a tap when the interstitial is not ready. It
     * opens a caller only if a tap set adTapPending, and clears the flag so a second callback for
     * the same ad opens nothing.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        if (!adTapPending) {
            return;
        }
        adTapPending = false;

        // Resetting adcount to 1 means the next tap opens directly and raises the count to 2, and
        // the tap after that shows an ad again.
        prefsHelper.saveInt("adcount", 1);
        try {

            // Any exception while building or starting the intent, such as a null image or video
            // or a clickedPosition past the end of contacts, lands in the catch and shows the
            // toast.
            Log.e("TAG", "video path " + contacts.get(clickedPosition).video + "image path " + contacts.get(clickedPosition).image);

            Intent intent = new Intent(getActivity(), Seconds_Activity.class);
            intent.putExtra("name", contacts.get(clickedPosition).name);
            intent.putExtra("number", contacts.get(clickedPosition).number);

            // A value without "/" is a drawable name and is sent as an android.resource URI of
            // this package ending in "/R.drawable." plus the name; a value with "/" is passed
            // through unchanged.
            if (!contacts.get(clickedPosition).image.contains("/")) {
                Log.e("TAG", "Log image path main " + contacts.get(clickedPosition).image);
                String path = "android.resource://" + getActivity().getPackageName() + "/R.drawable." + contacts.get(clickedPosition).image;
                Log.e("TAG", "Log image path main " + path);
                intent.putExtra("path", path);
            } else {
                intent.putExtra("path", contacts.get(clickedPosition).image);
            }
            if (!contacts.get(clickedPosition).video.contains("/")) {
                Log.e("TAG", "Log video path main " + contacts.get(clickedPosition).video);
                String path = "android.resource://" + getActivity().getPackageName() + "/R.raw." + contacts.get(clickedPosition).video;
                Log.e("TAG", "Log video path main " + path);
                intent.putExtra("videoPath", contacts.get(clickedPosition).video.toString());
            } else {
                intent.putExtra("videoPath", contacts.get(clickedPosition).video.toString());
            }

            intent.putExtra("position", clickedPosition);

            getActivity().startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(), "Please Select Medium Size Video and Image...", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Follows the same path as onUnityAdsError for an ad that has played; every finish state,
     * including skipped, opens the caller.
     */
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
        if (!adTapPending) {
            return;
        }
        adTapPending = false;

        prefsHelper.saveInt("adcount", 1);
        try {

            Log.e("TAG", "video path " + contacts.get(clickedPosition).video + "image path " + contacts.get(clickedPosition).image);

            Intent intent = new Intent(getActivity(), Seconds_Activity.class);
            intent.putExtra("name", contacts.get(clickedPosition).name);
            intent.putExtra("number", contacts.get(clickedPosition).number);

            if (!contacts.get(clickedPosition).image.contains("/")) {
                Log.e("TAG", "Log image path main " + contacts.get(clickedPosition).image);
                String path = "android.resource://" + getActivity().getPackageName() + "/R.drawable." + contacts.get(clickedPosition).image;
                Log.e("TAG", "Log image path main " + path);
                intent.putExtra("path", path);
            } else {
                intent.putExtra("path", contacts.get(clickedPosition).image);
            }
            if (!contacts.get(clickedPosition).video.contains("/")) {
                Log.e("TAG", "Log video path main " + contacts.get(clickedPosition).video);
                String path = "android.resource://" + getActivity().getPackageName() + "/R.raw." + contacts.get(clickedPosition).video;
                Log.e("TAG", "Log video path main " + path);
                intent.putExtra("videoPath", contacts.get(clickedPosition).video.toString());
            } else {
                intent.putExtra("videoPath", contacts.get(clickedPosition).video.toString());
            }

            intent.putExtra("position", clickedPosition);

            getActivity().startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(), "Please Select Medium Size Video and Image...", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Opens Add_Person_Activity. onResume only calls super, so the list is read again only when
     * the view is created again.
     */
    public class AddPersonClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {

            //Add person button click listener
            Intent i = new Intent(getActivity(), Add_Person_Activity.class);

            getActivity().startActivity(i);
        }
    }



    /**
     * Decides on each tap between opening the caller directly and showing the interstitial first.
     * From a fresh install: tap 1 finds no adcount, saves 1 and opens; tap 2 reads 1, saves 2 and
     * opens; tap 3 reads 2 and shows the ad, whose callback saves 1; tap 4 reads 1 again. So after
     * the first ad, every second tap shows one.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (prefs.contains("adcount")) {

                // adcount and pc below read the same stored value; scrcount is that value plus
                // one.
                int adcount = prefsHelper.context.getSharedPreferences("horo_prefs", Context.MODE_PRIVATE).getInt("adcount", 0);

                int scrcount = adcount + 1;

                int pc = (prefsHelper.context.getSharedPreferences("horo_prefs", Context.MODE_PRIVATE).getInt("adcount", 0));
                // At 2 or more the ad path runs and adcount is not raised here; only an ad
                // callback lowers it back to 1.
                if (pc >= 2) {

                    loadingDialog = new ProgressDialog(getActivity());
                    loadingDialog.setMessage("Loading Ads.....");
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    loadingDialog.dismiss();
                    // Both are set before show, so the callback reads this row and knows a tap
                    // asked for it.
                    clickedPosition = position;
                    adTapPending = true;
                    // If the interstitial is not ready, the error callback opens the caller at once.
                    if (UnityAds.isReady(interstitial)) {
                        UnityAds.show(getActivity(), interstitial);
                    } else {
                        onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, interstitial);
                    }

                }
                else {
                    prefsHelper.saveInt("adcount", scrcount);

                    int nextPosition = position + 1;

                    try {

                        // One past the tapped row; the ad tap stores its own row before the ad.
                        clickedPosition = nextPosition;


                        // The direct path reads contacts by the tapped position, not by
                        // clickedPosition.
                        Log.e("TAG", "video path " + contacts.get(position).video + "image path " + contacts.get(position).image);

                        Intent intent = new Intent(getActivity(), Seconds_Activity.class);
                        intent.putExtra("name", contacts.get(position).name);
                        intent.putExtra("number", contacts.get(position).number);

                        if (!contacts.get(position).image.contains("/")) {
                            Log.e("TAG", "Log image path main " + contacts.get(position).image);
                            String path = "android.resource://" + getActivity().getPackageName() + "/R.drawable." + contacts.get(position).image;
                            Log.e("TAG", "Log image path main " + path);
                            intent.putExtra("path", path);
                        } else {
                            intent.putExtra("path", contacts.get(position).image);
                        }
                        if (!contacts.get(position).video.contains("/")) {
                            Log.e("TAG", "Log video path main " + contacts.get(position).video);
                            String path = "android.resource://" + getActivity().getPackageName() + "/R.raw." + contacts.get(position).video;
                            Log.e("TAG", "Log video path main " + path);
                            intent.putExtra("videoPath", contacts.get(position).video.toString());
                        } else {
                            intent.putExtra("videoPath", contacts.get(position).video.toString());
                        }

                        // This extra carries the tapped row, not nextPosition.
                        intent.putExtra("position", position);

                        getActivity().startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(), "Please Select Medium Size Video and Image...", Toast.LENGTH_LONG).show();
                    }
                }
            }

            else {

                // First tap ever: starts the counter at 1 and opens the caller without an ad.
                prefsHelper.saveInt("adcount", 1);

                int nextPosition = position + 1;

                try {
                    clickedPosition = nextPosition;

                    Log.e("TAG", "video path " + contacts.get(position).video + "image path " + contacts.get(position).image);

                    Intent intent = new Intent(getActivity(), Seconds_Activity.class);
                    intent.putExtra("name", contacts.get(position).name);
                    intent.putExtra("number", contacts.get(position).number);

                    if (!contacts.get(position).image.contains("/")) {
                        Log.e("TAG", "Log image path main " + contacts.get(position).image);
                        String path = "android.resource://" + getActivity().getPackageName() + "/R.drawable." + contacts.get(position).image;
                        Log.e("TAG", "Log image path main " + path);
                        intent.putExtra("path", path);
                    } else {
                        intent.putExtra("path", contacts.get(position).image);
                    }
                    if (!contacts.get(position).video.contains("/")) {
                        Log.e("TAG", "Log video path main " + contacts.get(position).video);
                        String path = "android.resource://" + getActivity().getPackageName() + "/R.raw." + contacts.get(position).video;
                        Log.e("TAG", "Log video path main " + path);
                        intent.putExtra("videoPath", contacts.get(position).video.toString());
                    } else {
                        intent.putExtra("videoPath", contacts.get(position).video.toString());
                    }

                    intent.putExtra("position", position);

                    getActivity().startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getActivity().getApplicationContext(), "Please Select Medium Size Video and Image...", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * All four callbacks are empty, so banner loads, failures and clicks have no effect here.
     */
    public class BannerListener implements BannerView.IListener {

        @Override
        public void onBannerLoaded(BannerView bannerAdView) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {

        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {

        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {

        }
    }

}
