/*
 * Arranges for a ScenicMap to receive its Dagger dependencies once a Context exists. The
 * constructor registers a listener, and when the Context arrives the listener calls inject, which
 * hands this object to the component's injectScenicMap.
 */
package com.melvitix.fusing.module.find.scenic;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melvitix.fusing.module.find.shared.map.BaseMap;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ScenicMap extends BaseMap {
  /**
   * Guards against injecting twice.
   */
  private boolean injected = false;

  Hilt_ScenicMap() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated call, including one made during injection,
      // does nothing.
      injected = true;
      ((ScenicMap_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent()).injectScenicMap(UnsafeCasts.<ScenicMap>unsafeCast(this));
    }
  }
}
