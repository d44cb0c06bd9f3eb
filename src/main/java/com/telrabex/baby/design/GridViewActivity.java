/*
 * Shows a grid of 306 design thumbnails. Tapping one leads to FullScreenViewActivity with the
 * tapped position, behind a full-screen white loading dialog and, when one is ready, an
 * interstitial ad. A banner ad and the first interstitial are requested only if a network is
 * active when the activity is created. The tap path is click listener, then LoadingAdd, then
 * ShowAd two seconds later, and finally either a direct startActivity or the interstitial's
 * dismiss or failure callback. The fields dialog, i and mInterstitialAd are shared between the tap
 * handler, the delayed runnables and the ad callbacks, so each tap rewrites the intent and dialog
 * that those later callbacks act on.
 */
package com.telrabex.baby.design;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class GridViewActivity extends Activity {

    private GridView gridView;
    /**
     * Created once in onCreate from the generated design names and the computed column width.
     */
    private GridViewImageAdapter adapter;
    /**
     * Pixel width of one grid column, set by InitilizeGridLayout; it must be computed before the
     * adapter is built because the adapter receives it by value.
     */
    private int columnWidth;
    /**
     * Both ad views stay null when no network was active in onCreate, so loadBanner and getAdSize
     * may only run inside that network check.
     */
    AdView adView;
    FrameLayout adContainerView;
    /**
     * Holds a loaded interstitial that has not yet been shown, or null; ShowAd uses the null check
     * to choose between showing the ad and navigating at once.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Replaced by a new dialog on each tap; dismissed either by ShowAd or by the ad's dismiss
     * callback.
     */
    Dialog dialog;
    /**
     * Intent built on the latest tap; ShowAd and the full-screen callbacks start whatever it holds
     * when they run, not a copy taken at tap time.
     */
    Intent i;
    int position1;
    /**
     * Placeholder shown in the ad area until the banner loads.
     */
    ShimmerFrameLayout shimmer_view_container;
    /**
     * Configures the AdView that onCreate already placed in the container, with the unit id from
     * the string resource and a size from getAdSize, then issues the request.
     */
    private void loadBanner() {

        adView.setAdUnitId(getResources().getString(R.string.add_banner));
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Only a successful banner load hides the placeholder; no other listener method is
                // overridden here.
                shimmer_view_container.setVisibility(View.GONE);
            }
        });
    }

    // Determine the ad container width to use for the ad width.
    // If the ad hasn't been laid out, default to the full window width.
    private AdSize getAdSize() {
        // Window bounds give the fallback width in pixels.
        Rect bounds = getWindowManager().getCurrentWindowMetrics().getBounds();

        float adWidthPixels = adContainerView.getWidth();
        // The container has not been measured yet when this runs from onCreate, so its width reads
        // 0 and the window width is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = bounds.width();
        }
        float density = getResources().getDisplayMetrics().density;

        // The adaptive size API wants density-independent pixels, e.g. a 1080 px width at density
        // 2.625 gives 411.43, truncated to 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }
    /**
     * Returns true whenever the system reports an active network, whatever its connection state;
     * onCreate uses it to decide whether to create any ads.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Requests one interstitial and, on success, stores it with callbacks that continue the
     * pending navigation. It is called from onCreate and again after each shown ad closes or fails
     * to show.
     */
    public void LoadAd(){

        AdRequest ad = new AdRequest.Builder().build();
        InterstitialAd.load(this,getResources().getString(R.string.add_Interstial), ad,new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Storing the ad makes the next ShowAd take the show branch instead of navigating
                // directly.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        dialog.dismiss();
                        // Navigation waits until the ad closes; i is the intent from the latest
                        // tap. LoadAd then fetches a replacement, since mInterstitialAd was
                        // cleared when this ad appeared.
                        startActivity(i);
                        LoadAd();
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show. The ad is dropped, the
                        // pending intent starts as if no ad were ready, and a fresh ad is requested.
                        mInterstitialAd = null;
                        startActivity(i);
                        LoadAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        mInterstitialAd = null;
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // No retry is requested from here, and LoadAd is otherwise only called from
                // onCreate and the full-screen callbacks. After a failed load, taps keep going
                // straight to the intent until the activity is created again.
                mInterstitialAd = null;
            }
        });

    }
    /**
     * Runs two seconds after a tap, once the loading dialog is up, and decides whether the ad
     * stands between the user and the full-screen view.
     */
    public void ShowAd(){

        if (mInterstitialAd != null) {
            mInterstitialAd.show(GridViewActivity.this);
            // The white dialog stays up for 1 second so it covers the screen until the ad appears.
            // The intent is started by the dismiss or show-failure callback, not here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 1000);
        } else {
            // With no ready ad, the dialog is removed and the detail screen opens at once.
            dialog.dismiss();
            startActivity(i);
        }
    }
    /**
     * Builds and shows a titleless white dialog from the showingad layout that covers the whole
     * window during the wait before the ad. Touches outside it are ignored, while the back key
     * keeps the default Dialog cancel behavior.
     */
    public void LoadingAdd() {
        dialog = new Dialog(GridViewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.showingad);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The current window attributes are copied first so that only width and height are
        // overridden; both are set to MATCH_PARENT so the dialog fills the screen instead of
        // wrapping its content.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters below: the layout must be set before any findViewById, and the grid must
        // be sized before its adapter is created.
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT < 40) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        setContentView(R.layout.activity_grid_view);
        shimmer_view_container = findViewById(R.id.shimmer_view_container);
        // Ads are set up only when a network is active now; without one, adView and
        // adContainerView stay null and taps always take ShowAd's no-ad branch.
        if (isNetworkAvailable()) {
            adContainerView = findViewById(R.id.ad_view_container);
            // Create an AdView and add it to the container.
            adView = new AdView(this);
            // The AdView is attached before loadBanner so that the loaded banner appears inside
            // the container.
            adContainerView.addView(adView);
            loadBanner();
            LoadAd();
        }

        gridView = findViewById(R.id.grid_view);

        // Runs after gridView is found, because it configures the grid, and before the adapter is
        // built, because it sets columnWidth.
        InitilizeGridLayout();
        Integer[] thumbnails = {
                R.drawable.design1,
                R.drawable.design2,
                R.drawable.design3,
                R.drawable.design4,
                R.drawable.design5,
                R.drawable.design6,
                R.drawable.design7,
                R.drawable.design8,
                R.drawable.design9,
                R.drawable.design10,
                R.drawable.design11,
                R.drawable.design12,
                R.drawable.design13,
                R.drawable.design14,
                R.drawable.design15,
                R.drawable.design16,
                R.drawable.design17,
                R.drawable.design18,
                R.drawable.design19,
                R.drawable.design20,
                R.drawable.design21,
                R.drawable.design22,
                R.drawable.design23,
                R.drawable.design24,
                R.drawable.design25,
                R.drawable.design26,
                R.drawable.design27,
                R.drawable.design28,
                R.drawable.design29,
                R.drawable.design30,
                R.drawable.design31,
                R.drawable.design32,
                R.drawable.design33,
                R.drawable.design34,
                R.drawable.design35,
                R.drawable.design36,
                R.drawable.design37,
                R.drawable.design38,
                R.drawable.design39,
                R.drawable.design40,
                R.drawable.design41,
                R.drawable.design42,
                R.drawable.design43,
                R.drawable.design44,
                R.drawable.design45,
                R.drawable.design46,
                R.drawable.design47,
                R.drawable.design48,
                R.drawable.design49,
                R.drawable.design50,
                R.drawable.design51,
                R.drawable.design52,
                R.drawable.design53,
                R.drawable.design54,
                R.drawable.design55,
                R.drawable.design56,
                R.drawable.design57,
                R.drawable.design58,
                R.drawable.design59,
                R.drawable.design60,
                R.drawable.design61,
                R.drawable.design62,
                R.drawable.design63,
                R.drawable.design64,
                R.drawable.design65,
                R.drawable.design66,
                R.drawable.design67,
                R.drawable.design68,
                R.drawable.design69,
                R.drawable.design70,
                R.drawable.design71,
                R.drawable.design72,
                R.drawable.design73,
                R.drawable.design74,
                R.drawable.design75,
                R.drawable.design76,
                R.drawable.design77,
                R.drawable.design78,
                R.drawable.design79,
                R.drawable.design80,
                R.drawable.design81,
                R.drawable.design82,
                R.drawable.design83,
                R.drawable.design84,
                R.drawable.design85,
                R.drawable.design86,
                R.drawable.design87,
                R.drawable.design88,
                R.drawable.design89,
                R.drawable.design90,
                R.drawable.design91,
                R.drawable.design92,
                R.drawable.design93,
                R.drawable.design94,
                R.drawable.design95,
                R.drawable.design96,
                R.drawable.design97,
                R.drawable.design98,
                R.drawable.design99,
                R.drawable.design100,
                R.drawable.design101,
                R.drawable.design102,
                R.drawable.design103,
                R.drawable.design104,
                R.drawable.design105,
                R.drawable.design106,
                R.drawable.design107,
                R.drawable.design108,
                R.drawable.design109,
                R.drawable.design110,
                R.drawable.design111,
                R.drawable.design112,
                R.drawable.design113,
                R.drawable.design114,
                R.drawable.design115,
                R.drawable.design116,
                R.drawable.design117,
                R.drawable.design118,
                R.drawable.design119,
                R.drawable.design120,
                R.drawable.design121,
                R.drawable.design122,
                R.drawable.design123,
                R.drawable.design124,
                R.drawable.design125,
                R.drawable.design126,
                R.drawable.design127,
                R.drawable.design128,
                R.drawable.design129,
                R.drawable.design130,
                R.drawable.design131,
                R.drawable.design132,
                R.drawable.design133,
                R.drawable.design134,
                R.drawable.design135,
                R.drawable.design136,
                R.drawable.design137,
                R.drawable.design138,
                R.drawable.design139,
                R.drawable.design140,
                R.drawable.design141,
                R.drawable.design142,
                R.drawable.design143,
                R.drawable.design144,
                R.drawable.design145,
                R.drawable.design146,
                R.drawable.design147,
                R.drawable.design148,
                R.drawable.design149,
                R.drawable.design150,
                R.drawable.design151,
                R.drawable.design152,
                R.drawable.design153,
                R.drawable.design154,
                R.drawable.design155,
                R.drawable.design156,
                R.drawable.design157,
                R.drawable.design158,
                R.drawable.design159,
                R.drawable.design160,
                R.drawable.design161,
                R.drawable.design162,
                R.drawable.design163,
                R.drawable.design164,
                R.drawable.design165,
                R.drawable.design166,
                R.drawable.design167,
                R.drawable.design168,
                R.drawable.design169,
                R.drawable.design170,
                R.drawable.design171,
                R.drawable.design172,
                R.drawable.design173,
                R.drawable.design174,
                R.drawable.design175,
                R.drawable.design176,
                R.drawable.design177,
                R.drawable.design178,
                R.drawable.design179,
                R.drawable.design180,
                R.drawable.design181,
                R.drawable.design182,
                R.drawable.design183,
                R.drawable.design184,
                R.drawable.design185,
                R.drawable.design186,
                R.drawable.design187,
                R.drawable.design188,
                R.drawable.design189,
                R.drawable.design190,
                R.drawable.design191,
                R.drawable.design192,
                R.drawable.design193,
                R.drawable.design194,
                R.drawable.design195,
                R.drawable.design196,
                R.drawable.design197,
                R.drawable.design198,
                R.drawable.design199,
                R.drawable.design200,
                R.drawable.design201,
                R.drawable.design202,
                R.drawable.design203,
                R.drawable.design204,
                R.drawable.design205,
                R.drawable.design206,
                R.drawable.design207,
                R.drawable.design208,
                R.drawable.design209,
                R.drawable.design210,
                R.drawable.design211,
                R.drawable.design212,
                R.drawable.design213,
                R.drawable.design214,
                R.drawable.design215,
                R.drawable.design216,
                R.drawable.design217,
                R.drawable.design218,
                R.drawable.design219,
                R.drawable.design220,
                R.drawable.design221,
                R.drawable.design222,
                R.drawable.design223,
                R.drawable.design224,
                R.drawable.design225,
                R.drawable.design226,
                R.drawable.design227,
                R.drawable.design228,
                R.drawable.design229,
                R.drawable.design230,
                R.drawable.design231,
                R.drawable.design232,
                R.drawable.design233,
                R.drawable.design234,
                R.drawable.design235,
                R.drawable.design236,
                R.drawable.design237,
                R.drawable.design238,
                R.drawable.design239,
                R.drawable.design240,
                R.drawable.design241,
                R.drawable.design242,
                R.drawable.design243,
                R.drawable.design244,
                R.drawable.design245,
                R.drawable.design246,
                R.drawable.design247,
                R.drawable.design248,
                R.drawable.design249,
                R.drawable.design250,
                R.drawable.design251,
                R.drawable.design252,
                R.drawable.design253,
                R.drawable.design254,
                R.drawable.design255,
                R.drawable.design256,
                R.drawable.design257,
                R.drawable.design258,
                R.drawable.design259,
                R.drawable.design260,
                R.drawable.design261,
                R.drawable.design262,
                R.drawable.design263,
                R.drawable.design264,
                R.drawable.design265,
                R.drawable.design266,
                R.drawable.design267,
                R.drawable.design268,
                R.drawable.design269,
                R.drawable.design270,
                R.drawable.design271,
                R.drawable.design272,
                R.drawable.design273,
                R.drawable.design274,
                R.drawable.design275,
                R.drawable.design276,
                R.drawable.design277,
                R.drawable.design278,
                R.drawable.design279,
                R.drawable.design280,
                R.drawable.design281,
                R.drawable.design282,
                R.drawable.design283,
                R.drawable.design284,
                R.drawable.design285,
                R.drawable.design286,
                R.drawable.design287,
                R.drawable.design288,
                R.drawable.design289,
                R.drawable.design290,
                R.drawable.design291,
                R.drawable.design292,
                R.drawable.design293,
                R.drawable.design294,
                R.drawable.design295,
                R.drawable.design296,
                R.drawable.design297,
                R.drawable.design298,
                R.drawable.design299,
                R.drawable.design300,
                R.drawable.design301,
                R.drawable.design302,
                R.drawable.design303,
                R.drawable.design304,
                R.drawable.design305,
                R.drawable.design306,
        };
        // The adapter is given name strings rather than resource ids.
        ArrayList<String> designNames=new ArrayList<>();
        // i < 307 makes the last value 306, giving the 306 names design1 to design306, the same
        // count as the entries listed above. This i is a loop-local int that hides the Intent
        // field i only inside the loop.
        for (int i=1;i<307;i++){
            designNames.add("design"+i);
        }
        // The adapter gets this activity as its context, the name list and the pixel column width
        // computed earlier.
        adapter = new GridViewImageAdapter(GridViewActivity.this, designNames, columnWidth);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped index in a field.
                position1=position;
                // position is the zero-based adapter index, so tapping the third thumbnail puts 2
                // under the key "position", which is the entry named design3.
                i = new Intent(GridViewActivity.this, FullScreenViewActivity.class);
                i.putExtra("position", position);
                // The dialog goes up immediately so the screen stays covered for the whole delay
                // before the ad decision.
                LoadingAdd();
                // A Handler built without arguments posts to the current thread's looper, here the
                // main thread, so ShowAd runs on the UI thread two seconds later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShowAd();
                    }
                }, 2000);

            }
        });

    }

    /**
     * Sizes the grid so that the given number of columns, their padding and the gaps between them
     * exactly span the screen width.
     */
    private void InitilizeGridLayout() {
        Resources r = getResources();
        // GRID_PADDING is taken in dp and converted to pixels with the display density.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                AppConstant.GRID_PADDING, r.getDisplayMetrics());

        // Two columns with padding on both sides and between them.
        columnWidth = (int) ((getScreenWidth() - ((AppConstant.NUM_OF_COLUMNS + 1) * padding)) / AppConstant.NUM_OF_COLUMNS);

        gridView.setNumColumns(AppConstant.NUM_OF_COLUMNS);
        gridView.setColumnWidth(columnWidth);
        // NO_STRETCH keeps each column at the computed width instead of letting the grid widen
        // columns into leftover space.
        gridView.setStretchMode(GridView.NO_STRETCH);
        // The edge padding and both spacings use the same value as the formula, but they are
        // truncated to int here, so a pixel or so of the width can go unused.
        gridView.setPadding((int) padding, (int) padding, (int) padding,
                (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);
    }

    /**
     * Returns the default display's width in pixels.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager)
                getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        try {
            display.getSize(size);
        } catch (java.lang.NoSuchMethodError ignore) { // For older versions
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size.x;
    }

    @Override
    public void onBackPressed() {
            // Back closes this activity through finish() alone, without calling the superclass
            // handler.
            finish();
    }
}
