/*
 * Makes clone() callable through the interface type, unlike java.lang.Cloneable.
 */
package com.torvevia.rebean.common.model;

public interface Cloneable extends java.lang.Cloneable {

	Object clone();
}
