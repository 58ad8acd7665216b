/*
 * A bag layout container whose in-index flag can be set.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IRSBag extends IRSAbstractBag {

    void setInIndex(boolean b);
}
