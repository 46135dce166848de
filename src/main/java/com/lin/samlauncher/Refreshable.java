/*
 * Declares a single no-argument refresh operation for implementers to supply.
 */
package com.lin.samlauncher;

public abstract interface Refreshable {
	public abstract void refresh();
}
