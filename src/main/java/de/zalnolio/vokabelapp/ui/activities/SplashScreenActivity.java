package de.zalnolio.vokabelapp.ui.activities;

import android.content.Intent;

public class SplashScreenActivity extends BaseActivity {


    void afterInject() {
        // In SplashScreenActivity_ this call is delayed by 2000 ms.
        splashTimeExceeded();
    }

    protected void splashTimeExceeded() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        Intent menuActivity = new Intent(getApplicationContext(), MenuActivity_.class);
        startActivity(menuActivity);
        // Finishing removes the splash, so Back from the menu does not return here.
        finish();
    }
}
