package com.torvevia.rebean.wi.internal.rom;

import java.util.List;

public interface IDataSpec extends IDesignElement {

    IDataContext getDataContext(String text); // TODO(decl)

    List<IDataContext> getDataContextList(); // TODO(decl)

    void removeDataContext(String text); // TODO(stmt)
}
