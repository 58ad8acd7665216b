package com.torvevia.sdk.plugin.desktop.common.internal;

import java.util.Iterator;

import com.torvevia.sdk.plugin.desktop.common.IConfigProperties;

public class ConfigProperties implements IConfigProperties {

    public Object getProp(String text) { return null; } // TODO(?CHAIN:getValue,CAST,ARG)

    public Iterator iterator() { return null; } // TODO(decl)

    public void reset() {} // TODO(stmt)
}
