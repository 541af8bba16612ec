package net.jalrinor.a.a.strings;

/**
 * Define a default set of strings based on the device's 
 * locale. Uses an encapsulated implementation index.
 */
class FallbackStrings implements LocalizedStrings {
	
	/**
	 * Returns a new instance on each call. Any code without a case gets an empty set whose lookups
	 * all defer to English.
	 */
	static LocalizedStrings forLocaleCode(int code) {
		/* 
		 Strings vary only for certain languages.
		 To support other languages, just add a new 
		 case.
		*/
		switch (code) {
			// english
			case 1701707776: 
				return new EnglishStrings();
			// spanish
			case 1702035456: 
				return new SpanishStrings();
			// italian
			case 1769209856:
				return new ItalianStrings();
			// french
			case 1718747136: 
				return new FrenchStrings();
			// german
			case 1684340736: 
				return new GermanStrings();
			// brazillian portuguese
			case 1886667346:
				return new PortugueseStrings();
			// japanese
			case 1784741888:
				return new JapaneseStrings();
			default:
				// Keeps the requested code, so Strings does not rebuild again until the device
				// locale changes.
				return new FallbackStrings(code);
		}
	}

    private int localeCode;
    
    private FallbackStrings(int code) {
    	localeCode = code;
    }
        
    public String getString(int key) {
    	// if we don't have strings for a given locale
    	// we expect 'null' to be an indication to use 
    	// 'fallback', which is assured not to be null.
    	return null;
    }

	public int getCode() {
		// note we are returning the requested code, so this
		// instance is kept until the device's locale changes.
		return localeCode;
	}
}
