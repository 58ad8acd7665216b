package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmgraphic object of the report engine.
 */
public interface IFCMGraphicObject
{
    /**
     * The id that tells the graphics of a page apart.
     */
    class UniqueGraphicID
    {
    }
}
