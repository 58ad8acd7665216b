/*
 * An alerter action that holds one style, read and replaced through a getter and setter.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IAlerterActionStyle extends IAlerterAction {

    IStyle getStyle();

    void setStyle(IStyle style);
}
