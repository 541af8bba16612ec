/* Stand-in for the handheld's API: an application could not be started. */
package net.rim.device.api.system;

public class ApplicationManagerException extends Exception {
	public ApplicationManagerException(String message) {
		super(message);
	}
}
