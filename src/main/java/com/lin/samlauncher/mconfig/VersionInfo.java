package com.lin.samlauncher.mconfig;

/**
 * A version offered by the update server.
 */
public class VersionInfo {
	public final String version;
	public final String downloadUrl;

	public VersionInfo(String version, String downloadUrl) {
		this.version = version;
		this.downloadUrl = downloadUrl;
	}
}
