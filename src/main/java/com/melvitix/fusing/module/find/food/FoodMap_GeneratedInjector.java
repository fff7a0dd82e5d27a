/*
 * Declares one method that takes a FoodMap so its injected members can be filled in.
 */
package com.melvitix.fusing.module.find.food;

public interface FoodMap_GeneratedInjector {
  void injectFoodMap(FoodMap foodMap);
}
