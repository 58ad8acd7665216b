/*
 * A property value, together with its formula and its local, default, CSS and read-only flags.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IPropertyValue {

    IFormula getExpression();

    Object getValue();

    boolean isCss();

    boolean isDefault();

    boolean isLocal();

    boolean isReadOnly();
}
