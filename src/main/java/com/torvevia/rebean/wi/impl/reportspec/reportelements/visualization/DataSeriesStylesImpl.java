/*
 * Exposes data-label display settings stored in a VisuStyles collection. Each setter replaces the
 * entry kept under one VisuStyleType key with a newly built style object. Each getter looks up
 * that key and casts the result. When the key is absent, the boolean getter returns false and the
 * int getters return -1. The no-argument constructor starts with an empty collection; the other
 * uses the caller's instance, so reads and writes act on that shared object.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.IDataSeriesStyles;
import com.torvevia.visualization.graphic.VisuDataLabelStyle;
import com.torvevia.visualization.graphic.VisuLabelAlignmentStyle;
import com.torvevia.visualization.graphic.VisuLabelLayoutStyle;
import com.torvevia.visualization.graphic.VisuLabelPositionStyle;
import com.torvevia.visualization.graphic.VisuStyleType;
import com.torvevia.visualization.graphic.VisuStyles;

public class DataSeriesStylesImpl implements IDataSeriesStyles
{

    public DataSeriesStylesImpl()
    {
        // Starts with no styles set, so every getter returns its default until a setter runs.
        _visuStyles = new VisuStyles();
    }

    public DataSeriesStylesImpl(VisuStyles visuStyles)
    {
        // Keeps the given instance rather than copying it, so styles already present are read and
        // later setters write into it.
        _visuStyles = visuStyles;
    }

    /**
     * Lets subclasses work on the same collection the getters and setters use.
     */
    protected VisuStyles getVisuStyles()
    {
        return _visuStyles;
    }

    public boolean isShowDataLabel()
    {
        // The cast assumes whatever sits under DATALABEL is a VisuDataLabelStyle; any other type
        // there throws ClassCastException.
        VisuDataLabelStyle dataLabelStyle = (VisuDataLabelStyle) _visuStyles.findVisuStyle(VisuStyleType.DATALABEL);
        return dataLabelStyle != null && dataLabelStyle.showDataLabel();
    }

    public void setShowDataLabel(boolean showDataLabel)
    {
        // Each call stores a fresh style object under the key, so a later getter reads only the
        // latest value.
        _visuStyles.setVisuStyle(VisuStyleType.DATALABEL, new VisuDataLabelStyle(showDataLabel));
    }

    public int getLabelDataPosition()
    {
        VisuLabelPositionStyle dataLabelPosition = (VisuLabelPositionStyle) _visuStyles
                .findVisuStyle(VisuStyleType.LABEL_POSITION);
        // An absent style yields the -1 sentinel, so callers can't tell "unset" apart from a
        // stored -1.
        if (dataLabelPosition != null)
        {
            return dataLabelPosition.getLabelPosition();
        }
        // should we use null for Any item?
        return -1;
    }

    public void setLabelDataPosition(int labelDataPosition)
    {
        _visuStyles.setVisuStyle(VisuStyleType.LABEL_POSITION, new VisuLabelPositionStyle(labelDataPosition));
    }

    public void setLabelDataAlignment(int labelDataAlignment)
    {
        _visuStyles.setVisuStyle(VisuStyleType.LABEL_ALIGNMENT, new VisuLabelAlignmentStyle(labelDataAlignment));
    }

    public int getLabelDataAlignment()
    {
        VisuLabelAlignmentStyle dataLabelAlignment = (VisuLabelAlignmentStyle) _visuStyles
                .findVisuStyle(VisuStyleType.LABEL_ALIGNMENT);
        if (dataLabelAlignment != null)
        {
            return dataLabelAlignment.getAlignment();
        }
        // should we use null for Any item?
        return -1;
    }

    public void setLabelDataLayout(int labelDataLayout)
    {
        _visuStyles.setVisuStyle(VisuStyleType.LABEL_LAYOUT, new VisuLabelLayoutStyle(labelDataLayout));
    }

    public int getLabelDataLayout()
    {
        // As with position and alignment, the cast depends on LABEL_LAYOUT holding only
        // VisuLabelLayoutStyle.
        VisuLabelLayoutStyle dataLabelLayout = (VisuLabelLayoutStyle) _visuStyles
                .findVisuStyle(VisuStyleType.LABEL_LAYOUT);
        if (dataLabelLayout != null)
        {
            return dataLabelLayout.getLabelLayout();

        }
        // should we use null for Any item?
        return -1;
    }

    /**
     * Sole state of the object. Every accessor reads or writes through it, and it is never
     * reassigned after construction.
     */
    private VisuStyles _visuStyles;
}
