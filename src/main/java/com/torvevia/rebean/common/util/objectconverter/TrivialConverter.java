/*
 * Identity converter: both directions return the argument unchanged.
 */
package com.torvevia.rebean.common.util.objectconverter;

public class TrivialConverter<T> implements ObjectConverter<T, T> {

	public T convertExt(T o) {
		return o;
	}


	public T convertInt(T o) {
		return o;
	}

}
