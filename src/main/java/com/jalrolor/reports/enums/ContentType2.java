package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

/**
 * Content kind, either key (0) or text (1). The switch cases use the _VALUE constants, so
 * renumbering a constant moves its case with it.
 */
public class ContentType2 {

	public static final ValueValidator VALIDATOR = new ValueValidator() {
		/**
		 * 
		 * @param value is the numeric value of the content type
		 * @return true if the value is valid
		 */
		
		public boolean isValidValue(int value) {
			return ContentType2.isValidValue(value);
		}
  
	};

	/**
	 * The value to use when the content is a key
	 */
	public static final int KEY_VALUE = 0;
  
	/**
	 * The value to use when the content is text
	 */
	public static final int TEXT_VALUE = 1;

	/**
	 * The object that maps to the key value
	 */
	public static final ContentType2 KEY = new ContentType2(KEY_VALUE);

	/**
	 * The object that maps to the text value
	 */
	public static final ContentType2 TEXT = new ContentType2(TEXT_VALUE);

	private final int value;
  
	/**
	 * Constructor
	 * @param value is the numeric value for an object of this type
	 */
	private ContentType2(int value) {
		this.value = value;
	}

	/**
	 * @param value is the numeric value of the content type
	 * @return the ContentType
	 */
	public static ContentType2 fromValue(int value) {
		// Known values return from inside the switch. Anything else falls through to the assertion
		// and then to a new instance that is identical to neither constant.
		switch(value) {
			case KEY_VALUE: return KEY;
			case TEXT_VALUE: return TEXT;
		}

		Assertions.check(false);

		return new ContentType2(value);
	}

	/**
	 * @param value is the numeric value of the content type
	 * @return true if the value is valid
	 */
	public static boolean isValidValue(int value) {
		switch(value) {
			case KEY_VALUE:
			case TEXT_VALUE: return true;
		}

		return false;
	} 

	/**
	 * 
	 * @return the numeric of this object
	 */
	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Unknown values also fall through, reaching Assertions.check and then returning an empty
		// string.
		switch(value) {
			case KEY_VALUE: return "key";
			case TEXT_VALUE: return "text";
		}

		Assertions.check(false);

		return "";
	} 
 
}
