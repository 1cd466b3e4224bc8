package core;

import android.app.Activity;
import android.os.Bundle;

import data.DatabaseHelper;

/**
 * The launcher's base activity: opens the app's database before the launcher's own onCreate reads
 * DatabaseHelper.instance.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check is on a static field, so a recreated activity reuses the open database instead
        // of opening it again.
        if (DatabaseHelper.instance == null) {
            DatabaseHelper.instance = new DatabaseHelper(getApplicationContext());
        }
    }
}
