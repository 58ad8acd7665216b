/*
 * A report element that also holds a data block through the container contract.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface ICell extends IReportElement, IDataBlockContainer {
}
