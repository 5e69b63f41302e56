/*
 * Runs the main screen: a three-page ViewPager (videos, folders, recent) with matching tab
 * buttons, plus a banner ad and an interstitial ad. onCreate initializes the Audience Network SDK,
 * starts the interstitial load, binds views and attaches the banner. It builds the pager at once
 * only when both storage permissions are held; otherwise it builds it from
 * onRequestPermissionsResult. Tab clicks and page swipes apply the same highlight: the selected
 * tab gets rounded_background_2 with primary-colored text, and the others get the red background
 * with white text. Both ads are destroyed in onDestroy.
 */
package com.talbetor.indianmxplayer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.talbetor.indianmxplayer.fragments.FoldersFragment;
import com.talbetor.indianmxplayer.fragments.RecentFragment;
import com.talbetor.indianmxplayer.fragments.VideosFragment;

public class StartActivity extends AppCompatActivity {

    ViewPager viewPager;
    FragmentPagerAdapter pagerAdapter;

    /**
     * The order here sets the order of grantResults in onRequestPermissionsResult, where index 0
     * is the read permission.
     */
    static private String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    RelativeLayout videosTab, folderTab, recentTab;
    TextView videosText, folderText, recentText;
    /**
     * Null until loadInterstitial runs in onCreate; showInterstitial and the dismiss callback both
     * act on this same instance.
     */
    public InterstitialAd interstitialAd;
    private AdView bannerAd;

    /**
     * Creates the interstitial and starts its first load, so the first showInterstitial call can
     * already show it.
     */
    private void loadInterstitial(final Context context) {
        interstitialAd = new InterstitialAd(this,AdConfig.INTERSTITIAL_PLACEMENT_ID);
        // Of these callbacks only onInterstitialDismissed does anything: it reloads, so the next
        // showInterstitial call can display a fresh ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Load a new interstitial.
                if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                    // The isAdLoaded check above keeps a dismissal from starting a second load
                    // when an ad is already loaded.
                    interstitialAd.loadAd();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // This first load starts during onCreate, before the user can reach the recent tab that
        // triggers showInterstitial.
        interstitialAd.loadAd();
    }

