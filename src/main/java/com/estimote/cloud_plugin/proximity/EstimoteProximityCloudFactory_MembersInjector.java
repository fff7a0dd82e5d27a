/*
 * Sets the proximityCloud field of an EstimoteProximityCloudFactory from a
 * Provider<ProximityCloud> kept since construction. The component builds this injector through
 * create and calls injectMembers from its own inject method. The field then gets whatever object
 * that provider returns at that moment.
 */
package com.estimote.cloud_plugin.proximity;

import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EstimoteProximityCloudFactory_MembersInjector implements MembersInjector<EstimoteProximityCloudFactory> {
    private final Provider<ProximityCloud> proximityCloudProvider;

    public EstimoteProximityCloudFactory_MembersInjector(Provider<ProximityCloud> proximityCloudProvider) {
        // The assert checks only when the JVM runs with assertions enabled. Without them a null
        // provider is stored here and fails later, inside injectMembers.
        assert proximityCloudProvider != null;
        this.proximityCloudProvider = proximityCloudProvider;
    }

    public static MembersInjector<EstimoteProximityCloudFactory> create(Provider<ProximityCloud> proximityCloudProvider) {
        return new EstimoteProximityCloudFactory_MembersInjector(proximityCloudProvider);
    }

    @Override
    public void injectMembers(EstimoteProximityCloudFactory instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.proximityCloud = this.proximityCloudProvider.get();
        }
    }
}
