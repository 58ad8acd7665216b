/*
 * Refers to a design element through a boxed id and a string object value.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IReferenceValue {

    IDesignElement getDesignElement();

    Integer getId();

    String getObjectValue();
}
