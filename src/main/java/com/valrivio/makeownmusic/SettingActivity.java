/*
 * Settings screen wired in onCreate: the back view finishes the activity, and the privacy policy
 * view opens ConstantsVar.PRIVACY_URL in whatever app handles an ACTION_VIEW intent for it.
 */
package com.valrivio.makeownmusic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No component is set, so the system chooses the viewer; PadsTest checks only the
                // data string of the started intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConstantsVar.PRIVACY_URL)));
            }
        });
    }
}
