package com.sap.webi.client.toolkit.rot.rotranslator;

import java.util.List;

/**
 * One row or column band of a table, with the bands nested in it.
 */
public class BandInfoElement
{
    public int id;
    public int beginId;
    public int endId;
    public int length;
    public int headerNumber;
    public int headerLength;
    public int footerNumber;
    public int footerLength;
    public Boolean isFolded;
    public int occurence;
    public BandInfoElement parent;
    public List<BandInfoElement> bandInfoList;
}
