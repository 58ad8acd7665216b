package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.styles.IStyleOverrides;

/**
 * <i>FOR INTERNAL USE ONLY</i>. Interface for a report object.
 *
 * <br><br>This is the base interface for any report object.  The IReportObject is
 * used in the IReportDefinition.
 */
public interface IReportObject extends IClone
{
    /**
     * Returns the border of this report object.
     * @return The IBorder associated with this ReportObject.
     */
    public IBorder getBorder();

    /**
     * <br>Purpose: This method returns the BorderMargins of this ReportObject.
     *
     * @return A BorderMargins object for this ReportObject
     */
    public BorderMargins getBorderMargins();

    /**
     * The getReplacementConditionFormulas() is used to get an instance of an
     * ObjectReplacementConditionFormulas from a generic ReportObject.
     * @return An ObjectReplacementConditionFormulas object or null.
     */
    public ObjectReplacementConditionFormulas getReplacementConditionFormulas();

    /**
     * <br>Purpose: This method returns the format of this ReportObject.
     *
     * @return The IObjectFormat object for this ReportObject.
     */
    public IObjectFormat getFormat();

    /**
     * The get function for the height of this object.
     * @return The int that represents the height of this ReportObject.
     */
    public int getHeight();

    /**
     * Returns the kind of this object.
     * @return The ReportObjectKind representing the kind of this ReportObject.
     */
    public ReportObjectKind getKind();

    /**
     * Method to return the left location of this object.
     * @return The int value representing the left location of this ReportObject.
     */
    public int getLeft();

    /**
     * This gets the URL of this object.
     *
     * @return The link to another report,
     * or link to an Internet or UNC URL/URI that is associated with this ReportObject.
     */
    public String getLinkedURI();

    /**
     * Get the name of the report object in this section.
     * @return The String containing the name.
     */
    public String getName();

    /**
     * Get the report part bookmark of this report object.
     * @return The IReportPartBookmark of this ReportObject.
     */
    public IReportPartBookmark getReportPartBookmark();

    /**
     * This returns the sectionCode that identifies the section within its
     * area, that this ReportObject can be found on.
     *
     * @return The int representing the m_SectionCode.
     *
     */
    public int getSectionCode();

    /**
     * This is used to get the section Name that is used to identify the ReportObject for TakeAction.
     *
     * @return The String representing the m_SectionName.
     */
    public String getSectionName();


    /**
     * The get function for the top of this object.
     * @return The int that represents the Top of this ReportObject.
     *
     */
    public int getTop();

    /**
     * The get function for the width of this object.
     * @return The int that represents the width of this ReportObject.
     *
     */
    public int getWidth();

    /**
     * The set function for the Border interface.
     * @param border The Border interface to set.
     */
    public void setBorder(IBorder border);

    /**
     * <br>Purpose: The setReplacementConditionFormulas() is used to set an instance of an
     * ObjectReplacementConditionFormulas in a generic ReportObject.
     * @param objReplaceCondForms An ObjectReplacementConditionFormulas instance.
     */
    public void setReplacementConditionFormulas(ObjectReplacementConditionFormulas objReplaceCondForms);

    /**
     * <br>Purpose: This method assigns the format of this ReportObject.<br><br>
     *
     * @param  format The IObjectFormat to assign to this object.
     */
    public void setFormat(IObjectFormat format);

    /**
     * Sets the height for this report object.
     * @param height The int value representing the height for this ReportObject.
     */
    public void setHeight(int height);

    /**
     * Sets the left location of this object.
     * @param left The int value representing the left location of this ReportObject.
     */
    public void setLeft(int left);

    /**
     * Sets the link associated with this ReportObject.
     *
     * @param linkedPartID The link to another report
     * or link to an Internet or UNC URL/URI that is associated with this ReportObject.
     *
     */
    public void setLinkedURI(String linkedPartID);

    /**
     * Set the name of the report object in this section.
     * @param name The name of this report object.
     */
    public void setName(String name);

    /**
     * <br>Purpose: Sets the report part bookmark of this ReportObject.<br><br>
     * <p>
     * @param reportPartBookmark The IReportPartBookmark to assign to this ReportObject.
     */
    public void setReportPartBookmark(IReportPartBookmark reportPartBookmark);

    /**
     * This will be used to set the SectionCode that identifies the section
     * in which this ReportObject is placed.
     *
     * @param sectionCode The int representing the SectionCode of this ReportObject.
     */
    public void setSectionCode(int sectionCode);


    /**
     * This is used to set the section Name that is used to identify the ReportObject for TakeAction.
     *
     * @param sectionName The String representing the m_SectionName.
     */
    public void setSectionName(java.lang.String sectionName);

     /**
     * <br>Purpose: This method sets the top location for the ReportObject
     * to which it is associated.
     *
     * @param top The int value representing the top location.
     */
    public void setTop(int top);

    /**
     * The set function for the width of this object.
     * @param width The int that represents the width of this ReportObject.
     *
     */
    public void setWidth(int width);

    /**
     * <br>Purpose: This method is used to determine if take action is
     * enabled in this ReportObject.
     *
     * @return A boolean indicating whether take action is enabled.
     */
    public boolean isTakeActionEnabled();

    /**
     * <br>Purpose: This method is used to set whether take action is enabled
     * in this ReportObject.
     * @param newVal True to enable take action, and false to disable.
     */
    public void setTakeActionEnabled( boolean newVal );

    /**
     * Determines if it can take action.
     *
     * @return true if it can take action, false otherwise.
     */
    public boolean canTakeAction();

    /**
     * <br>Purpose: The getStyleID() is used to get the StyleID
     * @return an String
     */
    public String getStyleID();

    /**
     * <br>Purpose: The setStyleID() is used to set the StyleID
     */
    public void setStyleID(String styleID);

    /**
     * Accessor for the StyleOverrides for this ReportObject.
     * @return the style overrides
     */

    public IStyleOverrides getStyleOverrides();

    /**
     * Style overrides pair with getStyleID and setStyleID. FieldObject answers canTakeAction true
     * only when its data source name is recognized as a database field.
     */
    public void setStyleOverrides(IStyleOverrides styleOverrides);
}
