package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.DocumentSettings;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.enums.TextAlignment;

import java.util.List;

/** 
  *  Holds report definition options, a report kind and formatting options.
 */
public class ReportContext 
{
    
    private AdornmentProperties2 definition = null;
    /**
     * The first constructor leaves the kind at DEFAULT. The other two constructors set it.
     */
    private TextAlignment reportKind = TextAlignment.DEFAULT;
    private FontColourProperties2 formatOptions = null;
    /**
     * The settings the context was made from: the report, when a report made it.
     */
    private DocumentSettings settings = null;
    
    /**
     * Create a new report context, containing default report part definition and formatting options.
     * @param defaultProps
     */
    public ReportContext( DocumentSettings defaultProps )
    {
        // Each context built this way gets its own fresh definition, with formatting taken from
        // the supplied settings.
        definition = new AdornmentProperties2();
        formatOptions = new FontColourProperties2( defaultProps );
        settings = defaultProps;
    }

    /**
     * Create a new report context, containing a copy of the definition and formatting of the specified context.
     * @param value
     */
    public ReportContext( ReportContext value )
    {
        // New property objects are built from the source's, so later setters on either context do
        // not swap the other's objects. The kind is an enum and is shared.
        definition = new AdornmentProperties2( value.definition );
        reportKind = value.reportKind;
        formatOptions = new FontColourProperties2( value.formatOptions );
        settings = value.settings;
    }

    /**
     * Constructs a report context with the specified component parts.
     * @param rpDef
     * @param reportKind
     * @param rpFmt
     */
    public ReportContext( AdornmentProperties2 rpDef, TextAlignment reportKind, FontColourProperties2 rpFmt )
    {
        // Stores the given references as they are, without copying. Null arguments are accepted.
        this.definition = rpDef;
        this.reportKind = reportKind;
        this.formatOptions = rpFmt;
    }
    
    /**
     * Gets the report style definition options.
     * @return
     */
    public AdornmentProperties2 getDefinition()
    {
        return definition;
    }
    
    /**
     * Sets the report style definition options.
     * @param rpDef
     */
    public void setDefinition( AdornmentProperties2 rpDef )
    {
        this.definition = rpDef;
    }
    
    /**
     * Gets the report kind of this context.
     * @return the kind enum constant.
     */
    public TextAlignment getReportKind()
    {
        return reportKind;
    }
    
    /**
     * Sets the report kind of this context.
     * @param kind the kind as an enum constant.
     */
    public void setReportKind( TextAlignment kind )
    {
        this.reportKind = kind;
    }
    
    /**
     * Gets the report formatting options.
     * @return
     */
    public FontColourProperties2 getFormatOptions()
    {
        return formatOptions;
    }
    
    /**
     * Sets the report formatting options.
     * @param Fmt
     */
    public void setFormatOptions( FontColourProperties2 Fmt )
    {
        this.formatOptions = Fmt;
    }

    /**
     * The style new objects take: the font and colour of the formatting options.
     */
    public ObjectStyle getStyle()
    {
        return new ObjectStyle( formatOptions.getFont(), formatOptions.getColour() );
    }

    /**
     * The data source of the report the context was made for, or null when no report made it.
     */
    public com.jalrolor.reports.commands.data.DataSource getDataSource()
    {
        if (settings instanceof ReportDocument2)
        {
            return ((ReportDocument2) settings).getReportDefinition().getFieldManager().getDataSource();
        }
        return null;
    }

    /**
    * Get the report context corresponding to a multipart report's grid position.
    * The mapping is as follows.
    * <pre>
    *  [0,0] -> 0    [0,1] -> 1   [0,2+] -> 2
    *  [1,0] -> 3    [1,1] -> 4   [1,2+] -> 5
    *  [2+,0] -> 6  [2+,1] -> 7  [2+,2+] -> 8
    * </pre>
    * @param col the column position
    * @param row the row position
    * @param contexts the contexts list
    * @return the context, or null if not specified
    * @throws IllegalArgumentException if the contexts list is null
    */
    static ReportContext getByIndex( short col, short row, List contexts)
    {
        // Index = 3 * min(col, 2) + min(row, 2). For example, col 5, row 1 gives 3 * 2 + 1 = 7,
        // which needs a list of at least 8 entries.
        if (contexts == null) {throw new IllegalArgumentException(); }
        // A list too short for the computed index gives null rather than throwing. A negative col
        // or row matches no branch and also gives null.
        if (col == 0 && row == 0 && contexts.size() > 0)
        {
            // Every entry used must be a ReportContext. Anything else fails the check.
            Assertions.check( contexts.get(0) instanceof ReportContext );
            return (ReportContext)contexts.get(0);
        }
        if (col == 0 && row == 1 && contexts.size() > 1)
        {
            Assertions.check( contexts.get(1) instanceof ReportContext );
            return (ReportContext)contexts.get(1);
        }
        if (col == 0 && row >= 2 && contexts.size() > 2)
        {
            Assertions.check( contexts.get(2) instanceof ReportContext );
            return (ReportContext)contexts.get(2);
        }
        if (col == 1 && row == 0 && contexts.size() > 3)
        {
            Assertions.check( contexts.get(3) instanceof ReportContext );
            return (ReportContext)contexts.get(3);
        }
        if (col == 1 && row == 1 && contexts.size() > 4)
        {
            Assertions.check( contexts.get(4) instanceof ReportContext );
            return (ReportContext)contexts.get(4);
        }
        if (col == 1 && row >= 2 && contexts.size() > 5)
        {
            Assertions.check( contexts.get(5) instanceof ReportContext );
            return (ReportContext)contexts.get(5);
        }
        if (col >= 2 && row == 0 && contexts.size() > 6)
        {
            Assertions.check( contexts.get(6) instanceof ReportContext );
            return (ReportContext)contexts.get(6);
        }
        if (col >= 2 && row == 1 && contexts.size() > 7)
        {
            Assertions.check( contexts.get(7) instanceof ReportContext );
            return (ReportContext)contexts.get(7);
        }
        if (col >= 2 && row >= 2 && contexts.size() > 8)
        {
            Assertions.check( contexts.get(8) instanceof ReportContext );
            return (ReportContext)contexts.get(8);
        }
        return null;
    }
}
