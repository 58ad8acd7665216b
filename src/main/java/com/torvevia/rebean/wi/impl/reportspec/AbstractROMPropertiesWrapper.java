package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.internal.rom.IProperties;

/**
 * Classe de base des autre wrappers de l'AROM ayant des properties.
 * 
 */
public abstract class AbstractROMPropertiesWrapper<T extends IProperties, S extends AbstractROMPropertiesWrapper<T, S>>
		extends AbstractROMElementWrapper<T, S>
{

	/**
	 * protected constructor
	 */
	protected AbstractROMPropertiesWrapper()
	{

	}
}
