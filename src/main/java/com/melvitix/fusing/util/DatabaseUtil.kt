/*
 * Opens the shared "Mobile.db" through AssetsDatabaseManager and brings its schema up to date in
 * place. addDbField first creates any missing tables with IF NOT EXISTS. For each later change it
 * then selects a column that the change adds, and an SQLiteException there means the change is
 * absent, so that change's ALTER, UPDATE or rebuild statements run inside a transaction. Once a
 * probed column exists, its block is skipped, so calling addDbField again changes nothing already
 * done. It has to run before any query that names these columns, or that query meets the same
 * missing-column error.
 */
package com.melvitix.fusing.util

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

object DatabaseUtil {

    /**
     * The same database as getDataBase(), for the repositories that read it as a property.
     */
    @get:JvmName("dataBaseProperty")
    val dataBase: SQLiteDatabase get() = getDataBase()

    /**
     * Asks the manager for "Mobile.db" on every call instead of keeping a reference; the !! makes
     * a null from the manager throw NullPointerException here, so callers never receive null.
     */
    fun getDataBase(): SQLiteDatabase {
        val mgr = AssetsDatabaseManager.get()
        val db = mgr.getDatabase("Mobile.db")
        return db!!
    }

    /**
     * Blocks run top to bottom, and later ones depend on earlier ones: the lang rebuild copies
     * NavAreas.shuttle_bus_url, which the block just before it adds, and priority is added only
     * after that rebuild. Reordering blocks can make a copy fail or drop a column.
     */
    fun addDbField() {
        val db = getDataBase()
        // On a new install these tables start with their first columns only, and the probes
        // further down add the rest (Alert gets date_expires and isDone), so new and upgraded
        // databases go through the same additions.
        db.execSQL("CREATE TABLE IF NOT EXISTS Alert (id Text, headline Text, description Text, date_created Text, isCheck integer);")
        db.execSQL("CREATE TABLE IF NOT EXISTS CMSInfo (cmsid Text, locationpath Text, px real, py real, startlocationpoint integer, endlocationpoint integer, roadsection text);")
        db.execSQL("CREATE TABLE IF NOT EXISTS CMSValue(cmsid Text, status integer, message text, date_created text);")
        db.execSQL("Create table if not Exists Portal(id INTEGER, name text, image text, version text, file_name text, voice_name text, lang text)")
        // Each block probes for a column and migrates the schema when the query fails
        try {
            // rawQuery compiles the SELECT, so a missing column or table throws SQLiteException
            // before any row is read; the cursor is closed at once because only whether the query
            // compiles matters.
            db.rawQuery("SELECT support_pay FROM Shop;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE Shop ADD COLUMN support_pay Integer")
            // Marking the transaction successful before endTransaction is what commits it;
            // endTransaction without this mark rolls the ALTER back, and the probe would fail
            // again on the next call.
            db.setTransactionSuccessful()
            db.endTransaction()
        }
        try {
            db.rawQuery("SELECT template_id FROM NotificationLog;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE NotificationLog ADD COLUMN template_id Integer")
            db.setTransactionSuccessful()
            db.endTransaction()
        }
        try {
            db.rawQuery("SELECT template_id FROM LocationNotification;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE LocationNotification ADD COLUMN template_id Integer")
            db.setTransactionSuccessful()
            db.endTransaction()
        }
        try {
            db.rawQuery("SELECT google_opening FROM Scenic;", null).close()
        } catch (e: SQLiteException) {
            // One probe on Scenic guards all three tables, so the three google_opening columns
            // commit or roll back together, and Shop and Accommodation are taken to match Scenic.
            db.beginTransaction()
            db.execSQL("ALTER TABLE Scenic ADD COLUMN google_opening Text")
            db.execSQL("ALTER TABLE Shop ADD COLUMN google_opening Text")
            db.execSQL("ALTER TABLE Accommodation ADD COLUMN google_opening Text")
            db.setTransactionSuccessful()
            db.endTransaction()
        }
        try {
            db.rawQuery("SELECT date_expires FROM Alert;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE Alert ADD COLUMN date_expires Text")
            db.setTransactionSuccessful()
            db.endTransaction()
        }
        try {
            db.rawQuery("SELECT isDone FROM Alert;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE Alert ADD COLUMN isDone Integer")
            db.setTransactionSuccessful()
            db.endTransaction()
        }
        try {
            db.rawQuery("SELECT booking_url FROM Accommodation;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE Accommodation ADD COLUMN booking_url text")
            db.setTransactionSuccessful()
            db.endTransaction()
        }
        try {
            db.rawQuery("SELECT trivago FROM Accommodation;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE Accommodation ADD COLUMN trivago text")
            db.setTransactionSuccessful()
            db.endTransaction()
        }
        try {
            db.rawQuery("SELECT shuttle_bus_url FROM NavAreas;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE NavAreas ADD COLUMN shuttle_bus_url text")
            db.setTransactionSuccessful()
            db.endTransaction()
        }
        try {
            // A missing NavPoint.lang marks the multi-language upgrade: three tables are rebuilt
            // and six tables gain a lang column, all in one transaction.
            db.rawQuery("SELECT lang FROM NavPoint;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            // Create, copy, drop and rename rebuilds NavAreas with exactly these ten columns, so
            // any other column it had is lost; the SELECT needs every listed column in the old
            // table, including shuttle_bus_url added above.
            db.execSQL("CREATE TABLE NavAreas_Copy (area_id Integer, status text, coordinate_nlat Real, coordinate_elong Real, name text, lang text, summary text, has_3d_url BLOB, schematic_diagram TEXT, shuttle_bus_url text)")
            db.execSQL("INSERT INTO NavAreas_Copy(area_id, status, coordinate_nlat, coordinate_elong, name, lang, summary, has_3d_url, schematic_diagram, shuttle_bus_url) SELECT area_id, status, coordinate_nlat, coordinate_elong, name, lang, summary, has_3d_url, schematic_diagram, shuttle_bus_url from NavAreas")
            db.execSQL("DROP TABLE NavAreas")
            db.execSQL("ALTER TABLE NavAreas_Copy RENAME TO NavAreas")
            // NavAreas_Introduction is rebuilt the same way and keeps only its seven listed
            // columns.
            db.execSQL("Create Table NavAreas_Introduction_Copy(intro_id integer, area_id integer, lang text, type integer, name text, description text, status integer)")
            db.execSQL("Insert into NavAreas_Introduction_Copy(intro_id, area_id, lang, type, name, description, status) select intro_id, area_id, lang, type, name, description, status from NavAreas_Introduction")
            db.execSQL("DROP TABLE NavAreas_Introduction")
            db.execSQL("ALTER TABLE NavAreas_Introduction_Copy RENAME TO NavAreas_Introduction")
            // NavAreas_Scenic_Navigation is rebuilt without lang; that column is added further
            // down, after the rename, so it lands on the new table.
            db.execSQL("Create Table NavAreas_Scenic_Navigation_Copy(gps_id integer, template_id integer, status integer, scenic_id integer, content_id integer, name text, summary text, latitude real, longitude real, isDone integer)")
            db.execSQL("Insert into NavAreas_Scenic_Navigation_Copy(gps_id, template_id, status, scenic_id, content_id, name, summary, latitude, longitude, isDone) select gps_id, template_id, status, scenic_id, content_id, name, summary, latitude, longitude, isDone from NavAreas_Scenic_Navigation")
            db.execSQL("Drop Table NavAreas_Scenic_Navigation")
            db.execSQL("Alter table NavAreas_Scenic_Navigation_Copy RENAME TO NavAreas_Scenic_Navigation")
            db.execSQL("ALTER TABLE NavPoint ADD COLUMN lang text")
            // ADD COLUMN without a DEFAULT leaves existing rows NULL, so each new lang column is
            // followed by an UPDATE that sets every existing row to 'zh-tw'.
            db.execSQL("Update NavPoint set lang = 'zh-tw'")
            db.execSQL("ALTER TABLE Link ADD COLUMN lang text")
            db.execSQL("Update Link set lang = 'zh-tw'")
            db.execSQL("ALTER TABLE Images ADD COLUMN lang text")
            db.execSQL("Update Images set lang = 'zh-tw'")
            db.execSQL("ALTER TABLE Films ADD COLUMN lang text")
            db.execSQL("Update Films set lang = 'zh-tw'")
            db.execSQL("ALTER TABLE NavAreas_Scenic_Navigation ADD COLUMN lang text")
            db.execSQL("Update NavAreas_Scenic_Navigation set lang = 'zh-tw'")
            db.execSQL("ALTER TABLE Beacon ADD COLUMN lang text")
            db.execSQL("Update Beacon set lang = 'zh-tw'")
            db.setTransactionSuccessful()
            db.endTransaction()
        }
        try {
            // This runs after the rebuild above; if it ran first, the copy into NavAreas_Copy,
            // which does not list priority, would discard the column.
            db.rawQuery("SELECT priority FROM NavAreas;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE NavAreas ADD COLUMN priority integer")
            db.setTransactionSuccessful()
            db.endTransaction()
        }
        try {
            db.rawQuery("SELECT is_cover FROM Images;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE Images ADD COLUMN is_cover integer")
            db.setTransactionSuccessful()
            db.endTransaction()
        }

        try {
            db.rawQuery("SELECT lang FROM NotificationLog;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            // Here the DEFAULT gives existing rows 'zh-tw' at once, so no UPDATE is needed as in
            // the lang block above; rows inserted later without lang get it too.
            db.execSQL("ALTER TABLE NotificationLog ADD COLUMN lang text DEFAULT 'zh-tw' ")
            db.setTransactionSuccessful()
            db.endTransaction()
        }

        try {
            // The recommend probe also covers the other four NavAreas columns below, since all
            // five are added in one commit.
            db.rawQuery("SELECT recommend FROM NavAreas;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            // The defaults are the text '0', not the integer 0, so existing rows read back a
            // string.
            db.execSQL("ALTER TABLE NavAreas ADD COLUMN recommend text DEFAULT '0' ")
            db.execSQL("ALTER TABLE NavAreas ADD COLUMN green_transport text DEFAULT '0' ")
            db.execSQL("ALTER TABLE NavAreas ADD COLUMN address text ")
            db.execSQL("ALTER TABLE NavAreas ADD COLUMN date_begin text ")
            db.execSQL("ALTER TABLE NavAreas ADD COLUMN date_end text ")
            db.setTransactionSuccessful()
            db.endTransaction()
        }
        try {
            // The timetable_link probe also covers bus_routes, since both are added in one commit.
            db.rawQuery("SELECT timetable_link FROM NavAreas;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE NavAreas ADD COLUMN timetable_link text")
            db.execSQL("ALTER TABLE NavAreas ADD COLUMN bus_routes text")
            db.setTransactionSuccessful()
            db.endTransaction()
        }

        try {
            db.rawQuery("SELECT lang FROM NavAreas_Scenic;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE NavAreas_Scenic ADD COLUMN lang text DEFAULT 'zh-tw' ")
            db.setTransactionSuccessful()
            db.endTransaction()
        }
        // This runs on every call without a probe; IF NOT EXISTS leaves an existing FCMLog as it
        // is, even if its columns differ from this list.
        db.execSQL("Create table if not Exists FCMLog(id INTEGER primary key AUTOINCREMENT, data_id INTEGER, content_id INTEGER, name text, isCheck INTEGER, isClear INTEGER, trigged_time text, template_id INTEGER, lang text)")

        try {
            db.rawQuery("SELECT google_rating FROM Scenic;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE Scenic ADD COLUMN google_rating real ")
            db.execSQL("ALTER TABLE Shop ADD COLUMN google_rating real ")
            db.execSQL("ALTER TABLE Accommodation ADD COLUMN google_rating real ")
            db.setTransactionSuccessful()
            db.endTransaction()
        }
        try {
            // The Link.title probe also gates the creation of the SportTrail tables and Pano, so
            // all of them come into being in the same commit as the two Link columns.
            db.rawQuery("SELECT title FROM Link;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE Link ADD COLUMN title TEXT")
            db.execSQL("ALTER TABLE Link ADD COLUMN image_url TEXT")
            // 'id' INTEGER PRIMARY KEY makes id the rowid alias, so an insert that omits id gets a
            // new unique value.
            db.execSQL("CREATE TABLE 'SportTrail' ('id' INTEGER PRIMARY KEY," +
                    "'data_id' INTEGER," +
                    "'status' INTEGER," +
                    "'language' TEXT," +
                    "'type' INTEGER," +
                    "'priority' INTEGER," +
                    "'name' TEXT," +
                    "'length' REAL," +
                    "'min_time' REAL," +
                    "'max_time' REAL," +
                    "'kcal' REAL," +
                    "'min_ele' INTEGER," +
                    "'max_ele' INTEGER," +
                    "'description' TEXT," +
                    "'checklist' TEXT," +
                    "'condition' TEXT," +
                    "'departure_name' TEXT," +
                    "'departure_address' TEXT," +
                    "'departure_latitude' REAL," +
                    "'departure_longitude' REAL," +
                    "'destination_name' TEXT," +
                    "'destination_address' TEXT," +
                    "'destination_latitude' REAL," +
                    "'destination_longitude' REAL," +
                    "'gpx_file' TEXT," +
                    "'kml_file' TEXT," +
                    "'sw_latitude' REAL," +
                    "'sw_longitude' REAL," +
                    "'ne_latitude' REAL," +
                    "'ne_longitude' REAL," +
                    "'map_url' TEXT," +
                    "'elevation_map_url' TEXT," +
                    "'level' INTEGER," +
                    "'remind' TEXT," +
                    "'raids' TEXT)")
            // The link tables key on both columns, so a given pair such as (data_id, category_id)
            // can be stored only once, and a second plain INSERT of it fails.
            db.execSQL("CREATE TABLE 'SportTrail_Category' ('data_id' INTEGER," +
                    "'category_id' INTEGER," +
                    "PRIMARY KEY ('data_id','category_id'))")
            db.execSQL("CREATE TABLE 'SportTrail_Zipcode' ('data_id' INTEGER," +
                    "'zipcode' INTEGER," +
                    "PRIMARY KEY ('data_id','zipcode'))")
            db.execSQL("CREATE TABLE 'SportTrail_Scenic' ('data_id' INTEGER," +
                    "'scenic_id' INTEGER," +
                    "PRIMARY KEY ('data_id','scenic_id'))")
            db.execSQL("CREATE TABLE 'SportTrail_Shop' ('data_id' INTEGER," +
                    "'shop_id' INTEGER," +
                    "PRIMARY KEY ('data_id','shop_id'))")
            db.execSQL("CREATE TABLE 'SportTrail_Favorite' ('id' INTEGER PRIMARY KEY, 'data_id' INTEGER)")
            db.execSQL("CREATE TABLE 'Pano' ('id' INTEGER PRIMARY KEY, 'data_id' INTEGER, 'table_name' TEXT, 'title' Text, 'url' TEXT, 'lang' TEXT)")
            db.setTransactionSuccessful()
            db.endTransaction()
        }

        try {
            // Existing DBVer rows get '1.0.0' for both new version columns, while rows added later
            // without them stay NULL.
            db.rawQuery("SELECT db_ver_th FROM DBVer;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE DBVer ADD COLUMN db_ver_th Text ")
            db.execSQL("ALTER TABLE DBVer ADD COLUMN db_ver_vi Text ")
            db.execSQL("Update DBVer Set db_ver_th = '1.0.0'")
            db.execSQL("Update DBVer Set db_ver_vi = '1.0.0'")
            db.setTransactionSuccessful()
            db.endTransaction()
        }
        try {
            // The name_vi probe also covers name_th, added in the same commit.
            db.rawQuery("SELECT name_vi FROM Categories;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE Categories ADD COLUMN name_vi Text")
            db.execSQL("ALTER TABLE Categories ADD COLUMN name_th Text")
            db.setTransactionSuccessful()
            db.endTransaction()
        }

        // PRIMARY KEY on token allows only one row per token; as with FCMLog, IF NOT EXISTS makes
        // this statement do nothing once the table exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS 'Tokens' ('token' Text,'phone' Text,'date_created' Text,PRIMARY KEY ('token'))")

        try {
            // raids is added here only to Scenic; SportTrail already declares its own raids
            // column.
            db.rawQuery("SELECT raids FROM Scenic;", null).close()
        } catch (e: SQLiteException) {
            db.beginTransaction()
            db.execSQL("ALTER TABLE Scenic ADD COLUMN raids text")
            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }

}
