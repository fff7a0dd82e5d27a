// Stand-in for appcompat-v7's android.support.v7.app.NotificationCompat, which support 28.0.0 no longer has:
// its Builder is support-v4's NotificationCompat.Builder.
package android.support.v7.app;

import android.content.Context;

public class NotificationCompat extends android.support.v4.app.NotificationCompat {
    public static class Builder extends android.support.v4.app.NotificationCompat.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
