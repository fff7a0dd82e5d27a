/*
 * Declares one method that takes a NewsContent so its injected members can be filled in.
 */
package com.melvitix.fusing.module.find.news;

public interface NewsContent_GeneratedInjector {
  void injectNewsContent(NewsContent newsContent);
}
