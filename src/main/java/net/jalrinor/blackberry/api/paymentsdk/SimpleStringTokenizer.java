/*
 * Walks a string by an index that nextToken moves past each delimiter; the index becomes -1 once
 * the last token is returned, and hasMoreTokens checks for that.
 */
package net.jalrinor.blackberry.api.paymentsdk;

/**
 * Splits a string into tokens separated by a single delimiter character.
 */
public final class SimpleStringTokenizer {
	private String _string;
	private char _delimiter;

	private int _currentIndex;

	public SimpleStringTokenizer( String string, char delimeter) {
		assertNotNull(string);

		_string = string;
		_delimiter = delimeter;
	}

	private static void assertNotNull(String string) {
		if (string == null) {
			throw new IllegalArgumentException();
		}
	}

	public final boolean hasMoreTokens() {
		if (_currentIndex != -1) {
			return true;
		}
		return false;
	}

	public final String nextToken() {
		assertHasMoreTokens();
		
		String token;

		int delimiterIndex;
		// Example: "a,,b" with ',' yields "a", "", "b"; a trailing delimiter as in "a," yields a
		// final empty token, and an empty string yields one empty token.
		if ((delimiterIndex = _string.indexOf(_delimiter, _currentIndex)) == -1) {
			token = _string.substring(_currentIndex);
			_currentIndex = -1;
		} else {
			token = _string.substring(_currentIndex, delimiterIndex);
			_currentIndex = delimiterIndex + 1;
		}
		return token;
	}

	private void assertHasMoreTokens() {
		if (!hasMoreTokens()) {
			throw new IllegalStateException();
		}
	}
}
