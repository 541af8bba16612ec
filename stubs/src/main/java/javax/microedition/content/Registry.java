/*
 * Stand-in for the handheld's JSR 211 registry. The only handlers installed are AppWorld's, served by
 * the billing stand-in net.rim.bb.appworld.AppWorld; each request is answered before invoke() returns.
 */
package javax.microedition.content;

import java.util.Hashtable;

import net.rim.bb.appworld.AppWorld;

public final class Registry {
	private static final Hashtable<String, Registry> REGISTRIES = new Hashtable<>();
	private Invocation response;

	public static Registry getRegistry(String classname) {
		return REGISTRIES.computeIfAbsent(classname, name -> new Registry());
	}

	/** Answers false: the caller never has to exit before the handler runs. */
	public synchronized boolean invoke(Invocation request) throws ContentHandlerException {
		response = AppWorld.handle(request);
		return false;
	}

	public synchronized Invocation getResponse(boolean wait) {
		Invocation answer = response;
		response = null;
		return answer;
	}
}
