package com.lin.samlauncher.mconfig;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.widget.EditText;
import com.lin.samlauncher.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PrefUserTest {
	@Test
	public void nicknameAndEmailAreStoredWhenLeaving() {
		ActivityController<PrefUser> c = Robolectric.buildActivity(PrefUser.class).setup();
		((EditText) c.get().findViewById(R.id.pref_user_nickname)).setText("Sam");
		((EditText) c.get().findViewById(R.id.pref_user_email)).setText("sam@example.com");
		c.pause().stop().destroy();
		SharedPreferences prefs = PrefStore.getUserPrefs(c.get());
		assertEquals("Sam", prefs.getString("nickname", null));
		assertEquals("sam@example.com", prefs.getString("email", null));
		PrefUser again = Robolectric.buildActivity(PrefUser.class).setup().get();
		assertEquals("Sam", ((EditText) again.findViewById(R.id.pref_user_nickname)).getText().toString());
	}
}
