/*
 * Declares a setter for the cropping amount of each of the four edges of a picture.
 */
package com.dranetor.sdk.occa.report.definition;

public interface IPictureFormat
{

    public void setBottomCropping(int value);

    public void setLeftCropping(int value);

    public void setRightCropping(int value);

    public void setTopCropping(int value);
}
