/*
 * Fixed set of data-type constants (text, number, date) built as private-constructor singletons,
 * with getType turning stored attribute text back into one of them.
 */
package com.sap.webi.client.toolkit.inputform;

public class DataType {
	private static final String _text = "TEXT";
	private static final String _number = "NUMBER";
	private static final String _date = "DATE";

	public static final DataType TEXT = new DataType(_text);
	public static final DataType NUMBER = new DataType(_number);
	public static final DataType DATE = new DataType(_date);

	@Override
	public String toString() {
		return value;
	}

	private String value = "";

	private DataType(String value) {
		this.value = value;
	}

	/**
	 * Matching ignores case, so "number" gives NUMBER; null or any other text gives null.
	 */
	public static DataType getType(String type) {
		if (_text.equalsIgnoreCase(type)) {
			return TEXT;
		} else if (_number.equalsIgnoreCase(type)) {
			return NUMBER;
		} else if (_date.equalsIgnoreCase(type)) {
			return DATE;
		}
		return null;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object o) {
		boolean equals = false;
		if (o != null && o instanceof DataType) {
			DataType type = (DataType) o;
			// Equality rests on the string value alone, matching hashCode, so instances with the
			// same text compare equal.
			equals = this.toString().equals(type.toString());
		}
		return equals;
	}

}
