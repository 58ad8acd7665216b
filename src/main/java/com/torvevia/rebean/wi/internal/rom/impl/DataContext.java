/*
 * Keeps a data context's name and two lists owned by this element: its expressions and its axis
 * attachments. Copying the context rebuilds both lists with copies of their parts.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataContext;
import com.torvevia.rebean.wi.internal.rom.IDataContextAttachment;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;

/**
 * Named data context of a data spec: its expressions and the axes it is attached to.
 */
public class DataContext extends DesignElement implements IDataContext {

    private String name;

    private ChildList<IDataExpression> expressionsList = new ChildList<IDataExpression>(this);

    private ChildList<IDataContextAttachment> attachmentList = new ChildList<IDataContextAttachment>(this);

    public String getName() {
        return name;
    }

    public void setName(String text) {
        this.name = text;
        modified();
    }

    public IList<IDataExpression> getExpressionsList() {
        return expressionsList;
    }

    public IList<IDataContextAttachment> getAttachmentList() {
        return attachmentList;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        // Here the clone still points at the original's lists. Each is replaced by a new list
        // owned by the copy, which holds copies of the parts that are design elements and the same
        // objects otherwise.
        expressionsList = copyList(expressionsList);
        attachmentList = copyList(attachmentList);
    }
}
