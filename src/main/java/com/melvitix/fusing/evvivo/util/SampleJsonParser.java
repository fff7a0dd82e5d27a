/*
 * Turns the samples asset into SampleCategory objects. loadStringFromAssets reads the whole file
 * as UTF-8, then getCategoriesFromJsonString walks the categories and builds each SampleData
 * through sample. Feature names become bits, and the camera settings become indices into the
 * constant lists, whose order must match what SampleData's fields stand for.
 */
package com.melvitix.fusing.evvivo.util;

import android.content.Context;

import com.melvitix.fusing.evvivo.SampleCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads Evvivo/samples.json: an array of categories (category_name, samples), each sample with a
 * name, a path, requiredFeatures (geo, image_tracking, instant_tracking, object_tracking) and a
 * startupConfiguration (camera_position back/front, camera_resolution auto/sd_640x480/
 * hd_1280x720/full_hd_1920x1080, camera_focus_mode continuous/once/off, camera_2_enabled).
 */
public class SampleJsonParser {
    /**
     * Index i maps to bit 1 << i: geo is 1, image_tracking 2, instant_tracking 4, object_tracking
     * 8, the same values as SampleData's FEATURE constants.
     */
    private static final List<String> FEATURES = Arrays.asList("geo", "image_tracking", "instant_tracking", "object_tracking");
    private static final List<String> POSITIONS = Arrays.asList("back", "front");
    private static final List<String> RESOLUTIONS = Arrays.asList("auto", "sd_640x480", "hd_1280x720", "full_hd_1920x1080");
    private static final List<String> FOCUS_MODES = Arrays.asList("continuous", "once", "off");

    /** The asset's text, or null when it can't be read. */
    public static String loadStringFromAssets(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            byte[] buffer = new byte[in.available()];
            // read can return fewer bytes than asked for, so the loop keeps appending at the
            // offset until the buffer is full.
            int read = 0;
            while (read < buffer.length) read += in.read(buffer, read, buffer.length - read);
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The categories in file order; empty when the text isn't such a list. */
    public static List<SampleCategory> getCategoriesFromJsonString(String json) {
        List<SampleCategory> categories = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject category = array.getJSONObject(i);
                JSONArray samples = category.getJSONArray("samples");
                List<SampleData> list = new ArrayList<>();
                for (int j = 0; j < samples.length(); j++) list.add(sample(samples.getJSONObject(j)));
                categories.add(new SampleCategory(category.getString("category_name"), list));
            }
        } catch (JSONException e) {
            // A single malformed category or sample, such as one missing name, path, samples or
            // category_name, throws away every category already parsed, so the result has either
            // all categories or none.
            categories.clear();
        }
        return categories;
    }

    private static SampleData sample(JSONObject json) throws JSONException {
        int features = 0;
        JSONArray required = json.optJSONArray("requiredFeatures");
        // A missing requiredFeatures array leaves the mask at 0, and unknown names are skipped.
        // For example, ["geo", "object_tracking"] gives 1 | 8 = 9.
        for (int i = 0; required != null && i < required.length(); i++) {
            int index = FEATURES.indexOf(required.getString(i));
            if (index >= 0) features |= 1 << index;
        }
        JSONObject startup = json.optJSONObject("startupConfiguration");
        // A missing startupConfiguration is treated as an empty object, so every camera setting
        // takes its default.
        if (startup == null) startup = new JSONObject();
        // optString returns an empty string for a missing key, indexOf then gives -1, and Math.max
        // turns that into 0. An absent or unknown value therefore means back, auto or continuous,
        // and camera_2_enabled defaults to false.
        return new SampleData(json.getString("name"), json.getString("path"), features,
                Math.max(0, POSITIONS.indexOf(startup.optString("camera_position"))),
                Math.max(0, RESOLUTIONS.indexOf(startup.optString("camera_resolution"))),
                Math.max(0, FOCUS_MODES.indexOf(startup.optString("camera_focus_mode"))),
                startup.optBoolean("camera_2_enabled"));
    }
}
