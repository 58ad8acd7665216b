package com.jalrolor.reports.commands;

import java.util.ArrayList;

/**
 * A list that only accepts {@link MoveObjectCommand} elements.
 */
class ReportObjectStreamList extends ArrayList
{
    /**
     * @param index - the index of the element to get
     * @return the element at index "index"
     */
    public MoveObjectCommand getStreamAt(int index)
    {
        // The cast holds for anything that went in through the add overrides below.
        return( (MoveObjectCommand) this.get(index) ) ;
    }
    //ensure that only MoveObjectCommand elements are added to the list
    @Override
    public boolean add(Object anObject)
    {
        // Rejects every other type, and null as well, because instanceof is false for null.
        if (! (anObject instanceof MoveObjectCommand) )
            throw new IllegalArgumentException("Requires an object of " +
                                          "type ReportObjectStreamWrapper");
        else
            //accept the object
            return( super.add(anObject) ) ;
    }
    @Override
    public void add(int index, Object anObject) 
       throws IllegalArgumentException
    {
        if (! (anObject instanceof MoveObjectCommand) )
            throw new IllegalArgumentException("Requires an object of " +
                                          "type ReportObjectStreamWrapper");
        else
            //accept the object
            super.add(index, anObject) ;
    }
}
