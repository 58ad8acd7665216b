package com.torvevia.rebean.wi.internal.rom;

public interface IPluginInfo {

    String getName(); // TODO(decl)

    String getPluginData(); // TODO(decl)

    void setName(String text); // TODO(stmt)

    Object setPluginData(String text); // TODO(?void,ARG)

    void setVersion(String text); // TODO(stmt)
}
