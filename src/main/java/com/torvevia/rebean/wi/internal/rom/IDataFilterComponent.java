/*
 * Common base of filter tree nodes and leaves; it adds no members.
 */
package com.torvevia.rebean.wi.internal.rom;


public interface IDataFilterComponent extends IDesignElement {

}
