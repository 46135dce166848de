/*
 * Exercises helper objects from the Play Services client layer one at a time under Robolectric.
 * Each test builds the object directly, calls its methods and asserts on the public fields those
 * calls change. The three fields are shared inputs: a ConnectionResult passed wherever a failure
 * is expected, a client bound to the main looper, and the application context. Two tests depend on
 * the looper a client was built on, because a call made from the wrong thread is expected to
 * throw.
 */
package com.google.android.gms.b;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.api.q;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesFragmentsTest {
    /**
     * The code 8 is never interpreted here; the tests only check that this exact object is stored
     * or passed on.
     */
    private final ConnectionResult bad = new ConnectionResult(8, null);
    private final q client = new q(Looper.getMainLooper());
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void aasDispatchesToItsEntryAndAnswersFromItsTask() {
        aas f = new aas();
        f.a = 5;
        f.c = new aay();
        ado entry = new ado();
        SparseArray<ado> entries = new SparseArray<>();
        entries.put(5, entry);
        // f.a was set to 5 above, so the entry stored under key 5 is the one whose b list must
        // receive f.c.
        f.a(entries);
        assertSame(f.c, entry.b.get(0));
        // f.a() stays false until a Status is delivered; delivering Status(8) must copy its code
        // into f.c.d.a and turn f.a() true.
        assertFalse(f.a());
        f.a(new Status(8));
        assertEquals(8, f.c.d.a);
        assertTrue(f.a());
    }

    @Test
    public void aavRegistersAndReportsFailureWithItsIndex() {
        aau helper = new aau();
        aav f = new aav(helper, 3, client, null);
        // Construction alone puts the object into client.e; the failure and the following call
        // must take it out again and set client.f.
        assertTrue(client.e.contains(f));
        f.a(bad);
        f.a();
        assertTrue(client.e.isEmpty());
        assertTrue(client.f);
    }

    @Test
    public void abhForwardsOnlyOnceAttached() {
        a api = new a();
        abh f = new abh(api, 2);
        // Forwarding before f.a(target) is called throws NullPointerException; after attaching,
        // the same call and a failure must pass without throwing.
        try {
            f.a(1);
            fail();
        } catch (NullPointerException expected) {
        }
        aci target = new aci();
        f.a(target);
        f.a(1);
        f.a(bad);
    }

    @Test
    public void abkAndAblToggleSuspensionAndReconnectAndStoreResults() {
        aci owner = new aci();
        abh callbacks = new abh(new a(), 0);
        callbacks.a(owner);
        // The same abh fills both callback arguments, and it is attached to an owner first so that
        // its forwarding does not throw.
        abi st = new abi(client, callbacks, callbacks);
        Bundle hint = new Bundle();
        new abk(st).a(hint);
        new abl(st).a((Bundle) null);
        assertSame(ConnectionResult.a, st.j);
        // Two identical calls with 4 and false turn st.l on and then off again, and neither of
        // them sets st.k; only the later failure call stores bad there.
        new abk(st).a(4, false);
        assertTrue(st.l);
        new abk(st).a(4, false);
        assertFalse(st.l);
        assertNull(st.k);
        new abl(st).a(5, false);
        new abl(st).a(bad);
        assertSame(bad, st.k);
    }

    @Test
    public void absReportsBindingOnlyOnTheClientsThread() {
        // helper.h is set to 1 to match the index 1 given to abs, and the failure, delivered on
        // the main thread, then sets helper.i to 1.
        abq helper = new abq(new abi(client, null, null), ctx);
        helper.h = 1;
        new abs(helper, new a(), 1).a(bad);
        assertEquals(1, helper.i);
        // A client bound to a second looper makes the same call, still made from the test thread,
        // throw IllegalStateException; the thread is quit at the end so it does not outlive the
        // test.
        HandlerThread t = new HandlerThread("client");
        t.start();
        abq other = new abq(new abi(new q(t.getLooper()), null, null), ctx);
        try {
            new abs(other, new a(), 1).a(bad);
            fail();
        } catch (IllegalStateException expected) {
        }
        t.quit();
    }

    @Test
    public void abtConnectsEveryClientOrPostsTheFailure() {
        abq helper = new abq(new abi(client, null, null), ctx);
        abs callback = new abs(helper, new a(), 1);
        k plain = new k(false);
        // With k(false), plain.c is set by the time a() returns. With k(true), the main looper is
        // idled first so that anything posted runs before needsServices.c is checked.
        new abt(helper, Collections.singletonMap(plain, callback)).a();
        assertTrue(plain.c);
        k needsServices = new k(true);
        new abt(helper, Collections.singletonMap(needsServices, callback)).a();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(needsServices.c);
    }
}
