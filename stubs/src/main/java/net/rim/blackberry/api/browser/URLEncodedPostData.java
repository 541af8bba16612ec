/* Stand-in for the handheld's browser API: a URL-encoded form body, fields kept in the order appended. */
package net.rim.blackberry.api.browser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class URLEncodedPostData {
	private final String charset;
	private final StringBuilder body = new StringBuilder();

	public URLEncodedPostData(String charset, boolean keepOrder) {
		this.charset = charset;
	}

	/** A null value is sent as an empty one. */
	public void append(String name, String value) {
		if (body.length() > 0) body.append('&');
		body.append(encode(name)).append('=').append(encode(value == null ? "" : value));
	}

	public byte[] getBytes() {
		return body.toString().getBytes(StandardCharsets.US_ASCII);
	}

	private String encode(String text) {
		try {
			return URLEncoder.encode(text, charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
