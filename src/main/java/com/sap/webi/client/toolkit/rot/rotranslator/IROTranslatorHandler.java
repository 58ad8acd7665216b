package com.sap.webi.client.toolkit.rot.rotranslator;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public interface IROTranslatorHandler
{
    void addSection(String name, String name2, BagElement.Context context, String[] strings, String[] strings2, String name3, String name4, String name5, String name6);
    void addSectionInstance(String name, String[] strings, String[] strings2, String name2, String name3, String name4);
    void addTable(String name, String name2, String name3, String name4, String name5, String name6, String name7, String name8, String[] strings, String name9, String name10);
    void addTableBandInfo(boolean flag, BandInfoElement bandInfoElement);
    void addTableBandInfo(boolean flag, int value, String name, String name2, String name3, String name4, String name5, String name6, String name7, String name8, String name9, String name10);
    void addTableBandInfoContext(boolean flag, String name, String name2);
    void addTableCol(String name, boolean flag, String name2, String name3, String name4);
    void addXElement(BagElement.Context context, HashMap<String,String> hashMap, Vector<XBlockElement.Blob> vector, Vector<Map> vector2);
    void endSection(boolean flag);
    void endSectionInstance();
    void endTable();
    void endTableCol();
    void endTableRow();
    void endXElement(BagElement.Context context);
    void startTableRow(String name, boolean flag, String[] strings, String name2);
    void startXElement(BagElement.Context context);
}
