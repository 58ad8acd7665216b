package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportSource;

/**
 * A section whose validation is carried out on each of its children.
 */
public abstract class CompositeSection extends SectionBase
{
    
    public CompositeSection( 
            final ReportDocument2 doc, 
            final String formats)
    {
        super( doc, formats);
    }

    /** Validates the children, from the last one to the first. */
    @Override
    protected void validateChildren() 
            throws ReportSource
    {
        // An empty section does nothing. An exception from a child stops the loop before the
        // children that come before it.
        for ( int pos = getChildCount() - 1; pos >= 0; --pos)
        {
            getChild( pos).validateChildren();
        }
    }

}
