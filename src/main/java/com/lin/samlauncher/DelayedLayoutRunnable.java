/*
 * When run, calls applyLayout(true) on its AnimatedLayout; whoever posts it decides when that
 * happens.
 */
package com.lin.samlauncher;

class DelayedLayoutRunnable implements Runnable {
    final AnimatedLayout owner;

    DelayedLayoutRunnable(AnimatedLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.applyLayout(true);
    }
}
