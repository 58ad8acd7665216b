package com.torvevia.rebean.wi.app;

/**
 * Types that RebeanApp.get can return must implement this interface.
 */
public interface IRebeanApplication
{
    // Marker interface
}
