/*
 * An alerter action that carries its own cell content.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IRSAlerterActionCell extends IRSAlerterAction {

    ICellContent getCellContent();
}
