/*
 * Names the string keys used to address parts and settings of a chart visualisation, in four
 * public nested holders: Region gives slash-separated paths from "root", Group gives group names,
 * Properties gives property keys and Values gives their values. Many property keys are paths whose
 * leading segments repeat a shorter key, as in scalingmode, scalingmode/axismin and
 * scalingmode/axismin/value. Several constants share one literal, so a string read back cannot
 * tell which constant produced it. All are compile-time constants copied into the classes that use
 * them.
 */
package com.torvevia.rebean.wi.toolbox.impl.lightreportstructure;

/**
 * The suppression silences a static-analysis check against public class variables, which all these
 * fields are.
 */
@SuppressWarnings("squid:ClassVariableVisibilityCheck")
public class VisualizationProperties
{

	/**
	 * Region paths nest by prefix: every region begins with root/ and the legend title lies under
	 * root/legend.
	 */
	public static class Region
	{
        public static final String ROOT = "root";
        public static final String LEGEND = "root/legend";
        public static final String LEGENDTITLE = "root/legend/title";
        public static final String TITLE = "root/title";
        public static final String PLOTAREA = "root/plotarea";
        public static final String XAXIS = "root/xaxis";
        public static final String YAXIS = "root/yaxis";
        public static final String YAXIS2 = "root/yaxis2";
        public static final String ZAXIS = "root/zaxis";
	}

	public static class Group
	{
        /**
         * BackgroundRenderMode holds the same "bgrendermode" literal as Properties.FloorVisible.
         */
        public static final String BackgroundRenderMode = "bgrendermode";
        public static final String General = "General";
	}	

	public static class Properties
	{
        public static final String Visible = "visible";
        public static final String Constraint = "constraint";
        public static final String Label = "label";
        /**
         * titlevalue is the mode key and titlevalue/label its value key; AxisTitle reuses the
         * "titlevalue/label" literal of TitleValue.
         */
        public static final String TitleValueMode = "titlevalue";
        public static final String TitleValue = "titlevalue/label";
        public static final String TextHorizontalAlignment = "text-align";
        public static final String TextVerticalAlignment = "vertical-align";
        public static final String DataLabels = "DataLabels";
        /**
         * Data label keys grow by one segment at a time, from DataLabels through showdata to its
         * datatype, font and label_orientation.
         */
        public static final String DataLabelsShowData = "DataLabels/showdata";
        public static final String DataLabelsDataType = "DataLabels/showdata/datatype";
        public static final String DataLabelsFont = "DataLabels/showdata/font";
        public static final String DataLabelsOrientation = "DataLabels/showdata/label_orientation";
        /**
         * The floor keys and the grid colour keys further down all start with bgrendermode.
         */
        public static final String FloorVisible = "bgrendermode";
        public static final String FloorColor = "bgrendermode/background-color";
        public static final String ScalingMode = "scalingmode";
        /**
         * These hold the same literals as AxisMinValue and AxisMaxValue below.
         */
        public static final String ScalingModeMinValue = "scalingmode/axismin/value";
        public static final String ScalingModeMaxValue = "scalingmode/axismax/value";
        /**
         * AxisLabelOrientation and AxisLabelsOrientation hold the same literal.
         */
        public static final String AxisLabelOrientation = "show-labels/orientation";
        public static final String AxisLabelFrequency = "show-labels/axiszapmode/zapfactor";
        public static final String AxisTitle = "titlevalue/label";
        public static final String GridColor = "grid_color";
        public static final String Render3d = "3drender";
        public static final String BorderWidth = "border-width";
        public static final String BorderColor = "border-color";
        public static final String BackgroundColor = "background-color";
        public static final String Font = "font";
        public static final String VerticalGridColor = "bgrendermode/vgridcolor";
        public static final String HorizontalGridColor = "bgrendermode/hgridcolor";
        public static final String DepthGridColor = "bgrendermode/dgridcolor";
        public static final String AxisLabelsOrientation = "show-labels/orientation";
        public static final String ShowAxisLabels = "show-labels";
        public static final String TickDensityMode = "tick-density-mode";
        public static final String TickDensity = "tick-density-mode/tick-density";
        public static final String AxisMinValueMode = "scalingmode/axismin";
        public static final String AxisMinValue = "scalingmode/axismin/value";
        public static final String AxisMaxValueMode = "scalingmode/axismax";
        public static final String AxisMaxValue = "scalingmode/axismax/value";
        /**
         * Keys are case-sensitive; "DataLabels" and "Palette" start upper case unlike the other
         * keys.
         */
        public static final String ColorPalette = "Palette/color-palette";
	}

    /**
     * These spellings differ from ReportStructureLightTags.Values: center is split into hcenter
     * and vcenter here, and the black-and-white palette is "black&white" here but "blackAndWhite"
     * there, so strings passed across unchanged do not compare equal.
     */
    public static class Values
    {
        public static final String Never = "never";
        public static final String Always = "always";
        public static final String Left = "left";
        public static final String HCenter = "hcenter";
        public static final String Right = "right";
        public static final String Top= "top";
        public static final String VCenter = "vcenter";
        public static final String Bottom = "bottom";
        public static final String Default= "default";
        public static final String Value = "value";
        public static final String Percent = "percent";
        public static final String Horizontal= "horizontal";
        public static final String Vertical= "vertical";
        public static final String Look2D= "2d";
        /**
         * The 3D look is "3d_depth", not plain "3d".
         */
        public static final String Look3D= "3d_depth";
        public static final String Auto= "auto";
        public static final String Fixed = "fixedvalue";
        /**
         * Palette names are compared as whole strings, spaces and symbols included.
         */
        public static final String PaletteStandard2011 = "SAP Standard 2011";
        public static final String PaletteBlackAndWhite = "black&white";
    }
}
