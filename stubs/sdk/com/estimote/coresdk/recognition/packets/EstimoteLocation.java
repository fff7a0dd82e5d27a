// Stand-in for the Estimote SDK's EstimoteLocation packet (com.estimote.coresdk), which Maven Central doesn't
// serve: a beacon found in discovery, with its unique key.
package com.estimote.coresdk.recognition.packets;

public class EstimoteLocation {
    private final String uniqueKey;

    public EstimoteLocation(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }
}
