package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.model.reportspec.IReportSpecElement;
import com.google.inject.Singleton;

/**
 * generic wrapper provider which takes a romTag and a subClass of
 * AbstractROMElementWrapper to generate a wrapper of the corresponding type
 *
 * @param <T> the report spec element type provided
 */
@Singleton
class SingleWrapperProvider<
	T extends IReportSpecElement, S extends IDesignElement, K extends AbstractROMElementWrapper<S,K>>
	extends ROMTagProvider<T>
{
	private final Class<? extends K> clazz;

	public SingleWrapperProvider(String romTag, Class<? extends K> clazz)
	{
		super (romTag);
		this.clazz = clazz;
	}
	
	public T get()
	{
		// Each call wraps a newly created ROM object for the tag in the class given at
		// construction, even though the provider itself is a singleton.
		return (T) RSManager.getSimpleWrapper(clazz, (S) super.createROMObject());
	}
}
