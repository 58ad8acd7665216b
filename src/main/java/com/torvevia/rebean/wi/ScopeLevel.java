package com.torvevia.rebean.wi;

/**
 * Level of detail to associate with a Scope
 */
public final class ScopeLevel {
	/**
	 * Numbering starts at 0, so LEVEL_1 is 0, not 1.
	 */
	public static final int _LEVEL_1 = 0;
	public static final int _LEVEL_2 = 1;
	public static final int _LEVEL_3 = 2;
	public static final int _CUSTOM = 3;

	/**
	 * Applies the first level of detail.
	 */
	public static final ScopeLevel LEVEL_1 = new ScopeLevel(_LEVEL_1);
	/**
	 * Applies the second level of detail.
	 */
	public static final ScopeLevel LEVEL_2 = new ScopeLevel(_LEVEL_2);
	/**
	 * Applies the third level of detail.
	 */
	public static final ScopeLevel LEVEL_3 = new ScopeLevel(_LEVEL_3);
	/**
	 * Applies a user defined level of detail.
	 */
	public static final ScopeLevel CUSTOM = new ScopeLevel(_CUSTOM);

	private ScopeLevel(int value) {
		this._value = value;
	}

	public int value() {
		return _value;
	}

	@Override
	public String toString() {
		switch (_value) {
		case _LEVEL_1:
			return "LEVEL_1";
		case _LEVEL_2:
			return "LEVEL_2";
		case _LEVEL_3:
			return "LEVEL_3";
		case _CUSTOM:
			return "CUSTOM";
		}
		return "";
	}

	/**
	 * Returns the shared constant for 0 to 3 and null for anything else, so callers must check the
	 * result.
	 */
	public static ScopeLevel fromInt(int value) {
		switch (value) {
		case _LEVEL_1:
			return LEVEL_1;
		case _LEVEL_2:
			return LEVEL_2;
		case _LEVEL_3:
			return LEVEL_3;
		case _CUSTOM:
			return CUSTOM;
		}
		return null;
	}

	private final int _value;
}
