package com.lin.samlauncher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keeps key events from the items of a cell layout; only BACK passes.
 */
public class BlockKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }
}
