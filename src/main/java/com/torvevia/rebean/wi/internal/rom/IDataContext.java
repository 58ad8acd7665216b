package com.torvevia.rebean.wi.internal.rom;

import java.util.List;

public interface IDataContext extends IDesignElement {

    List<IDataContextAttachment> getAttachmentList(); // TODO(iter)

    List<IDataExpression> getExpressionsList(); // TODO(decl)

    String getName(); // TODO(decl)

    void setName(String text); // TODO(stmt)
}
