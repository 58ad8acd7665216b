package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IBreak;

/**
 * Plain stand-in for the report object model (ROM) engine, which is not here: it keeps what it is given and makes up no
 * results.
 */
public abstract class Break implements IBreak {

    private int iD;

    public void setID(int index) {
        this.iD = index;
    }
}
