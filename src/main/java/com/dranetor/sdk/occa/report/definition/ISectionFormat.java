package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.document.PaperOrientation;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * <i>FOR INTERNAL USE ONLY</i>. Interface for the format of a section.
 */
public  interface ISectionFormat extends ISectionAreaFormat, IClone
{

    /**
     * <br>Purpose: This method returns the current background color
     * value for this ISectionFormat.
     *
     * @return  integer for the backgroundColorValue.
     */
    public int getBackgroundColorValue();

    /** Get the CSS class.
    *    @return The CSS class selector to associate with this area section.
     */
    String getCssClass();

    /**
     *      Determines if this section is suppressed if it is blank.<br><br>
     * <p>
     * @return Boolean which if true enables suppress if blank on this section.
     */
    public boolean getEnableSuppressIfBlank();

    /**
     *      Indicates that this area section is an underlay section.<br><br>
     * <p>
     * @return Boolean which if true enables underlay section on this Section Format.
     */
    public boolean getEnableUnderlaySection();


    /**
     *      Indicates whether relative positions are enabled for this area section.
     * <p>
     * @return Boolean which if true allows a relative position on this Section Format.
     */

    public boolean getEnableRelativePositions();


    /**
     * <br>Purpose: This method returns the PageOrientation value for this ISectionFormat.
     *
     * @return   an PaperOrientation enum value
     */
    public PaperOrientation getPageOrientation();

    /**
     * <br>Purpose: to Set the background color value for this section format.<br><br>
     *
     * @param colorValue the integer object representing the background color value to assign
     */
    public void setBackgroundColorValue(int colorValue);

    /** Set the CSS class.
    *    @param cssClass    The CSS class selector to associate with this area section.
     */
    void setCssClass(String cssClass);

    /**
     * <br>Purpose: Sets whether this section is suppressed if it is blank.<br><br>
     * <p>
     * @param constraint an boolean value representing the desired suppress if blank setting.   If true then enable suppress if blank setting.
     */
    public void setEnableSuppressIfBlank(boolean constraint);


    /**
     *      Sets whether this area section is an underlay section.<br><br>
     * <p>
     * @param constraint an boolean value representing the desired underlay setting.   If true then enable underlay setting.
     */
    public void setEnableUnderlaySection(boolean constraint);

    /**
     *      Sets whether relative positions are enabled for this area section.
     * <p>
     * @param constraint an boolean value representing the desired true value.   If true then enable relative position setting.
     */
    public void setEnableRelativePositions(boolean constraint);


    /**
     * <br>Purpose: This method sets the PageOrientation value for this ISectionFormat object.<br><br>
     *
     * @param ort the paper orientation to assign.
     */
    public void setPageOrientation(PaperOrientation ort);
}
