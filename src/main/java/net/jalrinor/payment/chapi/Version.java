/*
 * Holds a dotted version string padded to four parts and compares versions numerically part by
 * part.
 */
package net.jalrinor.payment.chapi;

import net.jalrinor.blackberry.api.paymentsdk.SimpleStringTokenizer;

public final class Version {
	private String version;

public Version(final String version) {
		this.version = (version == null) ? "0.0.0.0" : padVersion(version);
	}

	private static String padVersion(final String version) {
		int dotCount = 0;
		int lastIndex = 0;
		String rVal = version;
		while (lastIndex != -1) if ((lastIndex = version.indexOf('.', lastIndex + 1)) != -1) ++dotCount;
		if (dotCount > 3) throw new IllegalArgumentException();
		for(int j = 3 - dotCount; j > 0; --j) rVal += ".0";
		return rVal;
	}

	public final String toString() {
		return this.version;
	}

	/**
	 * Compares part by part as integers and treats a missing part as 0, so "1.10" is greater than
	 * "1.9". Any non-numeric part makes the result 0.
	 */
	public final int compareTo(final Version otherVersion) {
		try {
			final SimpleStringTokenizer v1Toker = new SimpleStringTokenizer(this.version, '.');
			final SimpleStringTokenizer v2Toker = new SimpleStringTokenizer(otherVersion.version, '.');
			while (true) {
				if (!v1Toker.hasMoreTokens() && !v2Toker.hasMoreTokens()) return 0;
				final String v1Token = v1Toker.hasMoreTokens() ? v1Toker.nextToken() : "0";
				final String v2Token = v2Toker.hasMoreTokens() ? v2Toker.nextToken() : "0";
				final int vNum1 = Integer.parseInt(v1Token);
				final int vNum2 = Integer.parseInt(v2Token);
				if (vNum1 < vNum2) return -1;
				if (vNum1 > vNum2) return 1;
			}
		} catch (final NumberFormatException e) {
			return 0;
		}
	}
}
