package com.lin.samlauncher.mconfig;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import com.lin.samlauncher.R;

/**
 * Nickname and email shown on the Launcher's user panel. Saved when the screen is left; the
 * Launcher listens to the user prefs and shows them at once.
 */
public class PrefUser extends ThemedPrefActivity {
	EditText nickname;
	EditText email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setActionBarTitle(R.string.settings_user);
		this.setContentView(R.layout.pref_user);

		SharedPreferences prefs = PrefStore.getUserPrefs(this);
		nickname = (EditText) findViewById(R.id.pref_user_nickname);
		email = (EditText) findViewById(R.id.pref_user_email);
		nickname.setText(prefs.getString("nickname", ""));
		email.setText(prefs.getString("email", ""));
	}

	@Override
	protected void onPause() {
		super.onPause();
		PrefStore.getUserPrefs(this).edit()
				.putString("nickname", nickname.getText().toString())
				.putString("email", email.getText().toString())
				.commit();
	}
}
