package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IPluginInfo;

import com.torvevia.rebean.wi.internal.rom.IXElement;

public abstract class XElement extends ReportElement implements IXElement {

    public IPluginInfo getPluginInfo() { return null; } // TODO(name)
}
