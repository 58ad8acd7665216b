/*
 * Maps a data-model field link to a ParameterLink through findLink.
 */
package com.jalrolor.reports.commands;

import com.torvevia.reports.datamodel.IDFFieldLink;

public class LinkSet
{
    public ParameterLink findLink(IDFFieldLink iDFFieldLink)
    {
        return null;
    }
}
