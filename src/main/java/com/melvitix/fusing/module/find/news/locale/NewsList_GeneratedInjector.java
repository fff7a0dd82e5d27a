/*
 * Declares one method that takes a NewsList so its injected members can be filled in.
 */
package com.melvitix.fusing.module.find.news.locale;

public interface NewsList_GeneratedInjector {
  void injectNewsList(NewsList newsList);
}
