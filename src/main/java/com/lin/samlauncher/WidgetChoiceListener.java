package com.lin.samlauncher;

import android.content.DialogInterface;

import java.util.List;

/**
 * The widget or shortcut picked in the overview's list is added.
 */
class WidgetChoiceListener implements DialogInterface.OnClickListener {
	final Launcher launcher;
	final List<Object> choices;

	WidgetChoiceListener(Launcher launcher, List<Object> choices) {
		this.launcher = launcher;
		this.choices = choices;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		launcher.addWidgetOrShortcut(choices.get(which));
	}
}
