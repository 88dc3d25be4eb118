/*
 * Splash screen. A ValueAnimator scales the root layout from 1.0 to 1.1 over 1500 ms. When the
 * last value arrives, it either opens MainActivity after another 1500 ms with a fade-out, or opens
 * StartUpActivity at once. Which one depends on the flag StartUpActivity sets with
 * MyApplication.putbool(true).
 */
package com.valrivio.makeownmusic;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SpleshActivity extends Activity {

    ImageView image;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh);
        image=findViewById(R.id.image);
        startAnimation();
    }


    private void startAnimation() {

        final RelativeLayout splashView;


        splashView = findViewById(R.id.splesh_view);


        // FloatEvaluator interpolates between the two scale factors, so each update delivers a
        // Float between 1.0 and 1.1.
        ValueAnimator va = ValueAnimator.ofObject(new FloatEvaluator(), 1.0f, 1.1f);
        va.setDuration(1500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();

                // The animator ends on exactly the end value, 1.1f. So the frame that would apply
                // the full scale starts navigation instead, and the largest scale drawn is just
                // below 1.1.
                if (value != 1.1f) {

                    splashView.setScaleX(value);
                    splashView.setScaleY(value);
                } else {
                    goToActivity();
                }

            }

            private void goToActivity() {
                // A true flag means the privacy step was already accepted through StartUpActivity,
                // so that screen is skipped.
                if(MyApplication.getbool()){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(SpleshActivity.this,MainActivity.class));
                            overridePendingTransition(0,android.R.anim.fade_out);

                            // Finishing the splash keeps it off the back stack once the next
                            // screen is open.
                            finish();
                        }
                    },1500);
                }
                else{
                    intent = new Intent(SpleshActivity.this, StartUpActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        va.start();
    }
}
