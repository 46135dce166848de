/*
 * Verifies that CheckableFrameLayout reports its checked flag through its drawable state:
 * state_checked appears after setChecked(true) and goes away after toggle.
 */
package com.lin.samlauncher;

import static org.junit.Assert.assertEquals;

import android.util.StateSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckableFrameLayoutTest {
    @Test
    public void checkedAddsStateCheckedToDrawableState() {
        CheckableFrameLayout v = new CheckableFrameLayout(RuntimeEnvironment.getApplication());
        int[] checked = { android.R.attr.state_checked };
        // A new view starts unchecked, so the checked state set does not match.
        assertEquals(false, StateSet.stateSetMatches(checked, v.getDrawableState()));
        v.setChecked(true);
        assertEquals(true, StateSet.stateSetMatches(checked, v.getDrawableState()));
        v.toggle();
        assertEquals(false, StateSet.stateSetMatches(checked, v.getDrawableState()));
    }
}
