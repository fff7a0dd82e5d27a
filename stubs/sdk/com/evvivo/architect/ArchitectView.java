// Stand-in for the evvivo AR SDK's ArchitectView (com.evvivo.architect, a private SDK Maven Central doesn't
// serve): a plain view that opens no camera and runs no AR experience, so it never calls its listeners.
package com.evvivo.architect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;

public class ArchitectView extends View {
    public interface SensorAccuracyChangeListener {
        void onCompassAccuracyChanged(int accuracy);
    }

    public ArchitectView(Context context) {
        super(context);
    }

    public ArchitectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(ArchitectStartupConfiguration config) {
    }

    public void onPostCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void load(String url) throws IOException {
    }

    public void setLocation(double latitude, double longitude, double accuracy) {
    }

    public void setLocation(double latitude, double longitude, double altitude, float accuracy) {
    }

    public void callJavascript(String js) {
    }

    public void clearCache() {
    }

    public void addArchitectJavaScriptInterfaceListener(ArchitectJavaScriptInterfaceListener listener) {
    }

    public void registerSensorAccuracyChangeListener(SensorAccuracyChangeListener listener) {
    }

    public void unregisterSensorAccuracyChangeListener(SensorAccuracyChangeListener listener) {
    }
}
