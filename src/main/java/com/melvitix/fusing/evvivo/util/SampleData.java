/*
 * A value object filled in by SampleJsonParser. The required AR features form a bit mask, with
 * each FEATURE constant as one bit, so a sample that needs geo and image tracking holds 1 | 2 = 3.
 * The three int camera fields hold positions in the parser's value lists. Test a feature with
 * (getArFeatures() & FEATURE_GEO) != 0.
 */
package com.melvitix.fusing.evvivo.util;

import java.io.Serializable;

/**
 * One AR experience of Evvivo/samples.json: its name, its page under Evvivo/, the AR features it
 * needs (a bit set) and the camera settings it starts with, as the ArchitectStartupConfiguration
 * takes them.
 */
public class SampleData implements Serializable {
    /**
     * Each constant equals 1 << i, where i is the feature's index in the parser's FEATURES list,
     * so the two orders have to agree.
     */
    public static final int FEATURE_GEO = 1;
    public static final int FEATURE_IMAGE_TRACKING = 2;
    public static final int FEATURE_INSTANT_TRACKING = 4;
    public static final int FEATURE_OBJECT_TRACKING = 8;

    private final String name;
    private final String path;
    private final int arFeatures;
    /**
     * 0 means back and 1 means front.
     */
    private final int cameraPosition;
    /**
     * 0 to 3, in the order auto, sd_640x480, hd_1280x720, full_hd_1920x1080.
     */
    private final int cameraResolution;
    /**
     * 0 means continuous, 1 once, 2 off.
     */
    private final int cameraFocusMode;
    private final boolean camera2Enabled;

    public SampleData(String name, String path, int arFeatures, int cameraPosition, int cameraResolution, int cameraFocusMode, boolean camera2Enabled) {
        this.name = name;
        this.path = path;
        this.arFeatures = arFeatures;
        this.cameraPosition = cameraPosition;
        this.cameraResolution = cameraResolution;
        this.cameraFocusMode = cameraFocusMode;
        this.camera2Enabled = camera2Enabled;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getArFeatures() {
        return arFeatures;
    }

    public int getCameraPosition() {
        return cameraPosition;
    }

    public int getCameraResolution() {
        return cameraResolution;
    }

    public int getCameraFocusMode() {
        return cameraFocusMode;
    }

    public boolean isCamera2Enabled() {
        return camera2Enabled;
    }
}
