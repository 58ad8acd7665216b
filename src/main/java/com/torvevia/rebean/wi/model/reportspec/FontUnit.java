package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects;

public class FontUnit {

    public FontUnit(int index) {
    }

    public XMLSerializablePromptingObjects.IValue getValue() { return null; }
}
