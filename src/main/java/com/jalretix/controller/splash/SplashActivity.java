/*
 * Shows a splash screen that counts down from three seconds on a background task, updating a label
 * each second, then leaves for the next screen. The task's progress and end callbacks run on the
 * main thread and share the activity's label. When the count ends, toMainActivity picks the
 * privacy agreement screen or the main screen, and finishes the splash so it is not left on the
 * back stack.
 */
package com.jalretix.controller.splash;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalretix.controller.MainActivity;
import com.jalretix.controller.PrivacyAgreementActivity;
import com.jalretix.controller.R;
import com.jalretix.controller.utils.LanguageUtil;
import com.jalretix.controller.utils.PrivacyUtil;

public class SplashActivity extends AppCompatActivity {

    private final static String TAG = SplashActivity.class.getSimpleName();

    private TextView textView;
    private TimeAsyncTask timeAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it sets up is in place before
        // the layout is inflated.
        LanguageUtil.initAppLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        textView = findViewById(R.id.splash_time_text);
        timeAsyncTask = new TimeAsyncTask();
        timeAsyncTask.execute(3);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash, or its rebuild after a rotation, ends this countdown, so only a
        // countdown that is still shown goes on to the next screen.
        timeAsyncTask.cancel(true);
        super.onDestroy();
    }

    private void toMainActivity() {
        // A true stored privacy flag goes straight to the main screen; otherwise the agreement
        // screen is shown first.
        if (PrivacyUtil.getSharedPrivacy(getApplicationContext())) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), PrivacyAgreementActivity.class));
            finish();
        }
    }

    protected class TimeAsyncTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... integers) {
            int countdown = integers[0];
            // Publishes 3, 2, 1 at one-second steps. An interrupted sleep still decrements, so the
            // loop always ends, and a cancelled countdown ends at once.
            while (countdown > 0 && !isCancelled()) {
                try {
                    publishProgress(countdown);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                countdown--;
            }
            // Returns 0 after a full count, or the count left when cancelled; onPostExecute, which
            // AsyncTask skips for a cancelled task, does not use it.
            return countdown;
        }

        @Override
        protected void onProgressUpdate(Integer... integers) {
            textView.setVisibility(View.VISIBLE);
            // A value of 2 shows as "2s", and the label is made visible on the first update.
            textView.setText(integers[0] + "s");
        }

        @Override
        protected void onPostExecute(Integer countdown) {
            textView.setText(getString(R.string.skip));
            textView.setOnClickListener(v -> toMainActivity());
            toMainActivity();
        }
    }
}
