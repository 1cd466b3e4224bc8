/*
 * Keeps the launcher's stored lists in SQLite through one writable connection that the constructor
 * opens. saveAppList replaces the whole app table in one transaction, and loadAppList reads it
 * back in the same order, so a scan comes back as it was saved. loadActivityKeys turns the
 * locked-app rows into string keys for quick lookups. The three app tables share the same three
 * columns, while notes have their own auto-numbered rows.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import apps.AppEntry;

/**
 * The launcher's database com_alvaria_hexlauncher.db: the scanned app list (TAB_ALL_APPS), hidden
 * and locked apps, and notes. One instance, opened by BaseActivity.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static DatabaseHelper instance;
    public final SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, "com_alvaria_hexlauncher.db", null, 1);
        // Opening the writable database here runs onCreate on first use, so every table exists
        // before any load or save. If the database cannot be opened, the constructor throws.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table TAB_ALL_APPS (COL_ALL_APPS_NAME text, COL_ALL_APPS_PACKG text, COL_ALL_APPS_ACTIVITY text)");
        db.execSQL("create table TAB_HIDDEN_APPS (COL_ALL_APPS_NAME text, COL_ALL_APPS_PACKG text, COL_ALL_APPS_ACTIVITY text)");
        db.execSQL("create table TAB_LOCKED_APPS (COL_ALL_APPS_NAME text, COL_ALL_APPS_PACKG text, COL_ALL_APPS_ACTIVITY text)");
        db.execSQL("create table TAB_NOTES (COL_NOTES_ID integer primary key autoincrement, COL_NOTES_TEXT text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The apps of the last scan, in scan order. */
    public List loadAppList() {
        ArrayList<AppEntry> apps = new ArrayList<>();
        // Ordering by rowid gives the rows in the order saveAppList inserted them.
        // Try-with-resources closes the cursor even if reading throws.
        try (Cursor cursor = db.query("TAB_ALL_APPS", new String[]{"COL_ALL_APPS_NAME", "COL_ALL_APPS_PACKG", "COL_ALL_APPS_ACTIVITY"}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                AppEntry app = new AppEntry();
                // The column indexes follow the projection above: 0 is the name, 1 the package, 2
                // the activity.
                app.label = cursor.getString(0);
                app.packageName = cursor.getString(1);
                app.activityName = cursor.getString(2);
                apps.add(app);
            }
        }
        return apps;
    }

    /** Replaces the stored app list with a new scan. */
    public void saveAppList(List<AppEntry> apps) {
        // The delete and the inserts commit together. If any step throws, endTransaction runs
        // without setTransactionSuccessful, so nothing is committed and the old list stays. An
        // empty list leaves the table empty.
        db.beginTransaction();
        try {
            db.delete("TAB_ALL_APPS", null, null);
            for (AppEntry app : apps) {
                ContentValues row = new ContentValues();
                row.put("COL_ALL_APPS_NAME", app.label);
                row.put("COL_ALL_APPS_PACKG", app.packageName);
                row.put("COL_ALL_APPS_ACTIVITY", app.activityName);
                db.insert("TAB_ALL_APPS", null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The locked apps as "activity##package" keys. */
    public HashSet<String> loadActivityKeys() {
        HashSet<String> keys = new HashSet<>();
        try (Cursor cursor = db.query("TAB_LOCKED_APPS", new String[]{"COL_ALL_APPS_PACKG", "COL_ALL_APPS_ACTIVITY"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // The projection puts the package at 0 and the activity at 1. So activity .Main in
                // package p.q gives ".Main##p.q", and duplicate rows collapse into one key.
                keys.add(cursor.getString(1) + "##" + cursor.getString(0));
            }
        }
        return keys;
    }
}
