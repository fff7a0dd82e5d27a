/*
 * Builds TrafficConditionViewModel objects for Dagger: the factory holds a Provider of
 * IDistanceMatrix, and get pulls a repository from it and passes that to the view model's
 * constructor via newInstance.
 */
package com.melvitix.fusing.module.guide.trafficCondition.viewModel;

import com.melvitix.fusing.repository.IDistanceMatrix;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrafficConditionViewModel_Factory implements Factory<TrafficConditionViewModel> {
  private final Provider<IDistanceMatrix> distanceMatrixRepoProvider;

  public TrafficConditionViewModel_Factory(
      Provider<IDistanceMatrix> distanceMatrixRepoProvider) {
    this.distanceMatrixRepoProvider = distanceMatrixRepoProvider;
  }

  @Override
  public TrafficConditionViewModel get() {
    // A new view model is made on each call and the provider is consulted each time, so sharing of
    // the distance matrix repository follows the provider's own behaviour.
    return newInstance(distanceMatrixRepoProvider.get());
  }

  public static TrafficConditionViewModel_Factory create(
      Provider<IDistanceMatrix> distanceMatrixRepoProvider) {
    // create returns a new factory for each call, unlike the key factories, which reuse one
    // instance.
    return new TrafficConditionViewModel_Factory(distanceMatrixRepoProvider);
  }

  public static TrafficConditionViewModel newInstance(IDistanceMatrix distanceMatrixRepo) {
    return new TrafficConditionViewModel(distanceMatrixRepo);
  }
}
