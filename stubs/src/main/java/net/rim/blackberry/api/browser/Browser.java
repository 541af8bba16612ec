/* Stand-in for the handheld's browser API: the one default session. */
package net.rim.blackberry.api.browser;

public final class Browser {
	private static final BrowserSession DEFAULT_SESSION = new BrowserSession();

	public static BrowserSession getDefaultSession() {
		return DEFAULT_SESSION;
	}
}
