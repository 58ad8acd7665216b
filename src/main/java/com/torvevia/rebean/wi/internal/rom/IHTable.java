/*
 * A table variant that also exposes an int report id.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IHTable extends ITable {

    int getReportId();
}
