package de.zalnolio.vokabelapp.ui.activities;

import android.content.Intent;

import org.androidannotations.api.UiThreadExecutor;

public class SplashScreenActivity extends BaseActivity {


    void afterInject() {
        // In SplashScreenActivity_ this call is delayed by 2000 ms.
        splashTimeExceeded();
    }

    protected void splashTimeExceeded() {
        Intent menuActivity = new Intent(getApplicationContext(), MenuActivity_.class);
        startActivity(menuActivity);
        // The transition applies only when set right after startActivity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        // Finishing removes the splash, so Back from the menu does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Back or a rotation during the delay destroys this splash; its pending menu start goes
        // with it (a recreated splash posts its own).
        UiThreadExecutor.cancelAll("splashTimeExceeded");
        super.onDestroy();
    }
}
