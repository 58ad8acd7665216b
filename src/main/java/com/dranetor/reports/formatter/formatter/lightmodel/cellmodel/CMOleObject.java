package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.enums.GraphicType;
import com.dranetor.reports.formattedcontentmodel.FormattedObjectType;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedOleObject;
import com.dranetor.reports.formatter.formatter.objectformatter.IFormattedObject;

/**
 * Cell model for an OLE object, presented as a graphic. Every getter reads from the wrapped
 * FormattedOleObject.
 */
public class CMOleObject extends CellModel
{
    //
    //constructor
    //
    public CMOleObject(FormattedOleObject fco, CellModelContext context)
    {
        // The cell size is taken from the object's size at construction.
        super(context, fco.getSize());
        m_fco_DBGridBasisConverion = fco;
    }

    /**
     * Returns the formatted object being cell modelled.
     */
    @Override
    protected IFormattedObject getFormattedObject()
    {
        return m_fco_DBGridBasisConverion;
    }

    /**
     * get the type of this object
     */
    @Override
    FormattedObjectType getObjectType()
    {
        // Reported as a graphic, so consumers treat OLE objects like any other image.
        return FormattedObjectType.graphic;
    }

    /**
     * @return the size of the graphic
     */
    public TwipSize getGraphicDimensions()
    {
        return m_fco_DBGridBasisConverion.getSize();
    }

    /**
     * @return the graphic ID of the visible image
     */
    public long getGraphicID()
    {
        return m_fco_DBGridBasisConverion.getVisibleImageGraphicID();
    }

    /**
     * @return the graphic type
     */
    public GraphicType getGraphicType()
    {
        return m_fco_DBGridBasisConverion.getGraphicType();
    }

    /**
     * @return the visible image
     */
    public ICrystalImage getImage()
    {
        return m_fco_DBGridBasisConverion.getVisibleImage();
    }

    /**
     * get a copy of the image data
     * @return graphic data
     */
    public byte[] getImageMD()
    {
        return m_fco_DBGridBasisConverion.getImageMD();
    }

    /**
     * @return the hyperlink text
     */
    public String getHyperlinkText()
    {
        return m_fco_DBGridBasisConverion.getHyperlinkText();
    }

    /**
     * @return the tool tip text
     */
    public String getToolTipText()
    {
        return m_fco_DBGridBasisConverion.getToolTipText();
    }

    private FormattedOleObject m_fco_DBGridBasisConverion;
}
