/*
 * Sends GET and form-encoded POST requests to the application under BASE and returns the body as
 * text. send throws AssertionError for any status other than 200, so callers only check content,
 * and decodes the body with the charset its Content-Type names.
 */
package org.zenravik.nbf.it;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;

/** Test helper: requests to the web application that the build started. */
public class Http {
	public static final String BASE = "http://localhost:8080/";

	public static String get(String path) throws Exception {
		return send(HttpRequest.newBuilder(URI.create(BASE + path)).build());
	}

	public static String post(String path, String form) throws Exception {
		return send(HttpRequest.newBuilder(URI.create(BASE + path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form)).build());
	}

	static String send(HttpRequest request) throws Exception {
		HttpResponse<byte[]> r = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofByteArray());
		// Everything after charset= is taken, so "text/html; charset=GBK" decodes as GBK. Without
		// a charset the body is read as UTF-8.
		String charset = r.headers().firstValue("Content-Type").filter(t -> t.contains("charset="))
				.map(t -> t.substring(t.indexOf("charset=") + 8)).orElse("UTF-8");
		if (r.statusCode() != 200)
			throw new AssertionError(request.uri() + " answered " + r.statusCode());
		return new String(r.body(), Charset.forName(charset));
	}
}
