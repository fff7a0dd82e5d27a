/*
 * Lets a component supply the dependencies of a Favorite instance through one method.
 */
package com.melvitix.fusing.module.other.favorite;

public interface Favorite_GeneratedInjector {
  void injectFavorite(Favorite favorite);
}
