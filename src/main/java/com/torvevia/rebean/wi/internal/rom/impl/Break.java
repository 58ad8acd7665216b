package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IBreak;

public abstract class Break implements IBreak {

    public void setID(int index) {} // TODO(stmt)
}
