package com.sap.webi.client.toolkit.util;

import com.torvevia.rebean.wi.model.reportspec.IDictionaryExpressionFilter;
import com.torvevia.rebean.wi.model.reportspec.IFilterContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSPageZone;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.visualization.IMarkerPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.model.Initializer;

public class CoreUtil
{
public static  public static  public static  public static  public static IFilterContainer create(Class<IDictionaryExpressionFilter> classValue, Initializer initializer) { return null; }
public static  public static  public static  public static  public static IFilterContainer create(Class<IFilterContainer> classValue, Initializer initializer) { return null; }
public static  public static  public static  public static  public static IFilterContainer create(Class<IRSVisualization> classValue, Initializer initializer) { return null; }
public static  public static  public static  public static  public static IRSPageZone create(Class<IRSCell> classValue, Initializer initializer) { return null; }
public static  public static  public static  public static  public static IRSCell create(Class<IRSReport> classValue, Initializer initializer) { return null; }
public static  public static  public static  public static  public static IRSPageZone create(Class<IRSPageZone> classValue, Initializer initializer) { return null; }
public static  public static  public static  public static  public static ContextParams create(Class<ContextParams> classValue) { return null; }
public static  public static  public static  public static  public static ContextParams create(Class<IMarkerPalette> classValue) { return null; }
}
