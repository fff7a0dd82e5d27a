/*
 * Declares the hook through which a LiveStreamContent receives injected dependencies.
 */
package com.melvitix.fusing.module.tourist.liveStream;

public interface LiveStreamContent_GeneratedInjector {
  void injectLiveStreamContent(LiveStreamContent liveStreamContent);
}
