/*
 * Stand-in for the app's update server, serving the version file and the download that
 * AppUpdateUtil asks for: "version.txt" ("version=..." and "url=<this server>latest.apk") and
 * "latest.apk". Runs on 127.0.0.1, at a free port (point AppUpdateUtil.updateUrl at url()) or at
 * the port of the app's update_url setting.
 */
package com.lin.samlauncher.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {
	private final HttpServer server;
	private volatile String version;
	private final byte[] apk;

	public UpdateServer(String version, byte[] apk) throws IOException {
		this(version, apk, 0);
	}

	/** On the given port of 127.0.0.1 (0: a free one). */
	public UpdateServer(String version, byte[] apk, int port) throws IOException {
		this.version = version;
		this.apk = apk;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/version.txt", ex -> send(ex, ("version=" + this.version + "\nurl=" + url() + "latest.apk\n")
				.getBytes(StandardCharsets.UTF_8)));
		server.createContext("/latest.apk", ex -> send(ex, this.apk));
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The update URL, ending in "/". */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private static void send(HttpExchange ex, byte[] body) throws IOException {
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
