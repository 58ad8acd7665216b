package com.dranetor.reports.formulas;

/**
 * A leaf that holds formula text that is kept as it is.
 */
public class TextNode extends LeafNode
{
    public TextNode(String valueInFormulaString)
    {
    }
}
