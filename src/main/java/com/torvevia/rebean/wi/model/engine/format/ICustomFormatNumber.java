/*
 * Marks custom number formats and adds no methods to IFormatNumber.
 */
package com.torvevia.rebean.wi.model.engine.format;

public interface ICustomFormatNumber extends IFormatNumber {
}
