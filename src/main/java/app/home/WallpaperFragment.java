/*
 * Shows a grid of twenty cards that each set the device wallpaper from a bundled drawable, with a
 * Unity Ads banner along the bottom. onCreateView inflates the layout, then creates, attaches and
 * loads the banner, starts the Unity Ads SDK, and wires every card with a click handler. A click
 * shows a spinner dialog that cannot be cancelled and starts a worker thread. The worker decodes
 * the card's drawable, passes it to WallpaperManager, waits five seconds, and dismisses the dialog
 * it was handed. The dismiss listener shows a success toast unless reportErrorOnDismiss has
 * swapped in the error toast first. onDestroyView destroys the banner made for the current view.
 */
package app.home;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.brilator.btscallyou.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.IOException;

import app.util.StringUtils;

/**
 * Fragment whose card, banner and container fields are filled in onCreateView and whose dialog
 * field is filled by clicks, so each of them is null until that has happened.
 */
public class WallpaperFragment extends Fragment {
    /**
     * Each card is bound in onCreateView to layout id wpN, and its click handler uses drawable bpN
     * with the same N; for example wallpaperCard12 uses wp12 and bp12.
     */
    public CardView wallpaperCard1, wallpaperCard2, wallpaperCard3, wallpaperCard4, wallpaperCard5, wallpaperCard6, wallpaperCard7
            , wallpaperCard8, wallpaperCard9, wallpaperCard10, wallpaperCard11, wallpaperCard12, wallpaperCard13, wallpaperCard14,
            wallpaperCard15, wallpaperCard16, wallpaperCard17, wallpaperCard18, wallpaperCard19, wallpaperCard20;

    /**
     * Single field shared by all twenty cards. Each click replaces it, and hands the dialog it
     * opened to its own worker thread, which dismisses that one.
     */
    public ProgressDialog progressDialog;

    /**
     * A new BannerView is made on each onCreateView call and destroyed in onDestroyView, so this
     * field always refers to the banner of the current view.
     */
    public BannerView banner;
    /**
     * One listener instance, created with the fragment and reused by every banner this fragment
     * makes; all of its callbacks are empty.
     */
    public BannerListener bannerListener = new BannerListener();
    /**
     * Passed as the game identifier to UnityAds.initialize; the banner below is addressed
     * separately by bannerPlacementId.
     */
    public String gameId = "YOUR_UNITY_GAME_ID";
    /**
     * Placement identifier given to each new BannerView; it selects which banner placement the
     * load request asks for.
     */
    public String bannerPlacementId = "banner_bts";
    /**
     * Layout slot found by id bottomBanner in the inflated view; the banner is added to it as a
     * child before it loads.
     */
    public LinearLayout bannerContainer;


