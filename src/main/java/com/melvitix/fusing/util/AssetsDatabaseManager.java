/*
 * Opens the SQLite databases shipped in the app's assets (Mobile.db). On first use a database is
 * copied from assets into the app's database directory; from then on that copy is opened
 * read-write and kept open by name until closeDatabase.
 */
package com.melvitix.fusing.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melvitix.fusing.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetsDatabaseManager {
    private static AssetsDatabaseManager instance;

    private final Context context;
    private final Map<String, SQLiteDatabase> databases = new HashMap<>();

    private AssetsDatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Makes the manager for the application of the given context; a new application gets a new
     * manager.
     */
    public static void initManager(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AssetsDatabaseManager(app);
        }
    }

    public static AssetsDatabaseManager getManager() {
        return instance;
    }

    /**
     * The manager of the running application, made on first call.
     */
    public static AssetsDatabaseManager get() {
        initManager(Global.Companion.applicationContext());
        return instance;
    }

    /**
     * The open database of that asset name, copied from assets first if the app has no copy yet;
     * null when the asset can't be copied.
     */
    public SQLiteDatabase getDatabase(String name) {
        SQLiteDatabase db = databases.get(name);
        if (db != null && db.isOpen()) {
            return db;
        }
        File file = context.getDatabasePath(name);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                file.delete();
                return null;
            }
        }
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        databases.put(name, db);
        return db;
    }

    public void closeDatabase(String name) {
        SQLiteDatabase db = databases.remove(name);
        if (db != null) {
            db.close();
        }
    }
}
