/*
 * Sets up the privacy screen. The layout's toolbar becomes the action bar, and a custom bar view
 * replaces its default title. That view shows the privacy string at 18 sp and has a back image
 * that finishes the activity.
 */
package app.belmeno.love.video.romentic.status.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.belmeno.love.video.romentic.status.R;

/** Shows the app's privacy policy; the back arrow of its action bar closes it. */
public class LovePrivacy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must run first, since the getSupportActionBar calls below return the
        // bar built from this toolbar.
        setSupportActionBar(toolbar);
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        TextView title = actionBarView.findViewById(R.id.txt_action_bar_title);
        title.setTextSize(18);
        title.setText(R.string.privacy);
        actionBarView.findViewById(R.id.imgBackLeft).setOnClickListener(v -> finish());
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Without this the default title would show next to the custom view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(actionBarView);
    }
}
