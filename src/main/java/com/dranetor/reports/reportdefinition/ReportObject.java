package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.value.DateTimeValue;
import com.priterio.reportformulacomponent.RFCGridObject;
import com.priterio.reportformulacomponent.RFCReportObject;
import java.util.Set;

/**
 * An object placed in a section or in a grid of a report.
 */
public abstract class ReportObject implements RFCReportObject
{
    AdornmentProperties adornment = new AdornmentProperties();
    ContainerRef containerRef = new SectionContainerRef(null, null);
    ReportObjectProperties objectProperties = new ReportObjectProperties();
    ReportPartBookmark reportPartBookmark;
    String repositoryObjectURI;
    DateTimeValue repositoryObjectUpdateTS;
    int repositoryObjectVersion;
    String repositoryStyleURI;
    int rptObjCustomizeFlag;
    TwipSize size;
    XmlTag xmlTag;
    Margins adornmentSize;
    TwipRect contentRect;
    String name;
    ReportDefinition reportDefinition;
    Section section;
    boolean inGridObject;

    /**
     * The fields that the object's format formulas (of its border and of its common properties,
     * such as its suppress formula) use, where the options ask for them.
     */
    @SuppressWarnings("unchecked")
    public void buildDependencyFieldSet(Set set, DependencyFieldSetOptions dependencyFieldSetOptions)
    {
        if (dependencyFieldSetOptions.includeFormattingFormulas && this.adornment != null)
        {
            this.adornment.buildDependencyFieldSet(set, dependencyFieldSetOptions);
        }
        if (dependencyFieldSetOptions.includeFormattingFormulas && this.objectProperties != null)
        {
            this.objectProperties.buildDependencyFieldSet(set, dependencyFieldSetOptions);
        }
    }

    public AdornmentProperties getAdornment()
    {
        return this.adornment;
    }

    /**
     * The room that the object's borders take around its content.
     */
    public Margins getAdornmentSize()
    {
        return this.adornment != null ? this.adornment.getMargins() : this.adornmentSize;
    }

    public TwipRect getContentRect()
    {
        return this.contentRect;
    }

    public String getName()
    {
        return this.name;
    }

    public ReportObjectProperties getObjectProperties()
    {
        return this.objectProperties;
    }

    public IReportDefinition getIReportDefinition()
    {
        return this.getReportDefinition();
    }

    /**
     * The definition that holds the object: the one it was given, else its section's.
     */
    public ReportDefinition getReportDefinition()
    {
        if (this.reportDefinition == null && this.section != null)
        {
            return this.section.getReportDefinition();
        }
        return this.reportDefinition;
    }

    /**
     * Puts the object in its container: a section, or a grid object whose section it then shares.
     */
    void placeIn(IReportObjectContainer container)
    {
        if (container instanceof GridObject)
        {
            this.inGridObject = true;
            this.containerRef = new GridObjectContainerRef(container, null);
            this.section = this.containerRef.getSection();
        }
        else if (container instanceof Section)
        {
            this.containerRef = new SectionContainerRef(container, null);
            this.section = (Section) container;
        }
    }

    public Section getSection()
    {
        return this.section;
    }

    public TwipSize getSize()
    {
        return this.size;
    }

    public boolean isInGridObject()
    {
        return this.inGridObject;
    }

    /**
     * The grid object that holds the object; null for an object in a section.
     */
    public RFCGridObject getGridObject()
    {
        return this.containerRef instanceof GridObjectContainerRef ? ((GridObjectContainerRef) this.containerRef).getGridObject() : null;
    }

    public void styleChanged(boolean flag)
    {
        // A style that changes is a change of the document that holds the object.
        ReportDefinition definition = this.getReportDefinition();
        if (flag && definition != null && definition.getDocument() != null)
        {
            definition.getDocument().setModifiedFlag(true);
        }
    }


    final java.util.List<GuidelineConnection> connections = new java.util.ArrayList<GuidelineConnection>();

    /**
     * Ties the object to a guideline, which moves it when the guideline moves.
     */
    public void addConnection(GuidelineConnection guidelineConnection)
    {
        this.connections.add(guidelineConnection);
    }

    public void setAdornment(AdornmentProperties adornment)
    {
        this.adornment = adornment;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setContentRect(TwipRect contentRect)
    {
        this.contentRect = contentRect;
    }
}
