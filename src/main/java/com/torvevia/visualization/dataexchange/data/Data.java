package com.torvevia.visualization.dataexchange.data;

import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects;
import java.util.List;

public abstract class Data {

    public List<XMLSerializablePromptingObjects.IValue> getValues() { return null; } // TODO(name)

    public int getValuesCount(int index) { return 0; } // TODO(decl)
}
