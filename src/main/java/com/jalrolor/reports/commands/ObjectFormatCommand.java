/*
 * Base for reversible commands that record the items of a list returned by getRows and restore
 * them later. collect saves each item of the chosen list into items as a reference to its object
 * plus the item's style. reapply walks that saved list, resolves each reference back to an object
 * and recreates an item only where the object has none in the list. A negative index in either
 * call falls back to defaultIndex, which starts at -1 unless a subclass changes it.
 */
package com.jalrolor.reports.commands;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectFormatCommand extends Command2
{

    protected int defaultIndex = -1;
    protected List items;

    protected static class ItemPair
    {

        private ReportObjectReference2 target;
        private ObjectLink.ConnectionSettings style;

        public ReportObjectReference2 getTarget()
        {
            return target;
        }

        public ObjectLink.ConnectionSettings getStyle()
        {
            return style;
        }

        public ItemPair( ReportObjectReference2 target, ObjectLink.ConnectionSettings style )
        {
            this.target = target;
            this.style = style;
        }

    }

    protected ObjectFormatCommand( ReportDocument2 rd, String name )
    {
        super( rd, name );

        items = new ArrayList();
    }

    @Override
    public boolean isReversible()
    {
        return true;
    }

    protected abstract ChildList getRows( int effectiveIndex );

    protected void collect( int index )
    {
        ReportDocument4 rd = getDefinition();
        if ( index < 0 )
            index = defaultIndex;
        ChildList linkList = getRows( index );
        for ( int i = 0; i < linkList.getCount(); i++ )
        {
            FormatItem oldLink = linkList.get( i );
            ReportObject2 object = oldLink.getObject();
            ObjectLink.ConnectionSettings previousStyle = oldLink.getStyle();
            // A reference is kept instead of the object itself, and reapply resolves it against
            // the definition when it runs.
            ReportObjectReference2 copy = rd.createReference( object );
            ItemPair originalPair = new ItemPair( copy, previousStyle );
            items.add( originalPair );
        }
    }

    protected void reapply( int index )
    {
        ReportDocument4 rd = getDefinition();
        if ( index < 0 )
            index = defaultIndex;
        ChildList linkList = getRows( index );
        // The loop runs over the saved pairs, not the current list, so objects whose item was
        // removed since collect get a new one and objects that still have an item are left alone;
        // collect only appends to items and never clears it.
        for ( int i = 0; i < items.size(); i++ )
        {
            ItemPair originalPair = (ItemPair) items.get( i );
            ReportObject2 object = rd.resolveReference( originalPair.getTarget() );
            ObjectLink.ConnectionSettings style = originalPair.getStyle();
            // re-create the item if the object has none in this list
            if ( object.findItem( linkList ) == null )
                new FormatItem( object, style, linkList, 0, 0 );
        }
    }
}
