package com.melvitix.fusing.module.find.shared.map;

public interface BaseMap_GeneratedInjector {
  void injectBaseMap(BaseMap baseMap);
}
