package com.priravex.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import cn.bighead.R;

import com.priravex.util.AppInfo;

/**
 * Shows the app version and the about text.
 */
public class AboutActivity extends Activity {
    /**
     * Set once by DebugGestureListener after more than 20 taps on the title. After that, a long
     * press appends debug info.
     */
    boolean debugUnlocked;
    GestureDetector gestureDetector;

    // Called once the title has been tapped often enough; does nothing.
    final void unlockDebug() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar exists from API 11. The up button it shows is handled in
        // onOptionsItemSelected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        this.setTitle(R.string.setting_about);
        this.setContentView(R.layout.app_about);
        TextView tv = (TextView) findViewById(R.id.AboutContent);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.app_name);

        String versionName = "V" + AppInfo.getVersionName(this);
        // The version goes directly in front of the about text with no separator, e.g. "V" plus
        // the version name.
        tv.setText(versionName + getText(R.string.about_content));
        Button closeBtn = (Button) findViewById(R.id.ChangelogActivity_CloseBtn);
        closeBtn.setOnClickListener(new FinishOnClickListener(this));

        // Title touches are forwarded to this detector, so it is created before the touch listener
        // is set.
        gestureDetector = new GestureDetector(this, new DebugGestureListener(this, tv));
        title.setOnTouchListener(new ForwardTouchListener(this));
        // Clickable, so the view consumes the down event and keeps receiving the rest of the
        // gesture.
        title.setClickable(true);
        title.setFocusable(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up button closes the screen, and the item is still passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
