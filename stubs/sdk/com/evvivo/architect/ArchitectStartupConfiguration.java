// Stand-in for the evvivo AR SDK's ArchitectStartupConfiguration (com.evvivo.architect, a private SDK Maven
// Central doesn't serve): the settings ArchitectView.onCreate takes.
package com.evvivo.architect;

/**
 * Each setter only stores its value, and the class has no getter, so nothing here reads these
 * settings back.
 */
public class ArchitectStartupConfiguration {
    private String licenseKey;
    private int cameraPosition;
    private int cameraResolution;
    private int cameraFocusMode;
    private boolean camera2Enabled;
    private int features;

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public void setCameraPosition(int cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public void setCameraResolution(int cameraResolution) {
        this.cameraResolution = cameraResolution;
    }

    public void setCameraFocusMode(int cameraFocusMode) {
        this.cameraFocusMode = cameraFocusMode;
    }

    public void setCamera2Enabled(boolean camera2Enabled) {
        this.camera2Enabled = camera2Enabled;
    }

    public void setFeatures(int features) {
        this.features = features;
    }
}
