package com.torvevia.visualization.dataexchange.data.impl;

import com.torvevia.visualization.dataexchange.data.Data;

public class StringLabelData extends Data {

    public StringLabelData(String[] strings) {
    }
}
