/*
 * First-run consent screen. Ticking the checkbox only changes the button's color. The button
 * itself checks the box again when tapped: if ticked, it stores true through MyApplication.putbool
 * and opens MainActivity; if not, it shows a toast. Part of the privacy text is made clickable and
 * opens ConstantsVar.PRIVACY_URL in a viewer.
 */
package com.valrivio.makeownmusic;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class StartUpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);
        final LinearLayout getStarted=findViewById(R.id.btnGetStarted);
        final CheckBox checkBox=findViewById(R.id.checkbox);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Only the look reacts here. The click handler reads isChecked() itself, so its
                // check does not depend on this listener.
                if(b){
                    getStarted.setBackgroundColor(getResources().getColor(R.color.black));
                }
                else{
                    getStarted.setBackgroundColor(getResources().getColor(R.color.black_color));

                }
            }
        });
        getStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkBox.isChecked()){
                    // This is the flag SpleshActivity reads with getbool() to skip this screen.
                    MyApplication.putbool(true);
                    startActivity(new Intent(StartUpActivity.this,MainActivity.class));
                    // Finishing means back from MainActivity does not return to the consent
                    // screen.
                    finish();
                }
                else{
                    Toast.makeText(getApplicationContext(),"Accept privacy policy first !!!",Toast.LENGTH_SHORT).show();
                }
            }
        });


        SpannableString ss = new SpannableString(getResources().getString(R.string.privacy_detail_view));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConstantsVar.PRIVACY_URL)));

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link look first. The size and blue color set after it
                // then override that look.
                super.updateDrawState(ds);
                ds.setTextSize(getResources().getDimension(R.dimen._12sdp));
                ds.setColor(getResources().getColor(R.color.blue));
            }
        };

        // The span covers characters 30 to 43 of the string, since the end index is exclusive. The
        // string must be at least 44 characters long, or setSpan throws.
        ss.setSpan(clickableSpan, 30, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textView = findViewById(R.id.privacy_tv);
        textView.setText(ss);
        // Without LinkMovementMethod, taps on the span would not reach its onClick. The
        // transparent highlight hides the tint shown when the link is pressed.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
