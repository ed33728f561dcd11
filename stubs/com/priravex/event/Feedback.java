// Stand-in for the feedback service: instead of its own screen, it opens the user's mail app.
package com.priravex.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.bighead.R;

public class Feedback {

    public boolean isEnabled() {
        return true;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }
}
