/*
 * Only inflates the premium layout on top of the base activity's setup, with no behavior of its
 * own.
 */
package limitless.tweetdeleter.Activity;

import android.os.Bundle;

import app.ui.BaseActivity;

import limitless.deletetweet.R;

/**
 * Says what Pro gives. Nothing here sets "ProVersion".
 */
public class PremiumActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
    }
}
