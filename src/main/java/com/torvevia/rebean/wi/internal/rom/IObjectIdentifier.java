/*
 * Names a model object through a single string value.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IObjectIdentifier {

    String getObjectValue();
}
