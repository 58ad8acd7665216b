package com.torvevia.rebean.wi.internal.rom;

public interface IDataContextAttachment extends IDesignElement {

    int getAxisIndex(); // TODO(arith)

    IBreak getBreak(); // TODO(name)

    Object setAxisIndex(int index); // TODO(?void,ARG)
}
