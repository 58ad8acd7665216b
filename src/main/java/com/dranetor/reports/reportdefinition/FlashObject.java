package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.records.ReportArchive;

/**
 * A flash object, which is fed from a value grid.
 */
public class FlashObject extends AnalysisObject
{
    CrossTabObject crossTabObject;
    OleObject fallBackImage;
    boolean isEmbeddedFile;
    byte[] sWFDataBlock;
    String sWFLocation;
    SWFParser sWFParser;
    String tempSWFFileURL;
    boolean usingInternalCrossTab;

    public CrossTabObject getCrossTabObject()
    {
        return this.crossTabObject;
    }

    public OleObject getFallBackImage()
    {
        return this.fallBackImage;
    }

    public boolean getIsEmbeddedFile()
    {
        return this.isEmbeddedFile;
    }

    public byte[] getSWFDataBlock()
    {
        return this.sWFDataBlock;
    }

    public String getSWFLocation()
    {
        return this.sWFLocation;
    }

    /**
     * The parser of the object's SWF file, made for its location when first asked for.
     */
    public SWFParser getSWFParser()
    {
        if (this.sWFParser == null)
        {
            this.sWFParser = new SWFParser(this.sWFLocation);
        }
        return this.sWFParser;
    }

    public String getTempSWFFileURL()
    {
        return this.tempSWFFileURL;
    }

    public boolean isUsingInternalCrossTab()
    {
        return this.usingInternalCrossTab;
    }

    /**
     * Reads the SWF file of a flash object.
     */
    public static class SWFParser
    {
        final String sWFLocation;

        SWFParser(String sWFLocation)
        {
            this.sWFLocation = sWFLocation;
        }

        public String getSWFLocation()
        {
            return this.sWFLocation;
        }
    }

    /**
     * Whether the object is written as a flash object: only one with an SWF file, embedded or at
     * a location, is; any other is written as its fallback image.
     */
    public boolean shouldEncapsulateAsFlash(ReportArchive archive)
    {
        return this.sWFDataBlock != null || this.sWFLocation != null;
    }
}
