/*
 * Supplies a new instance of the requested class to DefaultInstanceCreator.
 */
package com.torvevia.rebean.common.util.wrapper.defaults;

public interface IInstancier {

	<S> S getInstance(Class<? extends S> s);

}
