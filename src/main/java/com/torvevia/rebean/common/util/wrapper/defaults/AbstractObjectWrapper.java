package com.torvevia.rebean.common.util.wrapper.defaults;

import com.torvevia.rebean.common.util.wrapper.IObjectWrapper;
import com.torvevia.sdk.core.model.Instanciable;

/**
 * 
 * Classe mère de tous les wrappers avec la state minimal <code>wrappeds</code>
 * placées dans un tableau.
 * 
 */
public abstract class AbstractObjectWrapper<S extends AbstractObjectWrapper<S>>
		implements IObjectWrapper<S>, Instanciable {

	// Clef permet de donner des informations materielles pour son identifiant.
	private DefaultHandlerKey<S> key;

	// Conteneur des donnee
	private Object[] wrappeds;

	/**
	 * Wrapped objects are set after construction, so subclasses must not read them in
	 * constructors; use init instead.
	 */
	protected AbstractObjectWrapper() {

	}

	protected void init() {
		// Methode vide utile pour effectuer après creation absoluement tous
		// les traitement de reentrance
	}

	/**
	 * Valid only after setWrappeds has run; i must be below wrappedsSize.
	 */
	@SuppressWarnings("unchecked")
	public <X> X getWrapped(int i) {
		return (X) this.wrappeds[i];
	}

	public int wrappedsSize() {
		return this.wrappeds.length;
	}

	Object[] getWrappeds() {
		return this.wrappeds;
	}

	void setWrappeds(Object... newwrappeds) {
		// The runtime class must carry @WrapperOf, since it defines the count and positional
		// types.
		WrapperOf anno = this.getClass().getAnnotation(WrapperOf.class);
		if (anno == null)
			throw new RuntimeException("No wrappeds objects annotation"
					+ this.getClass().getName());
		Class<?>[] classes = anno.value();
		if (classes.length != newwrappeds.length)
			throw new RuntimeException("Wrappeds objects size error");
		int n = classes.length;
		// isInstance is false for null, so a null element always fails this check.
		for (int i = 0; i < n; i++)
			if (!classes[i].isInstance(newwrappeds[i]))
				throw new RuntimeException("Wrappeds objects type error");
		// The array is allocated once; later calls copy into it because the length stays fixed by
		// the annotation.
		if (this.wrappeds == null)
			this.wrappeds = new Object[n];
		System.arraycopy(newwrappeds, 0, this.wrappeds, 0, n);
	}

	DefaultHandlerKey<S> getKey() {
		return this.key;
	}

	void setKey(DefaultHandlerKey<S> key) {
		this.key = key;
	}

}
