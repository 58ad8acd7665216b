/*
 * Common base of the simple and complex data alerter conditions; it adds nothing to the design
 * element.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IDataAlerterCondition extends IDesignElement {
}
