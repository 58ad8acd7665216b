package com.torvevia.visualization.dataexchange.common;

import com.torvevia.visualization.graphic.IProperty;

public class ClientInfoHolder {

    public ClientInfoHolder(Object value) {
    }

    public ClientInfoHolder(String text, String text2) {
    }

    public IProperty getProperty(String text) { return null; } // TODO(name)
}
