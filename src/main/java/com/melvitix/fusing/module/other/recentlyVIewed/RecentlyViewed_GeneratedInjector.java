/*
 * One-method interface: an implementer receives a RecentlyViewed instance and returns nothing.
 */
package com.melvitix.fusing.module.other.recentlyVIewed;

public interface RecentlyViewed_GeneratedInjector {
  void injectRecentlyViewed(RecentlyViewed recentlyViewed);
}
