/* Stand-in for the handheld's JSR 211 API: a request to a content handler, which the handler answers in place. */
package javax.microedition.content;

public class Invocation {
	public static final int OK = 5;
	public static final int ERROR = 7;

	private final String id;
	private String[] args;
	private byte[] data;
	private int status;

	public Invocation(String url, String type, String ID, boolean responseRequired, String action) {
		this.id = ID;
	}

	public String getID() {
		return id;
	}

	public String[] getArgs() {
		return args;
	}

	public void setArgs(String[] args) {
		this.args = args;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getStatus() {
		return status;
	}

	/** Set by the handler that answers. */
	public void setStatus(int status) {
		this.status = status;
	}
}
