/*
 * An alerter action that holds one cell, read and replaced through a getter and setter.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IAlerterActionCell extends IAlerterAction {

    ICell getCell();

    void setCell(ICell cell);
}
