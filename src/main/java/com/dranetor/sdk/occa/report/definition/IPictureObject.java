package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.IRepositoryObject;

/**
 * <i>FOR INTERNAL USE ONLY</i>. Interface for a picture object on the report.
 */
public interface IPictureObject
                        extends IGraphicObject, IRepositoryObject
{

    /**
     * <br>Purpose: Getter for the picture type.
     * <p>
     * @return   PictureType    - the type of the picture.
     */
    PictureType getPictureType();

    /**
     * <br>Purpose: Getter for the picture data in the form of bytes.
     * <p>
     * @return IByteArray    - the array bytes that represents the picture.
     */
    IByteArray getPictureData();

    /**
     * <br>Purpose: Setter for the picture type.
     * <p>
     * @param picTypeIn    - the type of the picture to be assigned by this method.
     */
    void setPictureType(PictureType picTypeIn);

    /**
     * <br>Purpose: Setter for the picture data in the form of byte.
     * <p>
     * @param pictureDataIn    - the array bytes that represents the picture to be
     *                           assigned by this method.
     */
    void setPictureData(IByteArray pictureDataIn);

    /**
     * <br>Purpose: Getter for the graphic location condition formula.
     * <p>
     * @return IConditionFormula    - the graphic location formula.
     */
    IConditionFormula getGraphicLocationFormula();

    /**
     * <br>Purpose: Setter for the graphic location condition formula.
     * <p>
     * @param glcFmlIn    - the graphic location formula to be assigned
     *                      by this method.
     */
    void setGraphicLocationFormula(IConditionFormula glcFmlIn);
}
