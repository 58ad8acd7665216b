/*
 * Maps integer feature codes to shared ObjectFeature instances and back. Seventeen codes, 0 to 16,
 * have named int constants, while 17 and 18 exist only as the OBJECT_TEXT and CONTAINER_SECTION
 * instances and as literal cases in the switches. fromValue turns a code into its instance,
 * getValue recovers the code, and toString gives the camel-case name; isValidValue checks a raw
 * code first. Two further fields alias existing instances, so the same object is reachable under
 * more than one name.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.common.util.Assertions;

/**
 * Type-safe wrapper over the int feature codes 0 to 18. Each code has one shared instance, so
 * instances returned by fromValue for valid codes can be compared with ==.
 */
public class ObjectFeature
{
    /**
     * These codes serve both as switch case labels and as constructor arguments; each must stay
     * distinct, or the switches will not compile.
     */
    public static final int VB_SYNTAX_FORMULA = 0;
    public static final int READ_ONLY_OBJECT_FORMAT = 1;
    public static final int LOCK_SIZE_POSITION_OBJECT_FORMAT = 2;
    public static final int TEXTURE_PICTURE_CHART = 3;
    public static final int GROUP_CHART = 4;
    public static final int MAP_OBJECT = 5;
    public static final int SUBREPORT_REIMPORT = 6;
    public static final int REPOSITORY_OBJECT = 7;
    public static final int CONDITIONAL_FORMATTING_FORMULA_IN_EMBEDDED_FIELDS = 8;
    public static final int READ_ONLY_REPORT = 9;
    public static final int OLAP_GRID_OBJECT = 10;
    public static final int OLAP_CHART = 11;
    public static final int FONT = 12;
    public static final int SPECIAL_FIELD_CE_USER_ID = 13;
    public static final int SPECIAL_FIELD_CE_USER_NAME = 14;
    public static final int SPECIAL_FIELD_CE_USER_TIME_ZONE = 15;
    public static final int UNSUPPORTED_CHART_TYPE = 16;
    public static final int VALUE_COUNT_ALIAS = 19;
    /**
     * Number of defined codes (0 to 18). The constructor and isValidValue use the literal 19
     * instead, so adding a code means raising this, those bounds and both switches together.
     */
    public static final int VALUE_COUNT = 19;

    /**
     * Built during class initialization in textual order; each passes the constructor's bound
     * check because every code used here is below 19.
     */
    public static final ObjectFeature VB_SYNTAX_FORMULA_OBJ = new ObjectFeature(VB_SYNTAX_FORMULA);
    public static final ObjectFeature READ_ONLY_OBJECT_FORMAT_OBJ = new ObjectFeature(READ_ONLY_OBJECT_FORMAT);
    public static final ObjectFeature LOCK_SIZE_POSITION_OBJECT_FORMAT_OBJ = new ObjectFeature(LOCK_SIZE_POSITION_OBJECT_FORMAT);
    public static final ObjectFeature TEXTURE_PICTURE_CHART_OBJ = new ObjectFeature(TEXTURE_PICTURE_CHART);
    public static final ObjectFeature GROUP_CHART_OBJ = new ObjectFeature(GROUP_CHART);
    public static final ObjectFeature MAP_OBJECT_OBJ = new ObjectFeature(MAP_OBJECT);
    public static final ObjectFeature SUBREPORT_REIMPORT_OBJ = new ObjectFeature(SUBREPORT_REIMPORT);
    public static final ObjectFeature REPOSITORY_OBJECT_OBJ = new ObjectFeature(REPOSITORY_OBJECT);
    /**
     * Its field name is shorter than the constant it wraps; fromValue maps
     * CONDITIONAL_FORMATTING_FORMULA_IN_EMBEDDED_FIELDS to this instance.
     */
    public static final ObjectFeature CONDITIONAL_FORMATTING_FORMULA_OBJ = new ObjectFeature(CONDITIONAL_FORMATTING_FORMULA_IN_EMBEDDED_FIELDS);
    public static final ObjectFeature READ_ONLY_REPORT_OBJ = new ObjectFeature(READ_ONLY_REPORT);
    public static final ObjectFeature OLAP_GRID_OBJECT_OBJ = new ObjectFeature(OLAP_GRID_OBJECT);
    public static final ObjectFeature OLAP_CHART_OBJ = new ObjectFeature(OLAP_CHART);
    public static final ObjectFeature FONT_OBJ = new ObjectFeature(FONT);
    public static final ObjectFeature SPECIAL_FIELD_CE_USER_ID_OBJ = new ObjectFeature(SPECIAL_FIELD_CE_USER_ID);
    public static final ObjectFeature SPECIAL_FIELD_CE_USER_NAME_OBJ = new ObjectFeature(SPECIAL_FIELD_CE_USER_NAME);
    public static final ObjectFeature SPECIAL_FIELD_CE_USER_TIME_ZONE_OBJ = new ObjectFeature(SPECIAL_FIELD_CE_USER_TIME_ZONE);
    public static final ObjectFeature UNSUPPORTED_CHART_TYPE_OBJ = new ObjectFeature(UNSUPPORTED_CHART_TYPE);
    /**
     * Codes 17 and 18 have no int constants, so callers must use the literal or these instances'
     * getValue; the switches in fromValue and toString list them as literals.
     */
    public static final ObjectFeature OBJECT_TEXT = new ObjectFeature(17);
    public static final ObjectFeature CONTAINER_SECTION = new ObjectFeature(18);

    /**
     * The names the report loaders set these features under.
     */
    public static final ObjectFeature OLAP_GRID = OLAP_GRID_OBJECT_OBJ;
    /**
     * HAS_READ_ONLY_SECTIONS is the same object as READ_ONLY_OBJECT_FORMAT_OBJ, so == between them
     * is true and its toString is "readOnlyObjectFormatProperty".
     */
    public static final ObjectFeature HAS_READ_ONLY_SECTIONS = READ_ONLY_OBJECT_FORMAT_OBJ;


