/*
 * Gets, sets and copies a paragraph's indent and spacing. The first-line, left and right indents
 * are ints, and the line spacing is a double whose meaning is chosen by a LineSpacingType.
 */
package com.dranetor.sdk.occa.report.definition;

public interface IIndentAndSpacingFormat
{

    public void copyTo(Object destObject, boolean deepCopy);

    public int getFirstLineIndent();

    public int getLeftIndent();

    public double getLineSpacing();

    public LineSpacingType getLineSpacingType();

    public int getRightIndent();

    public void setFirstLineIndent(int firstLineIndent);

    public void setLeftIndent(int leftIndent);

    public void setLineSpacing(double lineSpacing);

    public void setLineSpacingType(LineSpacingType lineSpacingType);

    public void setRightIndent(int rightIndent);
}
