/*
 * Two-way mapping between an internal type T and an external type S.
 */
package com.torvevia.rebean.common.util.objectconverter;

public interface ObjectConverter<T, S> {
	
	T convertInt(S o);
	
	S convertExt(T o);

}
