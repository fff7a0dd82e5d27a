/*
 * Supplies HighRailRepository objects to Dagger through one shared, stateless factory. Every get()
 * call builds a new repository with no dependencies.
 */
package com.melvitix.fusing.module.guide.highrail.repo;

import dagger.internal.Factory;

// Dagger 工厂类
public final class HighRailRepository_Factory implements Factory<HighRailRepository> {
    @Override
    public HighRailRepository get() {
        return newInstance();
    }

    /**
     * Always returns the same factory object, because the factory holds no state.
     */
    public static HighRailRepository_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static HighRailRepository newInstance() {
        return new HighRailRepository();
    }

    /**
     * Holder idiom: INSTANCE is created lazily, on the first create() call, and class
     * initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final HighRailRepository_Factory INSTANCE = new HighRailRepository_Factory();
    }
}
