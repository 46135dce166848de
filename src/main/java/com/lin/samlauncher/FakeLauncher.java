package com.lin.samlauncher;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second home activity, disabled in the manifest. ActivityLauncherUtil.startComponent enables it
 * for a moment so the system shows its home chooser; if picked, it just closes.
 */
public class FakeLauncher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
