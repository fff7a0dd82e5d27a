/*
 * Declares the hook through which a LiveStream receives injected dependencies.
 */
package com.melvitix.fusing.module.tourist.liveStream;

public interface LiveStream_GeneratedInjector {
  void injectLiveStream(LiveStream liveStream);
}
