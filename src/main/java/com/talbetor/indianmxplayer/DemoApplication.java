/*
 * Builds the data-source factories that ExoPlayer reads media through, and prepares the app
 * process. buildDataSourceFactory wraps the HTTP factory in a default factory, and both report to
 * the caller's bandwidth meter. Every HTTP request carries the user agent computed once in
 * onCreate.
 */
package com.talbetor.indianmxplayer;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

public class DemoApplication extends Application {

  protected String userAgent;

  public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter defaultBandwidthMeter) {
    return new DefaultDataSourceFactory(this, defaultBandwidthMeter,
        buildHttpDataSourceFactory(defaultBandwidthMeter));
  }

  public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter defaultBandwidthMeter) {
    return new DefaultHttpDataSourceFactory(userAgent, defaultBandwidthMeter);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    userAgent = Util.getUserAgent(/*context=*/ this, "Max Player");
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex.install runs in attachBaseContext, which the platform calls before onCreate.
    MultiDex.install(base);
  }
}
