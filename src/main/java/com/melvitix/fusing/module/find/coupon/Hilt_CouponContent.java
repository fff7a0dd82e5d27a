/*
 * Base class for CouponContent: it holds CouponContent's activity component, built on first use, injects CouponContent once a
 * context is available (at most once per instance), and hands `by viewModels()` Hilt's view-model
 * factory.
 */
package com.melvitix.fusing.module.find.coupon;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melvitix.fusing.module.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The constructor is package-private, so only classes in this package can extend this class;
 * inject relies on this instance being a CouponContent.
 */
public abstract class Hilt_CouponContent extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile, so a thread that reads a non-null value also sees a fully built manager; it is
   * written only while componentManagerLock is held.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * It is set before the injector call, so a later inject call, from the listener or from an
   * override calling super, does nothing.
   */
  private boolean injected = false;

  Hilt_CouponContent() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The listener is registered in the constructor, so injection happens as the activity is
    // created and no subclass code has to start it.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * A subclass can override this to supply another manager; it runs at most once, inside the lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The unlocked check skips the lock once the manager exists, and the locked check stops two
    // threads from building two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CouponContent_GeneratedInjector) this.generatedComponent()).injectCouponContent(UnsafeCasts.<CouponContent>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
