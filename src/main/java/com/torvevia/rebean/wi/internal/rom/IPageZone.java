/*
 * An abstract bag that also exposes the report it belongs to.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IPageZone extends IAbstractBag {

    IReport getReport();
}
