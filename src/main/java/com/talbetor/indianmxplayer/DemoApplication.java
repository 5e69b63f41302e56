package com.talbetor.indianmxplayer;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.exoplayer2.f.b;
import com.google.android.exoplayer2.f.c;
import com.google.android.exoplayer2.f.d;
import com.google.android.exoplayer2.f.e;
import com.google.android.exoplayer2.f.f;
import com.google.android.exoplayer2.g.g;

public class DemoApplication extends Application {

  /**
   * Only set in onCreate, so a factory built before onCreate runs receives a null user agent.
   */
  protected String userAgent;

  public b.a buildDataSourceFactory(c defaultBandwidthMeter) {
    return new d(this, defaultBandwidthMeter,
        buildHttpDataSourceFactory(defaultBandwidthMeter));
  }

  /**
   * Reads userAgent when called, so the factory gets whatever value onCreate has stored by then.
   */
  public f.b buildHttpDataSourceFactory(c defaultBandwidthMeter) {
    return new e(userAgent, defaultBandwidthMeter);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    userAgent = g.a(/*context=*/ this, "Max Player");
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(base);
  }
}
