/*
 * Maps desktop double taps and short flings to actions the user stored in the gesture
 * SharedPreferences. Flings are classified by direction and by whether they start above or below
 * the hotseat line. A stored value is either one of two action strings, which is sent as a
 * broadcast, or a package/class pair, which is launched as a launcher activity. A null value means
 * the gesture has no action, and default handling applies.
 */
package com.lin.samlauncher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.beldevia.mui.util.Logger;
import com.lin.samlauncher.mconfig.PrefStore;

class DesktopGestureListener extends GestureDetector.SimpleOnGestureListener {
	final LauncherRootView rootView;
	/**
	 * Values are read from it at each gesture; this class keeps no copy of them.
	 */
	SharedPreferences prefs = null;
	private Context context;

	public DesktopGestureListener(LauncherRootView rootView, Context context) {
		this.rootView = rootView;
		this.context = context;
		this.prefs = PrefStore.getGesturesPrefs(context);
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		boolean handled;
		// Gestures act only with no modal state, page scroll or drag in progress and the
		// workspace in normal state. Otherwise the default handling applies.
		if ((!Launcher.getInstance().isInModalState())
				&& (!Launcher.getInstance().getWorkspace().isPageScrolling())
				&& (!Launcher.getInstance().getWorkspace().isDragging())
				&& (Launcher.getInstance().getWorkspace().isNormalState())) {
			// A non-null value consumes the double tap (returns true) whatever the launch outcome.
			String action = this.prefs.getString("double_tap_desktop", null);
			if (action != null) {
				// Only these two strings are broadcast; any other value is split on '/' and its
				// first two parts form the ComponentName, e.g. "com.example/com.example.Main"
				// gives package "com.example" and class "com.example.Main".
				if ((action.equals("com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP"))
						|| (action.equals("com.lin.samlauncher.action.SAMBA_UNLOCK_ALL_APP"))) {
					Intent intent = new Intent(action);
					this.context.sendBroadcast(intent);
				} else {
					String[] parts = action.split("/");
					Intent intent = new Intent("android.intent.action.MAIN");
					intent.addCategory("android.intent.category.LAUNCHER");
					intent.setComponent(new ComponentName(parts[0], parts[1]));
					// NEW_TASK is needed when starting an activity from a context that is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						this.context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(this.context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
					}
				}
				Logger.debug(this.rootView.tag, "double tap desktop cn = " + action);
				handled = true;
			} else {
				handled = super.onDoubleTap(event);
			}
		} else {
			handled = super.onDoubleTap(event);
		}
		return handled;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// velocityX and velocityY only reach the default handler; classification uses positions
		// and elapsed time alone.
		boolean handled;
		if ((!Launcher.getInstance().isInModalState())
				&& (!Launcher.getInstance().getWorkspace().isPageScrolling())
				&& (!Launcher.getInstance().getWorkspace().isDragging())
				&& (Launcher.getInstance().getWorkspace().isNormalState())) {
			// Starts as consumed; only the too-slow branch and the horizontal or unmatched branch
			// hand the result to the default handler.
			handled = true;
			int hotseatHeight = LauncherAppState.getInstance().getInvariantDeviceProfile().getDeviceProfile().hotseatHeight;
			// Split between desktop and hotseat in pixels, e.g. 1920 - 210 = 1710; points with a
			// larger Y lie in the hotseat strip.
			int desktopHeight = this.rootView.getResources().getDisplayMetrics().heightPixels - hotseatHeight;
			// A fling that lasts more than 270 ms from the down event to the up event is not
			// treated as a gesture.
			if (e2.getEventTime() - e1.getEventTime() > 270L) {
				handled = super.onFling(e1, e2, velocityX, velocityY);
			} else if ((e1.getY() - e2.getY() > 220.0F)
					&& (e1.getY() - e2.getY() < 1000.0F)
					&& (Math.abs(e1.getX() - e2.getX()) < 420.0F)) {
				// Swipe up: Y fell by more than 220 and less than 1000 pixels with under 420 of
				// sideways drift. It is tested before the horizontal cases, so a steep diagonal
				// counts as vertical. For example, a fling from y=900 to y=500 gives 400.
				String desktopAction = this.prefs.getString("swipe_up_desktop", null);
				String hotseatAction = this.prefs.getString("swipe_up_hotseat", null);
				Logger.debug(this.rootView.tag, "e1.getY() = " + e1.getY() + ", desktopHeight = " + desktopHeight);
				// A start point above the split uses the desktop key; any other start, including
				// one exactly on the line, uses the hotseat key.
				if (e1.getY() < desktopHeight) {
					if (desktopAction != null) {
						if ((desktopAction.equals("com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP"))
								|| (desktopAction.equals("com.lin.samlauncher.action.SAMBA_UNLOCK_ALL_APP"))) {
							Intent intent = new Intent(desktopAction);
							this.context.sendBroadcast(intent);
						} else {
							String[] parts = desktopAction.split("/");
							Intent intent = new Intent("android.intent.action.MAIN");
							intent.addCategory("android.intent.category.LAUNCHER");
							intent.setComponent(new ComponentName(parts[0], parts[1]));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								this.context.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(this.context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
							}
						}
						Logger.debug(this.rootView.tag, "swipe up desktop cn = " + desktopAction);
					}
				} else if (hotseatAction != null) {
					if ((hotseatAction.equals("com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP"))
							|| (hotseatAction.equals("com.lin.samlauncher.action.SAMBA_UNLOCK_ALL_APP"))) {
						Intent intent = new Intent(hotseatAction);
						this.context.sendBroadcast(intent);
					} else {
						String[] parts = hotseatAction.split("/");
						Intent intent = new Intent("android.intent.action.MAIN");
						intent.addCategory("android.intent.category.LAUNCHER");
						intent.setComponent(new ComponentName(parts[0], parts[1]));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							this.context.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(this.context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
						}
					}
					Logger.debug(this.rootView.tag, "swipe up hotseat cn = " + hotseatAction);
				}
			} else if ((e2.getY() - e1.getY() > 220.0F)
					&& (e2.getY() - e1.getY() < 1000.0F)
					&& (Math.abs(e1.getX() - e2.getX()) < 420.0F)) {
				// Swipe down uses the same 220 to 1000 pixel range and 420 drift limit, mirrored,
				// with one desktop key wherever it starts.
				String action = this.prefs.getString("swipe_down_desktop", null);
				if (action != null) {
					if ((action.equals("com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP"))
							|| (action.equals("com.lin.samlauncher.action.SAMBA_UNLOCK_ALL_APP"))) {
						Intent intent = new Intent(action);
						this.context.sendBroadcast(intent);
					} else {
						String[] parts = action.split("/");
						Intent intent = new Intent("android.intent.action.MAIN");
						intent.addCategory("android.intent.category.LAUNCHER");
						intent.setComponent(new ComponentName(parts[0], parts[1]));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							this.context.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(this.context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
						}
					}
					Logger.debug(this.rootView.tag, "swipe down desktop cn = " + action);
				}
			} else {
				// Horizontal swipes count only when both points lie below the split, in the
				// hotseat strip, and X changed by more than 120 pixels; left means X decreased.
				if ((e1.getX() - e2.getX() > 120.0F)
						&& (e1.getY() > desktopHeight)
						&& (e2.getY() > desktopHeight)) {
					String action = this.prefs.getString("swipe_left_hotseat", null);
					if (action != null) {
						if ((action.equals("com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP"))
								|| (action.equals("com.lin.samlauncher.action.SAMBA_UNLOCK_ALL_APP"))) {
							Intent intent = new Intent(action);
							this.context.sendBroadcast(intent);
						} else {
							String[] parts = action.split("/");
							Intent intent = new Intent("android.intent.action.MAIN");
							intent.addCategory("android.intent.category.LAUNCHER");
							intent.setComponent(new ComponentName(parts[0], parts[1]));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								this.context.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(this.context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
							}
						}
						Logger.debug(this.rootView.tag, "swipe left hotseat cn = " + action);
					}
				} else if ((e2.getX() - e1.getX() > 120.0F)
						&& (e1.getY() > desktopHeight)
						&& (e2.getY() > desktopHeight)) {
					String action = this.prefs.getString("swipe_right_hotseat", null);
					if (action != null) {
						if ((action.equals("com.lin.samlauncher.action.SAMBA_LOCK_ALL_APP"))
								|| (action.equals("com.lin.samlauncher.action.SAMBA_UNLOCK_ALL_APP"))) {
							Intent intent = new Intent(action);
							this.context.sendBroadcast(intent);
						} else {
							String[] parts = action.split("/");
							Intent intent = new Intent("android.intent.action.MAIN");
							intent.addCategory("android.intent.category.LAUNCHER");
							intent.setComponent(new ComponentName(parts[0], parts[1]));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								this.context.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(this.context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
							}
						}
						Logger.debug(this.rootView.tag, "swipe right hotseat cn " + action);
					}
				}
				// Unlike the vertical cases, these flings return the default handler's result even
				// after an action was launched.
				handled = super.onFling(e1, e2, velocityX, velocityY);
			}
		} else {
			handled = super.onFling(e1, e2, velocityX, velocityY);
		}
		return handled;
	}
}
