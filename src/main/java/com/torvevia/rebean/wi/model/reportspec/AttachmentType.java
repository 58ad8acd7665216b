/*
 * Names attachment types: NONE, or attached at BEGIN or END.
 */
package com.torvevia.rebean.wi.model.reportspec;

public enum AttachmentType {
    NONE, BEGIN, END;
}
