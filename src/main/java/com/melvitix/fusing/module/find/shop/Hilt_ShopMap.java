/*
 * Defers Dagger member injection for ShopMap until a context is available. The constructor
 * registers a listener, and that listener calls inject(). inject() gets the component from this
 * object and hands the object, cast to ShopMap, to ShopMap_GeneratedInjector.
 */
package com.melvitix.fusing.module.find.shop;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melvitix.fusing.module.find.shared.map.BaseMap;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ShopMap extends BaseMap {
  /**
   * Makes sure the injector runs at most once, however many times inject() is called.
   */
  private boolean injected = false;

  Hilt_ShopMap() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a call made again during injection does nothing.
      injected = true;
      ((ShopMap_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent())
          .injectShopMap(UnsafeCasts.<ShopMap>unsafeCast(this));
    }
  }
}
