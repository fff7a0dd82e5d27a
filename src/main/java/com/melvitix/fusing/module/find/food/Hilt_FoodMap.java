/*
 * Base class for FoodMap that waits until a context is available, then asks the attached component
 * to inject FoodMap's members, at most once per instance.
 */
package com.melvitix.fusing.module.find.food;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melvitix.fusing.module.find.shared.map.BaseMap;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FoodMap extends BaseMap {
  /**
   * Makes inject() run its work only once, however many times it is called.
   */
  private boolean injected = false;

  Hilt_FoodMap() {
    super();
    // The listener is registered during construction, so it is in place before any context can be
    // delivered.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the injector is called, so if injection throws it is not attempted
      // again.
      injected = true;
      ((FoodMap_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent()).injectFoodMap(UnsafeCasts.<FoodMap>unsafeCast(this));
    }
  }
}
