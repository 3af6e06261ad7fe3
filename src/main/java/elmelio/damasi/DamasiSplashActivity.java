package elmelio.damasi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ads.AppState;

/**
 * The launcher: marks the process as initialised, opens the main screen and closes itself.
 * DamasiAppActivity sends a task restored without this mark back here.
 */
public class DamasiSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.initialized = true;
        startActivity(new Intent(this, DamasiAppActivity.class));
        finish();
    }
}
