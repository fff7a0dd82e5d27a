/*
 * Holds a category's name and its sample list exactly as given, without copying them.
 * SampleJsonParser builds one of these for each element of its JSON array.
 */
package com.melvitix.fusing.evvivo;

import com.melvitix.fusing.evvivo.util.SampleData;

import java.util.List;

/**
 * A named group of AR experiences of Evvivo/samples.json.
 */
public class SampleCategory {
    private final String name;
    private final List<SampleData> samples;

    public SampleCategory(String name, List<SampleData> samples) {
        this.name = name;
        this.samples = samples;
    }

    public String getName() {
        return name;
    }

    public List<SampleData> getSamples() {
        return samples;
    }
}