    /**
     * The code this instance stands for; final, so a shared instance never changes after class
     * initialization.
     */
    private final int value;

    private ObjectFeature(int value)
    {
        // Tests the same upper limit of 19 as isValidValue; for example new ObjectFeature(18)
        // passes the check and 19 fails it.
        Assertions.check(value < 19);
        this.value = value;
    }

    /**
     * Maps a code to its shared instance. A code outside 0 to 18 fails the assertion. If execution
     * continues, a new instance is returned that is not == to any constant. A code of 19 or more
     * also fails the constructor's assertion.
     */
    public static ObjectFeature fromValue(int value)
    {
        // Each case returns a preexisting field, so no allocation happens for a valid code; for
        // example fromValue(17) returns OBJECT_TEXT and fromValue(10) returns the same object as
        // OLAP_GRID.
        switch(value)
        {
            case VB_SYNTAX_FORMULA:
                return VB_SYNTAX_FORMULA_OBJ;
            case READ_ONLY_OBJECT_FORMAT:
                return READ_ONLY_OBJECT_FORMAT_OBJ;
            case LOCK_SIZE_POSITION_OBJECT_FORMAT:
                return LOCK_SIZE_POSITION_OBJECT_FORMAT_OBJ;
            case TEXTURE_PICTURE_CHART:
                return TEXTURE_PICTURE_CHART_OBJ;
            case GROUP_CHART:
                return GROUP_CHART_OBJ;
            case MAP_OBJECT:
                return MAP_OBJECT_OBJ;
            case SUBREPORT_REIMPORT:
                return SUBREPORT_REIMPORT_OBJ;
            case REPOSITORY_OBJECT:
                return REPOSITORY_OBJECT_OBJ;
            case CONDITIONAL_FORMATTING_FORMULA_IN_EMBEDDED_FIELDS:
                return CONDITIONAL_FORMATTING_FORMULA_OBJ;
            case READ_ONLY_REPORT:
                return READ_ONLY_REPORT_OBJ;
            case OLAP_GRID_OBJECT:
                return OLAP_GRID_OBJECT_OBJ;
            case OLAP_CHART:
                return OLAP_CHART_OBJ;
            case FONT:
                return FONT_OBJ;
            case SPECIAL_FIELD_CE_USER_ID:
                return SPECIAL_FIELD_CE_USER_ID_OBJ;
            case SPECIAL_FIELD_CE_USER_NAME:
                return SPECIAL_FIELD_CE_USER_NAME_OBJ;
            case SPECIAL_FIELD_CE_USER_TIME_ZONE:
                return SPECIAL_FIELD_CE_USER_TIME_ZONE_OBJ;
            case UNSUPPORTED_CHART_TYPE:
                return UNSUPPORTED_CHART_TYPE_OBJ;
            case 17:
                return OBJECT_TEXT;
            case 18:
                return CONTAINER_SECTION;
            default:
                Assertions.check(false);
                return new ObjectFeature(value);
        }

    }

    /**
     * Returns the code given at construction; for the alias fields this is the wrapped instance's
     * code, so OLAP_GRID.getValue() is 10.
     */
    public int getValue()
    {
        return value;
    }

    /**
     * True for 0 through 18. 19, which equals VALUE_COUNT, is excluded.
     */
    public static boolean isValidValue(int value)
    {
        // Agrees with fromValue's cases: every code it accepts has a shared instance.
        return(value >= 0 && value < 19);
    }

    /**
     * Names are camel case; for example, 12 gives "font". A value outside 0 to 18 fails the
     * assertion and yields an empty string.
     */
    public java.lang.String toString()
    {
        // Every shared instance, including the aliases, hits a case, so the fallback below only
        // matters for instances built by fromValue's default branch.
        switch(value)
        {
            case VB_SYNTAX_FORMULA:
                return "vbSyntaxFormula";
            case READ_ONLY_OBJECT_FORMAT:
                // Two names end in Property and differ from their constant names; for example code
                // 1 prints readOnlyObjectFormatProperty.
                return "readOnlyObjectFormatProperty";
            case LOCK_SIZE_POSITION_OBJECT_FORMAT:
                return "lockSizePositionObjectFormatProperty";
            case TEXTURE_PICTURE_CHART:
                return "texturePictureChart";
            case GROUP_CHART:
                return "groupChart";
            case MAP_OBJECT:
                return "mapObject";
            case SUBREPORT_REIMPORT:
                return "subreportReImport";
            case REPOSITORY_OBJECT:
                return "repositoryObject";
            case CONDITIONAL_FORMATTING_FORMULA_IN_EMBEDDED_FIELDS:
                return "conditionalFormattingFormulaInEmbeddedFields";
            case READ_ONLY_REPORT:
                return "readOnlyReport";
            case OLAP_GRID_OBJECT:
                return "olapGridObject";
            case OLAP_CHART:
                return "olapChart";
            case FONT:
                return "font";
            case SPECIAL_FIELD_CE_USER_ID:
                return "specialFieldCEUserID";
            case SPECIAL_FIELD_CE_USER_NAME:
                return "specialFieldCEUserName";
            case SPECIAL_FIELD_CE_USER_TIME_ZONE:
                return "specialFieldCEUserTimeZone";
            case UNSUPPORTED_CHART_TYPE:
                return "unsupportedChartType";
            case 17:
                return "objectText";
            case 18:
                return "containerSection";
            default:

                // After the assertion call, control falls out of the switch to the empty-string
                // return.
                Assertions.check(false);
        }
        return "";
    }
}
