package com.torvevia.rebean.wi.model.viewing;

import com.torvevia.sdk.core.model.Instanciable;

import java.util.Map;

/**
 * This interface describe all parameters used to generate an HTML document.
 * All those parameters are optionals for a classic report
 * If a report embed a javascript or webpart code inside their formulas,
 * some of those parameters could be required.
 * 
 */
public interface IHtmlGeneratorParameters extends Map<String, String>, Instanciable {

    /**
     * (SDK -> Engine) specify the Userw agent browser.
     */
    public final static String USER_AGENT = "userAgent";
    
    /**
     * (SDK -> Engine) html code to be inserted into the head tag.
     */
    public final static String HEAD_EXTENSION = "headExtension";
    
    /**
     * (SDK -> Engine) html code to be inserted into the body tag.
     */
    public final static String BODY_ATTRIBUTES = "bodyAttributes";
    
    /**
     * (SDK -> Engine) javascript drill initialization.
     */
    public final static String DRILL_CALLBACK_SCRIPT = "drillScript";

    /**
     * (SDK -> Engine) target frame of drill initialization.
     */
    public final static String DRILL_CALLBACK_FRAME = "drillTargetFrame";
    
    /**
     * (SDK -> Engine) storage token key.
     */
    public final static String DRILL_STORAGE_TOKEN = "drillStorageKey";
    
    /** 
     * (SDK -> Engine) storage token object holder.
     */
    public final static String DRILL_STORAGE_TOKEN_HOLDER = "drillStorageHolder";
    
    /**
     * (SDK -> Engine)  Ambiguous callback script for the drill
     * 
     */
    public final static String AMBIGUOUS_DRILL_CALLBACK_SCRIPT = "drillAmbiguousScript";
    
        /**
     * (SDK -> Engine) target frame of drill initialization.
     */
    public final static String DRILL_TARGET_FRAME = "drillTargetFrame";

        /**
     * (SDK -> Engine) drill action holder
     */
    public final static String DRILL_ACTION_HOLDER = "drillActionHolder";

        /**
     * (SDK -> Engine) drill block holder
     */
    public final static String DRILL_BLOCK_HOLDER = "drillBlockHolder";

        /**
     * (SDK -> Engine) drill dimension from holder
     */
    public final static String DRILL_FROM_HOLDER = "drillFromHolder";

        /**
     * (SDK -> Engine) drill dimension to holder
     */
    public final static String DRILL_TO_HOLDER = "drillToHolder";
    
        /**
     * (SDK -> Engine) drill hierarchy holder
     */
    public final static String DRILL_HIERARCHY_HOLDER = "drillHierHolder";

        /**
     * (SDK -> Engine) drill filter holder
     */
    public final static String DRILL_FILTER_HOLDER = "drillFilterHolder";
    
    /**
     * (SDK -> Engine) drill collapsed icon url
     */
    public final static String URL_COLLAPSED_ICON = "urlCollapsedIcon";
    
    /**
     * (SDK -> Engine) drill expanded icon url
     */
    public final static String URL_EXPANDED_ICON = "urlExpandedIcon";
    
    /**
     * (SDK -> Engine) drill no descendant icon url
     */
    public final static String URL_NO_DESCENDANT_ICON = "urlNoDescendant";
    
    /**
     * (SDK -> Engine) drill up icon url
     */
    public final static String URL_DRILL_UP_ICON = "urlDrillUp";
}
