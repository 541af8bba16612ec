/* Stand-in for the handheld's JSR 211 API: no content handler answers the request. */
package javax.microedition.content;

import java.io.IOException;

public class ContentHandlerException extends IOException {
	public ContentHandlerException(String reason) {
		super(reason);
	}
}
