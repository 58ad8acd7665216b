package com.torvevia.rebean.wi.internal.rom;

import java.util.List;

public interface IBreakContainer extends IDesignElement {

    List<IBreak> getBreaks(); // TODO(name)

    String getPropertyByName(String text); // TODO(name)

    void removePropertyByName(String text); // TODO(stmt)

    void setPropertyByName(String text, Object value); // TODO(stmt)
}
