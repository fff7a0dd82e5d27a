/*
 * Fetches a DistanceMatrixModel for one source and one destination coordinate pair off the UI
 * thread, then passes the result to resultCallback on the UI thread. The caller must assign
 * resultCallback before execute, because onPostExecute calls it with no check.
 */
package com.melvitix.fusing.widget;

import android.content.Context;
import android.os.AsyncTask;

import com.melvitix.fusing.model.DistanceMatrixModel;

public class DistanceMatrixAsync extends AsyncTask<String, String, DistanceMatrixModel> {

    @Override
    protected void onPostExecute(DistanceMatrixModel distanceMatrixModel) {
        resultCallback.taskFinish(distanceMatrixModel);
    }

    public interface AsyncTaskResult<T> {
        void taskFinish(T result);
    }

    public AsyncTaskResult<DistanceMatrixModel> resultCallback = null;
    DistanceMatrixModel model;
    Context context;
    double lat_s;
    double long_s;
    double lat_d;
    double long_d;

    public DistanceMatrixAsync(Context context, double lat_s, double long_s, double lat_d, double long_d){
        this.context = context;
        this.lat_s = lat_s;
        this.long_s = long_s;
        this.lat_d = lat_d;
        this.long_d = long_d;
    }

    /**
     * The String varargs given to execute are ignored; every input comes from the fields set in
     * the constructor.
     */
    @Override
    protected DistanceMatrixModel doInBackground(String... strings) {
        model = DistanceMatrixModel.GetModel(context, lat_s, long_s, lat_d, long_d);
        return model;
    }
}
