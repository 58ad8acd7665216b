/*
 * A property-bearing expression whose copy narrows the design element's copy to its own type.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IDataExpression extends IProperties {

    IDataExpression copy();
}
