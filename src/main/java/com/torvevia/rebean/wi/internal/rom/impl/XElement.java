package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IPluginInfo;

import com.torvevia.rebean.wi.internal.rom.IXElement;

/**
 * Plain stand-in for the report object model (ROM) engine, which is not here: it keeps what it is given and makes up no
 * results.
 */
public abstract class XElement extends ReportElement implements IXElement {

    public IPluginInfo getPluginInfo() { return null; }
}
