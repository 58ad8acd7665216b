/*
 * A data context with a settable name, holding lists of attachments and data expressions.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface IDataContext extends IDesignElement {

    IList<IDataContextAttachment> getAttachmentList();

    IList<IDataExpression> getExpressionsList();

    String getName();

    void setName(String text);
}
