/*
 * Read-only view of a node in a report tree, giving its title, names, date-time, text, size,
 * level, location and links, indexed access to its children, and link to attach a child. Only
 * getTitle and getNames can throw CommandException.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.DateTimeValue;
import com.jalrolor.reports.commands.exceptions.CommandException;
import com.jalrolor.reports.core.ReportLocation;

import java.util.List;

public interface ReportNode
{
   String getTitle() throws CommandException;
   
   String[] getNames() throws CommandException;
   
   DateTimeValue getDateTime();
   
   String getText();
   
   int getCount();
   
   int getWidth();
   
   int getHeight();
   
   ReportSectionHost getFormat();
   
   int getLevel();
   
   ReportNode getChild(int index);
   
   ReportLocation getLocation();
   
   boolean isEnabled();
   
   void link(ReportNode child);
   
   List<ReportLink> getLinks();
}
