/* Stand-in for the handheld's browser: it prints the page it would show and fetches nothing. */
package net.rim.blackberry.api.browser;

public final class BrowserSession {
	public void displayPage(String url) {
		System.out.println("[browser] " + url);
	}
}
