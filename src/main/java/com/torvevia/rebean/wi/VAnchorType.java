package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Enum defining the vertical anchor types.
 */
public final class VAnchorType implements Serializable {

	/**
	 * NONE takes 0, which shifts TOP to 1 and BOTTOM to 2.
	 */
	public static final int _NONE = 0;
	public static final int _TOP = 1;
	public static final int _BOTTOM = 2;

	/**
	 * No vertical anchor is specified.
	 */
	public static final VAnchorType NONE = new VAnchorType(_NONE);

	/**
	 * Specifies an anchor at the top of the block
	 */
	public static final VAnchorType TOP = new VAnchorType(_TOP);

	/**
	 * Specifies an anchor at the bottom of the block
	 */
	public static final VAnchorType BOTTOM = new VAnchorType(_BOTTOM);

	public int value() {
		return _value;
	}

	@Override
	public String toString() {
		switch (_value) {
			case _NONE:
				return "NONE";
			case _TOP:
				return "TOP";
			case _BOTTOM:
				return "BOTTOM";
		}
		return "";
	}

	/**
	 * Returns null for any value other than 0, 1 or 2.
	 */
	public static VAnchorType fromInt(int value) {
		switch (value) {
			case _NONE:
				return NONE;
			case _TOP:
				return TOP;
			case _BOTTOM:
				return BOTTOM;
		}
		return null;
	}

	private VAnchorType(int value) {
		this._value = value;
	}

	private final int _value;

	/**
	 * Keeps one instance per value after deserialization. An unknown value yields null.
	 */
	private Object readResolve() throws ObjectStreamException {
		return fromInt(_value);
	}

}
