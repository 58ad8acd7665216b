package com.dranetor.sdk.occa.report.styles;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.EnumSet;

/**
 * Marks which style properties are overridden, as a set of StyleOverrideEnum values. Being an
 * EnumSet, it cannot hold the same property twice.
 */
public interface IStyleOverrides extends IClone
{
	/**
	 * {@inheritDoc}
	 */
	public IStyleOverrides clone(boolean deepClone);

	/**
	 * Gets the value of the overrides property.
	 * This property is a EnumSet of StyleOverrideEnum objects.
	 */
	EnumSet<StyleOverrideEnum> getOverrides();

	/**
	 * Sets the value of the overrides property.
	 */
	void setOverrides(EnumSet<StyleOverrideEnum> overrides);
}
