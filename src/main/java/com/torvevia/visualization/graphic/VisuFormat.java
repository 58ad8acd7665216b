/*
 * Holds an engine format as a pattern, the id of the factory meant for it, and the kind of value
 * it formats. All three are kept unchanged, and getObjectType answers FORMAT so the value can
 * stand wherever a property value is expected.
 */
package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuFormat extends VisuObject {

    /**
     * The kind of value the pattern formats; the two-argument constructor sets it to UNDEFINED.
     */
    public enum Type {
        UNDEFINED, NUMERIC, DATE;
    }

    private final String formatPattern;

    private final String formatFactoryId;

    private final Type type;

    public VisuFormat(String formatPattern, String formatFactoryId) {
        this(formatPattern, formatFactoryId, Type.UNDEFINED);
    }

    public VisuFormat(String formatPattern, String formatFactoryId, Type type) {
        this.formatPattern = formatPattern;
        this.formatFactoryId = formatFactoryId;
        this.type = type;
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.FORMAT;
    }

    public String getFormatPattern() {
        return formatPattern;
    }

    public String getFormatFactoryId() {
        return formatFactoryId;
    }
}
