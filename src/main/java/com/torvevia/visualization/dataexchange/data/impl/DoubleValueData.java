package com.torvevia.visualization.dataexchange.data.impl;

import com.torvevia.visualization.dataexchange.data.Data;

public class DoubleValueData extends Data {

    public DoubleValueData(Object value) {
    }
}
