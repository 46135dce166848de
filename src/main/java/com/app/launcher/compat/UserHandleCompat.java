/*
 * Wraps a platform UserHandle and converts it to and from the serial number the UserManager gives
 * that user. Wrappers are equal when their handles are equal, so they can be compared or used as
 * hash keys.
 */
package com.app.launcher.compat;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

/**
 * A user (the owner or a work profile). Stored in the database as the user's serial number.
 */
public class UserHandleCompat {
	private final UserHandle user;

	UserHandleCompat(UserHandle user) {
		this.user = user;
	}

	public static UserHandleCompat myUserHandle() {
		return new UserHandleCompat(Process.myUserHandle());
	}

	public static UserHandleCompat fromSerialNumber(Context context, long serial) {
		UserHandle handle = ((UserManager) context.getSystemService(Context.USER_SERVICE)).getUserForSerialNumber(serial);
		// When the lookup finds no user for the serial and returns null, the calling process's own
		// user is used instead.
		return handle == null ? myUserHandle() : new UserHandleCompat(handle);
	}

	public long getSerialNumber(Context context) {
		return ((UserManager) context.getSystemService(Context.USER_SERVICE)).getSerialNumberForUser(user);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof UserHandleCompat && user.equals(((UserHandleCompat) other).user);
	}

	@Override
	public int hashCode() {
		return user.hashCode();
	}
}
