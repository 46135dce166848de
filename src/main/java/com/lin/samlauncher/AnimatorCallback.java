package com.lin.samlauncher;

/**
 * Called when a scheduled LayoutEvent fires.
 */
public interface AnimatorCallback {
    void onTrigger(LayoutEvent e);
}