    /**
     * When either storage permission is missing, requests both together; the pager is then built
     * later in onRequestPermissionsResult. When both are already held, it builds the pager at
     * once.
     */
    private void checkPermissions(){

        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED){

            // Request code 1 must match the case handled in onRequestPermissionsResult, or the
            // grant would never lead to setupPager.
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS,
                    1
            );
        }
        else {
            setupPager();
        }
    }

    /**
     * Requires bindViews to have run first, because viewPager comes from findViewById. The page
     * change listener keeps the tab highlight in step with swipes, not only with taps.
     */
    protected void setupPager(){

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());

    }

    /**
     * Must run after setContentView(R.layout.start_activity), since every id is looked up in that
     * layout; all later code relies on these fields being set.
     */
    protected void bindViews(){
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        videosTab = (RelativeLayout)findViewById(R.id.rel_videos);
        folderTab = (RelativeLayout)findViewById(R.id.rel_folder);
        recentTab = (RelativeLayout)findViewById(R.id.rel_recent);
        videosText = (TextView)findViewById(R.id.txt_videos);
        folderText = (TextView)findViewById(R.id.txt_folder);
        recentText = (TextView)findViewById(R.id.txt_recent);
    }

    /**
     * Shows the ad only once it has loaded. A call before that starts a load instead, so a later
     * call is the one that displays it.
     */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            interstitialAd.loadAd();
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
     * position yet, so each call builds a new fragment instance.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Must equal the number of cases in getItem(int) and the number of tabs. A page past 2 would get
         * a null item.
         */
        private static int PAGE_COUNT = 3;

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Positions 0, 1 and 2 are videos, folders and recent. The tab click listeners and
         * onPageSelected use the same numbering.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    return new VideosFragment();
                case 1:
                    return new FoldersFragment();
                case 2:
                    return new RecentFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

    /**
     * Finishes the activity straight away on back, instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        // The SDK is initialized before any ad object is created or loaded, so both the
        // interstitial here and the banner below start from an initialized SDK.
        AudienceNetworkAds.initialize(this);
        loadInterstitial(this);

        // Views are bound before the permission branch and the listener setup below, both of which
        // use the bound fields.
        bindViews();

        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        // When either permission is missing, checkPermissions sends the request and the pager
        // waits for the result callback. Otherwise the pager is built now, so it is built exactly
        // once per path.
        if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {

            checkPermissions();
        }
        else {
            setupPager();
        }

        // Each tab listener both switches the page and repaints the three tabs; the switch also
        // fires onPageSelected, which paints the same state.
        videosTab.setOnClickListener(new VideosTabClickListener());
        folderTab.setOnClickListener(new FolderTabClickListener());
        recentTab.setOnClickListener(new RecentTabClickListener());

        // Instantiate an AdView view
        bannerAd = new AdView(this, AdConfig.BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);

        // Only onError acts, showing a long toast with the ad error message. The other callbacks
        // are empty.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(StartActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        bannerAd.loadAd();
    }
    /**
     * Releases both ad objects before the activity goes away; the null checks cover the case where
     * onCreate never assigned them.
     */
    @Override
    protected void onDestroy() {
        // The banner and the interstitial are destroyed before super.onDestroy.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * Only request code 1 is handled. The pager is built when the first result, the read
     * permission, is granted. For example, grantResults {GRANTED, DENIED} builds it, while an
     * empty array or a denied read leaves the screen without a pager and no further request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode
            , String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setupPager();

                }
            }
        }
    }

    /**
     * Selects page 0; it must stay in step with case 0 in TabPagerAdapter.getItem and with
     * position 0 in onPageSelected.
     */
    class VideosTabClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // setCurrentItem fires onPageSelected when the page actually changes, so the highlight
            // below is also applied there.
            viewPager.setCurrentItem(0);
            videosTab.setBackgroundResource(R.drawable.rounded_background_2);
            videosText.setTextColor(getResources().getColor(R.color.colorPrimary));
            folderTab.setBackgroundResource(R.drawable.rounded_background_red);
            folderText.setTextColor(getResources().getColor(R.color.white));
            recentTab.setBackgroundResource(R.drawable.rounded_background_red);
            recentText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Selects page 1, the folders page, and gives the folder tab the selected look while the other
     * two get the red, white-text look.
     */
    class FolderTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(1);
            folderTab.setBackgroundResource(R.drawable.rounded_background_2);
            folderText.setTextColor(getResources().getColor(R.color.colorPrimary));
            videosTab.setBackgroundResource(R.drawable.rounded_background_red);
            recentTab.setBackgroundResource(R.drawable.rounded_background_red);
            recentText.setTextColor(getResources().getColor(R.color.white));
            videosText.setTextColor(getResources().getColor(R.color.white));

        }
    }
    /**
     * Selects page 2, the recent page; it is the only tab handler that also asks for the
     * interstitial.
     */
    class RecentTabClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(2);
            recentTab.setBackgroundResource(R.drawable.rounded_background_2);
            recentText.setTextColor(getResources().getColor(R.color.colorPrimary));
            videosTab.setBackgroundResource(R.drawable.rounded_background_red);
            videosText.setTextColor(getResources().getColor(R.color.white));
            folderTab.setBackgroundResource(R.drawable.rounded_background_red);
            folderText.setTextColor(getResources().getColor(R.color.white));
            // Runs on every tap of the recent tab, while swiping to page 2 does not. If the ad is
            // not loaded yet, the tap only starts a load.
            showInterstitial();

        }
    }

    /**
     * Keeps the tab highlight matched to the page when the user swipes; only onPageSelected has a
     * body.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Called once the selected page changes, whether by swipe or by setCurrentItem from a tab
         * click.
         */
        @Override
        public void onPageSelected(int position) {


            // Each branch repeats the look set by the matching click listener, so a swipe and a
            // tap leave the tabs looking identical.
            if (position == 0) {
                videosTab.setBackgroundResource(R.drawable.rounded_background_2);
                videosText.setTextColor(getResources().getColor(R.color.colorPrimary));
                folderTab.setBackgroundResource(R.drawable.rounded_background_red);
                folderText.setTextColor(getResources().getColor(R.color.white));
                recentTab.setBackgroundResource(R.drawable.rounded_background_red);
                recentText.setTextColor(getResources().getColor(R.color.white));
            }
            else if (position==1){
                folderTab.setBackgroundResource(R.drawable.rounded_background_2);
                folderText.setTextColor(getResources().getColor(R.color.colorPrimary));
                videosTab.setBackgroundResource(R.drawable.rounded_background_red);
                videosText.setTextColor(getResources().getColor(R.color.white));
                recentTab.setBackgroundResource(R.drawable.rounded_background_red);
                recentText.setTextColor(getResources().getColor(R.color.white));
            }
            else if(position == 2) {
                recentTab.setBackgroundResource(R.drawable.rounded_background_2);
                recentText.setTextColor(getResources().getColor(R.color.colorPrimary));
                videosTab.setBackgroundResource(R.drawable.rounded_background_red);
                videosText.setTextColor(getResources().getColor(R.color.white));
                folderTab.setBackgroundResource(R.drawable.rounded_background_red);
                folderText.setTextColor(getResources().getColor(R.color.white));

            }
            else if(position == 3) {
                recentTab.setBackgroundResource(R.drawable.rounded_background_red);
                recentText.setTextColor(getResources().getColor(R.color.white));
                videosTab.setBackgroundResource(R.drawable.rounded_background_red);
                videosText.setTextColor(getResources().getColor(R.color.white));
                folderTab.setBackgroundResource(R.drawable.rounded_background_red);
                folderText.setTextColor(getResources().getColor(R.color.white));

            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
