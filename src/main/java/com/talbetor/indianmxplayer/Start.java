/*
 * Launch screen that shows ads before moving on to StartActivity. onCreate initialises the ad SDK,
 * builds a progress HUD, and starts loading an interstitial and a native ad. The native ad's load
 * callback lays it out into this screen. Tapping the start image with a network available shows
 * the HUD, waits 1.5 seconds, then starts StartActivity and shows the interstitial if it has
 * loaded. Without a network only a toast appears.
 */
package com.talbetor.indianmxplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class Start extends AppCompatActivity {
    public KProgressHUD progressHud;
    public InterstitialAd interstitialAd;
    ImageView startImage;
    /**
     * Kept in a field so onDestroy can cancel a countdown that is still pending.
     */
    private CountDownTimer countDownTimer;

    private NativeAd nativeAd;
    private LinearLayout nativeAdView;
    private LinearLayout adContainer;

    /**
     * Creates the interstitial, sets its listener and starts the first load, so the ad can be
     * ready by the time showInterstitial is called.
     */
    private void loadInterstitialAd(Context context) {

        this.interstitialAd = new InterstitialAd(this, AdConfig.INTERSTITIAL_PLACEMENT_ID);
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
                // Reloading after dismissal prepares an ad for a later showInterstitial call; the
                // isAdLoaded check avoids starting a load when an ad is already loaded.
                if (Start.this.interstitialAd != null && !Start.this.interstitialAd.isAdLoaded()) {
                    Start.this.interstitialAd.loadAd();
                }
            }
        });
        this.interstitialAd.loadAd();
    }

    private void inflateNativeAd(NativeAd nativeAd) {
        // Unregistering first detaches the ad from the views of any earlier registration before
        // the new views are registered below.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Start.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ads_view, adContainer, false);
        // Each call appends a newly inflated view to the container; the AdChoices view goes in at
        // index 0 of its own container.
        adContainer.addView(nativeAdView);


        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(Start.this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // With no call to action the button becomes INVISIBLE, which, unlike GONE, keeps its space
        // in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button take clicks; the media and icon views are passed
        // separately to registerViewForInteraction.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    private void loadNativeAd() {

        // Create a native ad request.
        this.nativeAd = new NativeAd(this, AdConfig.SECONDARY_PLACEMENT_ID);

        // Set a listener to get notified when the ad was loaded.
        this.nativeAd.setAdListener(new NativeAdListener() {
            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
                // The identity check ignores callbacks for any ad other than the one currently
                // held in nativeAd.
                if (Start.this.nativeAd != null && Start.this.nativeAd == ad) {
                    // Inflate NativeAd into a container
                    Start.this.inflateNativeAd(Start.this.nativeAd);
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onMediaDownloaded(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });

        // request an ad
        this.nativeAd.loadAd();
    }

    public void showInterstitial() {
        // When no ad has loaded yet, the call only starts a load and shows nothing now; a later
        // call can then show the ad.
        if (this.interstitialAd == null || !this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.loadAd();
        } else {
            this.interstitialAd.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start2);
        // The SDK is initialised before any ad object below is created and loaded.
        AudienceNetworkAds.initialize(this);
        // The HUD is built once and reused on each tap; because it is not cancellable, it stays up
        // for the whole countdown until onFinish dismisses it.
        this.progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setLabel("show ads")
                .setDimAmount(0.5f);
        loadInterstitialAd(this);
        loadNativeAd();

        startImage = findViewById(R.id.img_start);

            startImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        Start.this.progressHud.show();
                        Start.this.progressHud.setDetailsLabel("Ads Show").show();
                        // 1500 ms in total with 1000 ms ticks: onTick does nothing, and onFinish
                        // fires about 1.5 s after start.
                        Start.this.countDownTimer = new CountDownTimer(1500, 1000) {
                            public void onTick(long l) {
                            }

                            public void onFinish() {
                                // StartActivity is started before the interstitial is shown; Start
                                // itself is not finished and stays on the back stack.
                                Start.this.startActivity(new Intent(Start.this.getApplicationContext(), StartActivity.class));
                                Start.this.showInterstitial();
                                Start.this.progressHud.dismiss();
                            }
                        };
                        Start.this.countDownTimer.start();
                    } else {
                        // Without a network only the toast shows: no countdown starts and the
                        // screen stays as it is.
                        Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_LONG).show();
                    }


                }
            });



    }

    @Override
    protected void onDestroy() {
        // A countdown still running would open StartActivity from a screen that is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