    /**
     * Builds the view: it inflates the layout, sets up the banner and the SDK, then gives each of
     * the twenty cards an identical click handler that differs only in its ids. The handlers
     * capture the fragment, so they read getResources and getContext at click time, not at
     * creation time.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself; a
        // view that already has a parent would fail when it is added again.
        final View view = inflater.inflate(R.layout.bts_wallpaper, container, false);


        // The activity is the banner's context, and 320 by 50 is the fixed size requested from the
        // ad SDK.
        banner = new BannerView(getActivity(), bannerPlacementId, new UnityBannerSize(320,50));
        // The listener is set before load so that any callback from this load reaches it, even
        // though every callback does nothing.
        banner.setListener(bannerListener);
        bannerContainer = view.findViewById(R.id.bottomBanner);
        // The banner is placed in the container before load is called, so whatever the load
        // delivers is drawn in the bottom slot.
        bannerContainer.addView(banner);
        // The load is requested here, before the UnityAds.initialize call further down in this
        // method runs.
        banner.load();

        // The application context is passed so the SDK is given a context that outlives this
        // activity; the third argument, false, turns test mode off.
        UnityAds.initialize (getActivity().getApplicationContext (), gameId, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                // Success only prints to standard output; no field or view changes, and the banner
                // does not depend on this callback.
                System.out.println("Initialization Complete");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                // The parts join with a double space and no space after the bracket: error
                // INVALID_ARGUMENT with message "bad id" prints "Initialization Failed:
                // [INVALID_ARGUMENT ]bad id".
                String msg = ("Initialization Failed: " + " [" + error + " ]" + message);
                System.out.println(msg);
            }
        });

        // First card: layout id wp1, drawable bp1. The nineteen blocks below repeat this handler
        // with only these two ids changed.
        wallpaperCard1 = view.findViewById(R.id.wp1);
        wallpaperCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper1) {

                // A new dialog is made on every click and overwrites the shared field; the dialog
                // it held before is not touched here.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The dialog is shown first and only then made non-cancelable, so after this line
                // neither the back key nor an outside touch closes it, and only the worker's
                // dismiss does.
                progressDialog.show();
                progressDialog.setCancelable(false);
                // The success toast is installed as the default before the worker exists; a
                // failing worker can then only replace it, never be replaced by it.
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on the UI thread when the worker dismisses the dialog. A worker
                        // that failed puts an error listener in place of this one first.
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                // The worker must close this click's dialog and not whatever the field holds
                // later: if it read the field, a second click within the five seconds would make
                // the first worker dismiss the second dialog, and the first, non-cancelable one
                // would never close.
                final ProgressDialog dialog = progressDialog;
                // A fresh thread is started on each click, so two clicks run two workers at once,
                // each with its own dialog. Which wallpaper remains depends on which setBitmap
                // call finishes last.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Decoding runs off the UI thread because a full-size image can take a
                            // while to decode; decodeResource also scales the image to the screen
                            // density by default.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp1);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());

                            try {
                                // setBitmap blocks until the system has stored the new wallpaper,
                                // which is the main reason this work is on a worker thread.
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                // Only an IOException from setBitmap lands here. Other exceptions
                                // from the decode or the set go to the outer catch. Either way the
                                // dismissal then tells of the error, on the UI thread.
                                reportErrorOnDismiss(dialog);
                            }
                            // The sleep runs after the inner try on both outcomes, so the spinner
                            // stays up about five seconds after setBitmap returns or fails. An
                            // interrupt during the sleep throws InterruptedException into the
                            // outer catch, which sets the error toast.
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            // Only failures that reach the outer catch are logged; an IOException
                            // already handled by the inner catch leaves no stack trace.
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        // The dismiss sits after the try and catch, so a success and every caught
                        // failure both end the dialog and fire whichever toast listener is
                        // installed by then.
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Second card: wp2 and bp2, with the same flow as the first card.
        wallpaperCard2 = view.findViewById(R.id.wp2);
        wallpaperCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper2) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                // setCancelable(false) also stops an outside touch from closing the dialog, so the
                // worker's dismiss stays the only way to remove it.
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // WallpaperFragment.this is needed because inside the anonymous listener a
                        // plain this would refer to the listener and not to the fragment.
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // getResources is read on the worker at run time; once the fragment is
                            // detached from its activity, it throws IllegalStateException, which
                            // the outer catch turns into the error toast.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp2);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());

                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {

                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Third card: wp3 and bp3.
        wallpaperCard3 = view.findViewById(R.id.wp3);
        wallpaperCard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper3) {

                // The field now refers to this dialog, so a later click that replaces it does not
                // affect the worker started below.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                // The thread starts only after the dismiss listener and the local copy are in
                // place; if it started earlier, a worker that failed quickly could set its error
                // listener before the success listener overwrote it.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp3);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());

                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {

                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Fourth card: wp4 and bp4.
        wallpaperCard4 = view.findViewById(R.id.wp4);
        wallpaperCard4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper4) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                // The title and message are fixed strings, identical on every card, so the dialog
                // does not say which image is being applied.
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp4);
                            // The WallpaperManager is fetched for each click and not cached, so
                            // each worker uses the instance for the context current at that click.
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Fifth card: wp5 and bp5.
        wallpaperCard5 = view.findViewById(R.id.wp5);
        wallpaperCard5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper5) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                // The spinner style is indeterminate; no progress value is ever set, so the dialog
                // only signals that work is still running.
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp5);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());

                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                // A failed setBitmap does not skip the sleep: the error listener
                                // is set now, and the dialog still stays up for the five seconds
                                // before it closes.
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Sixth card: wp6 and bp6.
        wallpaperCard6 = view.findViewById(R.id.wp6);
        wallpaperCard6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper6) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                // Worker for card six; its success or failure reaches the user only through the
                // listener installed on its own dialog.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp6);

                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Seventh card: wp7 and bp7.
        wallpaperCard7 = view.findViewById(R.id.wp7);
        wallpaperCard7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper7) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp7);

                            // getContext may return null once the fragment is detached; any
                            // exception that follows from this lands in the outer catch, like
                            // every other Exception thrown in this block.
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Eighth card: wp8 and bp8.
        wallpaperCard8 = view.findViewById(R.id.wp8);
        wallpaperCard8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper8) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp8);

                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            // This wait is what makes each card's dialog last at least five
                            // seconds, even when the wallpaper is applied almost at once.
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Ninth card: wp9 and bp9.
        wallpaperCard9 = view.findViewById(R.id.wp9);
        wallpaperCard9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper9) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp9);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Tenth card: wp10 and bp10.
        wallpaperCard10 = view.findViewById(R.id.wp10);
        wallpaperCard10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper10) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp10);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        // One dismiss per worker; the dialog is not reused after it, and the next
                        // click builds a new one.
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Eleventh card: wp11 and bp11.
        wallpaperCard11 = view.findViewById(R.id.wp11);
        wallpaperCard11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper11) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp11);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());

                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Twelfth card: wp12 and bp12.
        wallpaperCard12 = view.findViewById(R.id.wp12);
        wallpaperCard12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper12) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp12);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Thirteenth card: wp13 and bp13.
        wallpaperCard13 = view.findViewById(R.id.wp13);
        wallpaperCard13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper13) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Only this drawable id, bp13, distinguishes this worker from the
                            // other nineteen.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp13);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Fourteenth card: wp14 and bp14.
        wallpaperCard14 = view.findViewById(R.id.wp14);
        wallpaperCard14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper14) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp14);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Fifteenth card: wp15 and bp15.
        wallpaperCard15 = view.findViewById(R.id.wp15);
        wallpaperCard15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper15) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp15);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });


        // Sixteenth card: wp16 and bp16.
        wallpaperCard16 = view.findViewById(R.id.wp16);
        wallpaperCard16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper16) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp16);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Seventeenth card: wp17 and bp17.
        wallpaperCard17 = view.findViewById(R.id.wp17);
        wallpaperCard17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper17) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp17);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Eighteenth card: wp18 and bp18.
        wallpaperCard18 = view.findViewById(R.id.wp18);
        wallpaperCard18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper18) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp18);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Nineteenth card: wp19 and bp19.
        wallpaperCard19 = view.findViewById(R.id.wp19);
        wallpaperCard19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper19) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp19);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });

        // Twentieth and last card: wp20 and bp20.
        wallpaperCard20 = view.findViewById(R.id.wp20);
        wallpaperCard20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View wallpaper20) {

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setTitle("Set Wallpaper");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StringUtils.showToast(WallpaperFragment.this, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT);
                    }
                });
                final ProgressDialog dialog = progressDialog;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp20);
                            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getContext());
                            try {
                                mWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                reportErrorOnDismiss(dialog);
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportErrorOnDismiss(dialog);
                        }
                        dialog.dismiss();
                    }
                }).start();
            }
        });
        // The returned view already holds the attached banner and all twenty wired cards; the
        // fragment manager now attaches it to the container.
        return view;
    }

    /**
     * Runs when the view made by onCreateView is torn down; a later onCreateView builds and loads
     * a new banner.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner is destroyed after super so the ad SDK releases the banner tied to the view
        // being removed; because onCreateView always assigns banner, it is not null here.
        banner.destroy();
    }

    /**
     * Called by a card's worker that failed: the dismissal it is about to make then tells of the
     * error, on the UI thread, in place of the success toast.
     */
    private void reportErrorOnDismiss(ProgressDialog dialog) {
        // The lambda has no this of its own, so this is the fragment. Dialog keeps a single
        // dismiss listener, so this call replaces the success toast; a second call from the same
        // worker sets the same error toast again.
        dialog.setOnDismissListener(d -> StringUtils.showToast(this, "An Error Occured", Toast.LENGTH_SHORT));
    }

    /**
     * Receives the callbacks of each banner; all four are empty, so a load, a click, a failure or
     * leaving the app has no effect on this fragment.
     */
    public class BannerListener implements BannerView.IListener {
        /**
         * A loaded banner shows in the container without any further action here.
         */
        @Override
        public void onBannerLoaded (BannerView bannerAdView) {
        }
        /**
         * Clicks are left entirely to the ad SDK; the fragment records nothing.
         */
        @Override
        public void onBannerClick (BannerView bannerAdView) {
        }

        /**
         * After a failed load the container keeps the BannerView that did not load; no retry or
         * fallback is made here.
         */
        @Override
        public void onBannerFailedToLoad (BannerView bannerAdView, BannerErrorInfo errorInfo) {
        }
        /**
         * Leaving the app through the banner changes no state in this fragment.
         */
        @Override
        public void onBannerLeftApplication (BannerView bannerView) {
        }
    }
}
