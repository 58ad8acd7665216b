package com.sap.webi.client.toolkit.rot.rotranslator;

public class BandInfoElement
{
    public Object bandInfoList = null;
    public Object beginId = null;
    public Object endId = null;
    public Object footerLength = null;
    public Object footerNumber = null;
    public Object headerLength = null;
    public Object headerNumber = null;
    public Object id = null;
    public boolean isFolded = false;
    public int length = 0;
    public Object occurence = null;
    public Object parent = null;
}
