/*
 * Shows a full-screen promotion for another app, taking its title and link from
 * LoveGlobal_Class.liveAppTitle and liveAppLink. Both the link text and the install button open
 * that link with ACTION_VIEW, and back closes the page.
 */
package app.belmeno.love.video.romentic.status.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.belmeno.love.video.romentic.status.R;
import app.belmeno.love.video.romentic.status.custom.LoveGlobal_Class;

public class LoveLiveOther_AppGuide extends AppCompatActivity {
    Activity activity;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.liveother_app);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtAppLink = findViewById(R.id.txtAppLink);
        TextView txtInstallNow = findViewById(R.id.txtInstallNow);

        txtTitle.setText(LoveGlobal_Class.liveAppTitle);
        txtAppLink.setText(LoveGlobal_Class.liveAppLink);
        txtAppLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse does not check the link; if no installed app handles it, startActivity
                // throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LoveGlobal_Class.liveAppLink)));
            }
        });
        txtInstallNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LoveGlobal_Class.liveAppLink)));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
