package com.dranetor.reports.formulas;

/**
 * A leaf that holds formula text that is written out as it is.
 */
public class TextNode extends LeafNode
{
    private final String text;

    public TextNode(String text)
    {
        super(ExpressionNodeType.Text);
        this.text = text;
    }

    public String getText()
    {
        return this.text;
    }
}
