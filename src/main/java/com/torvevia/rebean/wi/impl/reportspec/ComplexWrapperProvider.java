package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.common.util.wrapper.defaults.AbstractComplexObjectWrapperHandler;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.model.reportspec.IReportSpecElement;
import com.google.inject.Singleton;

/**
 * Complex wrapper provider. It injects a {@link IReportSpecElement} complex{@link AbstractComplexObjectWrapperHandler}
 * 
 */
@Singleton
class ComplexWrapperProvider<T extends IReportSpecElement, S extends IDesignElement, K extends AbstractROMElementWrapper<S, K>>
		extends ROMTagProvider<T>
{
	/**
	 * Every wrapper returned by get() is driven by a new handler of this class.
	 */
	private final Class<? extends AbstractComplexObjectWrapperHandler<K>> handlerClass;

	/**
	 * Cree un nouveau service provider d'un wrapper de type complex object. Il utilisera le handler
	 * fourni et le tag <code>romTag</code> pour charger le wrapper ad hoc.
	 * 
	 * @param romTag
	 *            Le tag de l'element qui sera encapsule
	 * @param handlerClass
	 *            La classe du handler devant travailler sur l'element wrappe par son proxy
	 */
	public ComplexWrapperProvider(final String romTag, final Class<? extends AbstractComplexObjectWrapperHandler<K>> handlerClass)
	{
		super(romTag);
		this.handlerClass = handlerClass;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public T get()
	{
		// Each call creates a new ROM element for the tag; the singleton annotation shares only
		// the provider, not the wrappers it returns.
		return (T) RSManager.getWrapper(handlerClass, (S) createROMObject());
	}
}
