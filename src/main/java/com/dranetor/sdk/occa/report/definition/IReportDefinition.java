package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
* <i>FOR INTERNAL USE ONLY</i>. Interface for the report definition.
*
*<br><br>
* An IReportDefinition is the top-level container for the definition of a report.
* It contains the Areas collection.<br><br>
*/

public interface IReportDefinition extends IClone
{
    /**
    * <br>Purpose: Returns the Areas collection object.<br><br>
    * <p>
    * @return the Areas object for this report
    */
    public Areas getAreas();


    /**
     * <br>Purpose: Gets whether this report was saved from RPTR8 and reading of other parents data
     *              should be suppressed.
     *
     * @return a boolean that indicates the rptrReport flag.
     */
     boolean getRptrReportFlag();

    /**
    * <br>Purpose: Sets whether this report was saved from RPTR8 and reading of other parents data
    *              should be suppressed.
    * @param rptrReportFlag that indicates whether this report is from a Rptr report.
    */
    void setRptrReportFlag(boolean rptrReportFlag);


    /**
     * Gets the report style.
     * @return The report style associated with this report definition
     */
    public ReportStyle getReportStyle();


    /**
     * Sets the areas object for this report definition.
     * @param areas The areas object to assign to this report definition
     */
    public void setAreas(Areas areas);

    /**
     * Sets the report style object for this report definition.
     * @param reportstyle The report style object to assign to this report definition
     */
    public void setReportStyle(ReportStyle reportstyle);

   /**
    * This returns the IReportObject in all sections of this ReportDefinition
    * with the name specified in 'reportObjectName'.<br>
    * If no object by that name is found, null is returned.
    *
    * @param reportObjectName The name of the IReportObject to find.
    * @return The IReportObject with that name.
    */
    public IReportObject findObjectByName(String reportObjectName);


    /**
    * This returns the ISection in the Areas  collection
    * whose name is 'sectionName'.<br>
    * If no Section by that name is found, null is returned
    *
    * @param sectionName The ISection to retrieve from this definition.
    * @return The section by the name specified.
    */
    public ISection findSectionByName(String sectionName);


   /**
    * This returns the IArea in the Areas  collection
    * whose name is 'areaName'.<br>
    * If no Area by that name is found, null is returned
    *
    * @param areaName The IArea to retrieve from this definition.
    * @return The area by the name specified.
    */
    public IArea findAreaByName(String areaName);


    /**
     * This method returns the Detail Area.
     *
     * @return The IArea for the 'detail' area.
     */
    public IArea getDetailArea();

    /**
    * This method returns the group footer Area specified for
    * the Nth Group (where N is between 0 and n-1 & n is the
    * number of Groups)
    *
    * @param  n is the group level where 0 represents the outermost group level and n-1 the innermost level.
    * @return The  IArea with AreaType groupFooter that has the n specified group number
    */
    public IArea getGroupFooterArea(int n);


    /**
     * This method returns the group header Area specified for
     * the Nth Group (where N is between 0 and n-1 & n is the
     * number of Groups)
     *
     * @param  n is the group level where 0 represents the outermost group level and n-1 the innermost level.
     * @return The  IArea with AreaType groupHeader that has the n specified group number
     */
     public IArea getGroupHeaderArea(int n);

    /**
     * Returns the Page Footer Area
     *
     * @return The IArea with AreaType pageFooter.
     */
    public IArea getPageFooterArea();

    /**
     * Returns the Page Header Area
     * @return The IArea with AreaType pageHeader.
     */
    public IArea getPageHeaderArea();

     /**
     * Returns the Report header Area
     *
     * @return The IArea with AreaType reportHeader.
     */
    public IArea getReportHeaderArea();

    /**
     * Returns the Report footer Area
     *
     *@return The IArea with AreaType reportFooter.
     */
    public IArea getReportFooterArea();

}
