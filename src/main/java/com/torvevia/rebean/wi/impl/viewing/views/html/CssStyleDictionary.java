/*
 * Turns the report's style dictionary XML into CSS for an HTML viewing page, then answers later
 * lookups about those styles. GenerateCssStyles walks the shared reader from its current position.
 * Each style element opens a ".s<sid>{" rule, and nested font, border, background, valign and
 * halign elements add declarations to it, while hyperlink colour elements collect anchor rules in
 * a separate buffer. The closing styledict element flushes everything to the writer and ends the
 * walk. During the walk it records each style's parent, vertical alignment and computed line
 * height. GenerateCssClassSelectors, getVerticalAlignPos and getLineHeight read these afterwards,
 * so they can only answer for styles already generated.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.markup.HtmlException;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.util.Hashtable;
import java.util.Map;

/**
 * This class represents the CSS portion of a BO viewing page.
 */
public final class CssStyleDictionary extends StyleDictionary {

    private static final ILogger LOGGER = LoggerFactory.getLogger(StyleDictionary.class);

    // Hashtables which will be used to search a given styles parent style when
    // building the chain of CSS class selectors.
    private final Hashtable<String, String> parentStyleIds = new Hashtable<String, String>();

    // Hashtables which is the helper of style inheritance
    private final Hashtable<String, String> verticalAlign = new Hashtable<String, String>();

    // Hashtable which is a helper to map each style to explicit Line Height (e.g. 14px)
    private final Map<String, Integer> lineHeightPerStyle = new Hashtable<String, Integer>();

    // HtmlPageGenerator reference
    private HtmlPageGeneratorBase htmlGenerator;

    /**
     * Takes the generator's reader, writer, name table and arguments into the inherited fields, so
     * style parsing continues on the generator's XML stream and writes into its output. A null
     * generator is rejected with IllegalArgumentException.
     */
    public CssStyleDictionary(HtmlPageGeneratorBase htmlGenerator) {
        if (null == htmlGenerator) {
            throw new IllegalArgumentException("htmlGenerator");
        }

        reader = htmlGenerator.getReader();
        writer = htmlGenerator.getWriter();
        nameTable = htmlGenerator.getNameTable();
        arguments = htmlGenerator.getArguments();
        this.htmlGenerator = htmlGenerator;
    }

    /**
     * Retieves the style xml document and generates the CSS rules and style sheets.
     */
    @Override
    public void GenerateCssStyles() {
        // Id of the style element currently open. The font and valign branches key their per-style
        // maps by it, so those elements are expected to sit inside a style element.
        String sid = null;
        // Collects all the .s<sid> rules, which are written out only when the styledict end
        // element is reached.
        CssStyleBuilder style = new CssStyleBuilder(2048);
        // Anchor pseudo-class rules are kept apart from the class rules and are appended last,
        // inside the second style element.
        StringBuilder linkStyles = new StringBuilder(256);

        // For MSIE 9 the box-sizing rules for td and th are placed ahead of every class rule.
        if (arguments.isMsie9()) {
            style.append("td{box-sizing: border-box;}" + "th{box-sizing: border-box;}");
        }

        try {
            // Runs until the styledict end element breaks out of the loop; every other event just
            // advances the reader at the bottom of the loop.
            while (true) {
                if (XmlEventType.START_ELEMENT == reader.getEventType()) {
                    // style
                    if (nameTable.getView().getElements().getStyle() == reader.getName()) {
                        // Element names are compared by identity (==) against the name table's
                        // entries. The rule opened here, for example ".s7{", stays open for the
                        // nested elements until the style end element closes it.
                        sid = Strings.emptyForNull(reader.getAttributeValue("sid"));
                        style.incStyleNumber();
                        style.append(".s");
                        style.append(sid);
                        style.append('{');

                        // A non-empty parent is recorded for the class chain. The child also
                        // copies the parent's vertical alignment when one is recorded, which only
                        // works if the parent style came earlier in the stream; a later valign
                        // element inside this style overwrites the copied value.
                        String xmlAttribute = reader.getAttributeValue("parent");
                        if (!Strings.isEmpty(xmlAttribute)) {
                            parentStyleIds.put(sid, xmlAttribute);

                            // inheritance
                            if (Strings.nullForEmpty(verticalAlign.get(xmlAttribute)) != null) {
                                verticalAlign.put(sid, verticalAlign.get(xmlAttribute));
                            }
                        }
                    }
                    // font
                    else if (nameTable.getView().getElements().getFont() == reader.getName()) {
                        // Builds the font shorthand in the order style, variant, weight, size,
                        // family. For example italic="true", size="10", face="Arial" gives
                        // "font:italic normal normal 10px Arial;".
                        style.append("font:");
                        if (Strings.emptyForNull(reader.getAttributeValue("italic")).equals("true")) {
                            style.append(CssTags.Values.Italic);
                        } else {
                            style.append("normal");
                        }

                        style.append(' ');
                        style.append("normal"); // No option at present
                        style.append(' ');

                        if (Strings.emptyForNull(reader.getAttributeValue("bold")).equals("true")) {
                            style.append(CssTags.Values.Bold);
                        } else {
                            style.append("normal");
                        }
                        style.append(' ');

                        // The size is taken as a pixel count and is reused below to compute the
                        // line height.
                        String fontSize = reader.getAttributeValue("size");
                        if (!Strings.isEmpty(fontSize)) {
                            style.append(fontSize);
                            style.append(CssTags.Values.Px);
                            style.append(' ');
                        }

                        String xmlAttribute = reader.getAttributeValue("face");
                        if (!Strings.isEmpty(xmlAttribute)) {
                            style.append(xmlAttribute);
                        }
                        style.append(';');

                        // Line Height
                        if (!Strings.isEmpty(fontSize)) {
                            // A non-numeric size makes Integer.valueOf throw
                            // NumberFormatException. Line height is the size times 1.2, rounded
                            // half up: size 10 gives 10*1.2+0.5 = 12.5, truncated to 12px, and
                            // size 11 gives 13.7, truncated to 13px. The value is stored for
                            // getLineHeight.
                            Integer size = Integer.valueOf(fontSize);
                            if (0 < size) {
                                int lineHeight = (int) (size * CssTags.Constant.LeadingByPercentage + 0.5);
                                if (0 < lineHeight) {
                                    style.append(CssTags.Attributes.LineHeight);
                                    style.append(lineHeight);
                                    style.append(CssTags.Values.Px);
                                    style.append(';');
                                    lineHeightPerStyle.put(sid, lineHeight);
                                }
                            }
                        }

                        xmlAttribute = reader.getAttributeValue("rgb");
                        if (!Strings.isEmpty(xmlAttribute)) {
                            style.append(CssTags.Attributes.Color);
                            style.append(xmlAttribute);
                            style.append(';');
                        }

                        {
                            // A text-decoration declaration is always written, with "line-through
                            // " and/or "underline", or "none" when neither flag is "true". For
                            // example, both flags give "text-decoration:line-through underline;".
                            String strike = null;
                            String underline = null;

                            style.append(CssTags.Attributes.TextDecoration);
                            strike = Strings.emptyForNull(reader.getAttributeValue("strike"));
                            if (strike.equals("true")) {
                                style.append(CssTags.Values.LineThrough);
                                style.append(' ');
                            }

                            underline = Strings.emptyForNull(reader.getAttributeValue("underline"));
                            if (underline.equals("true")) {
                                style.append(CssTags.Values.Underline);
                            }

                            if (!strike.equals("true") && !underline.equals("true")) {
                                style.append(CssTags.Values.None);
                            }
                            style.append(';');
                        }
                    }
                    // border
                    else if (nameTable.getView().getElements().getBorder() == reader.getName()) {
                        // Side "all" selects the border shorthand, and any other side becomes
                        // "border-<side>". The prefix is kept so it can be repeated in front of
                        // several longhand declarations.
                        StringBuilder borderSide = new StringBuilder(24);
                        String xmlAttribute = Strings.emptyForNull(reader.getAttributeValue("side"));
                        if (xmlAttribute.equals("all")) {
                            borderSide.append(CssTags.Attributes.Borders);
                        } else {
                            borderSide.append(CssTags.Attributes.BorderMinus);
                            borderSide.append(xmlAttribute);
                        }

                        style.append(borderSide);
                        String borderStyle = Strings.emptyForNull(reader.getAttributeValue("style"));
                        String borderThick = Strings.emptyForNull(reader.getAttributeValue("thick"));
                        String borderColor = Strings.emptyForNull(reader.getAttributeValue("rgb"));

                        // A border is drawn when there is a visible style, a non-zero thickness or
                        // a colour; otherwise "<prefix>:none;" is written, for example
                        // "border:none;".
                        if ((!Strings.isEmpty(borderStyle) && !borderStyle.equals(CssTags.Values.None))
                                || (!Strings.isEmpty(borderThick) && !borderThick.equals("0"))
                                || !Strings.isEmpty(borderColor)) {
                            // Without a colour, width and style are written as longhands, with
                            // "plain" mapped to solid. For example side top, thick 2, style dashed
                            // gives "border-top-width:2px;border-top-style:dashed;".
                            if (Strings.isEmpty(borderColor)) {
                                if (!Strings.isEmpty(borderThick)) {
                                    style.append("-width:");
                                    style.append(borderThick);
                                    style.append(CssTags.Values.PixelUnit);
                                }
                                style.append(borderSide);

                                if (borderStyle.equals(CssTags.Values.None) || Strings.isEmpty(borderStyle)) {
                                    style.append("-style:");
                                    style.append(CssTags.Values.None);
                                } else if (borderStyle.equals("plain")) {
                                    style.append("-style:solid");
                                } else {
                                    style.append("-style:");
                                    style.append(borderStyle);
                                }
                            } else if (!Strings.isEmpty(borderThick)) {
                                style.append(':');
                                style.append(borderThick);

                                if (Strings.isEmpty(borderStyle) || borderStyle.equals(CssTags.Values.None)) {
                                    style.append("px ");
                                    style.append(CssTags.Values.None);
                                    style.append(' ');
                                } else if (borderStyle.equals("plain")) {
                                    style.append("px solid ");
                                } else {
                                    style.append("px ");
                                    style.append(borderStyle);
                                    style.append(' ');
                                }
                                style.append(borderColor);
                            }
                            // no border thick value indicates in inherit in
                            // which case we will override the color and style
                            else {
                                // For example side left with rgb #ff0000 gives
                                // "border-left-width:inherit;border-left-style:solid;border-left-color:#ff0000;".
                                style.append("-width:inherit;");
                                style.append(borderSide);
                                style.append("-style:solid;");
                                style.append(borderSide);
                                style.append("-color:");
                                style.append(borderColor);
                            }
                        } else {
                            style.append(':');
                            style.append(CssTags.Values.None);
                        }
                        style.append(';');
                    }
                    // background
                    else if (nameTable.getView().getElements().getBackground() == reader.getName()) {
                        // The background colour does not depend on the image. The image, repeat
                        // and position declarations below are all skipped when url is empty.
                        String xmlAttribute = reader.getAttributeValue("rgb");
                        if (!Strings.isEmpty(xmlAttribute)) {
                            style.append(CssTags.Attributes.BackgroundColor);
                            style.append(xmlAttribute);
                            style.append(';');
                        }

                        xmlAttribute = reader.getAttributeValue("url");
                        if (!Strings.isEmpty(xmlAttribute)) {
                            style.append(CssTags.Attributes.BackgroundImage);

                            style.append(CssTags.Values.Url);
                            // The report's own image schemes are resolved, and any other URL is
                            // written as given. In normal mode the generator supplies the image
                            // URL, with null becoming "".
                            if (xmlAttribute.startsWith("boimg://") || xmlAttribute.startsWith("bores://")
                                    || xmlAttribute.startsWith("boblob://")) {
                                if (!htmlGenerator.getMHtmlMode()) {
                                    if (null != arguments) {
                                        style.append(Strings.emptyForNull(htmlGenerator.getImageUrl(xmlAttribute)));
                                    }
                                } else {
                                    // In MHTML mode the raw URL is written after "cid:" and
                                    // registered as a resource id. The generator is cast to
                                    // MHtmlPageGenerator, so this mode has to come from that
                                    // class.
                                    style.append("cid:");
                                    MHtmlPageGenerator mhtmlGenerator = (MHtmlPageGenerator) htmlGenerator;
                                    if (null != mhtmlGenerator) {
                                        mhtmlGenerator.AddResourceId(xmlAttribute);
                                    }
                                    style.append(xmlAttribute);
                                }
                            } else {
                                style.append(xmlAttribute);
                            }
                            style.append(");");

                            // Repeat and position are read only when a type is given. "default"
                            // and "box" both mean no-repeat, "tile" means repeat, "htile" means
                            // repeat-x and "vtile" means repeat-y.
                            xmlAttribute = reader.getAttributeValue("type");
                            if (!Strings.isEmpty(xmlAttribute)) {
                                style.append(CssTags.Attributes.BackgroundRepeat);
                                if (xmlAttribute.equals("default") || xmlAttribute.equals("box")) {
                                    style.append(CssTags.Values.NoRepeat);
                                } else if (xmlAttribute.equals("tile")) {
                                    style.append(CssTags.Values.Repeat);
                                } else if (xmlAttribute.equals("htile")) {
                                    style.append(CssTags.Values.RepeatX);
                                } else if (xmlAttribute.equals("vtile")) {
                                    style.append(CssTags.Values.RepeatY);
                                }
                                style.append(';');

                                // Position is written as "<halign> <valign>", with "middle"
                                // translated to center. For example halign right and valign middle
                                // give "background-position:right center;".
                                String halign = Strings.emptyForNull(reader.getAttributeValue("halign"));
                                String valign = Strings.emptyForNull(reader.getAttributeValue("valign"));
                                if (!Strings.isEmpty(halign) || !Strings.isEmpty(valign)) {
                                    style.append(CssTags.Attributes.BackgroundPosition);
                                    style.append(halign);
                                    style.append(' ');

                                    if (valign.equals("middle")) {
                                        style.append(CssTags.Values.BackGroundAlignCenter);
                                    } else {
                                        style.append(valign);
                                    }
                                    style.append(';');
                                }
                            }
                        }
                    }
                    // hlinkcolor
                    else if (nameTable.getView().getElements().getHlinkColor() == reader.getName()) {
                        // Builds one anchor rule per element. For example state hover with rgb
                        // #0000ff gives "a:hover{color:#0000ff;}", and these rules end up after
                        // all class rules in the output.
                        String xmlAttribute = Strings.emptyForNull(reader.getAttributeValue("state"));

                        linkStyles.append(CssTags.Attributes.Anchor);
                        if (xmlAttribute.equals("link")) {
                            linkStyles.append(CssTags.Values.Link);
                        } else if (xmlAttribute.equals("visited")) {
                            linkStyles.append(CssTags.Values.Visited);
                        } else if (xmlAttribute.equals("active")) {
                            linkStyles.append(CssTags.Values.Active);
                        } else if (xmlAttribute.equals("hover")) {
                            linkStyles.append(CssTags.Values.Hover);
                        }
                        linkStyles.append('{');

                        xmlAttribute = reader.getAttributeValue("rgb");
                        if (!Strings.isEmpty(xmlAttribute)) {
                            linkStyles.append(CssTags.Attributes.Color);
                            linkStyles.append(xmlAttribute);
                        }
                        linkStyles.append(";}");
                    }
                    // vertical align
                    else if (nameTable.getView().getElements().getValign() == reader.getName()) {
                        // Recorded for getVerticalAlignPos and for later child styles that name
                        // this style as their parent. It replaces any value this style copied from
                        // its own parent.
                        String xmlAttribute = Strings.emptyForNull(reader.getAttributeValue("value"));
                        verticalAlign.put(sid, xmlAttribute);

                        style.append(CssTags.Attributes.VerticalAlign);
                        style.append(xmlAttribute);
                        style.append(';');
                    }
                    // horizontal align
                    else if (nameTable.getView().getElements().getHalign() == reader.getName()) {
                        // Written verbatim as text-align, unlike the background halign, which goes
                        // into background-position.
                        String xmlAttribute = Strings.emptyForNull(reader.getAttributeValue("value"));
                        style.append(CssTags.Attributes.TextAlign);
                        style.append(xmlAttribute);
                        style.append(';');
                    }
                } else if (XmlEventType.END_ELEMENT == reader.getEventType()) {
                    // style
                    if (nameTable.getView().getElements().getStyle() == reader.getName()) {
                        // Closes the rule that was opened at the style start element.
                        style.append('}');
                    } else if (nameTable.getView().getElements().getStyledict() == reader.getName()) {
                        // Reaching the end of the dictionary flushes the collected class rules. A
                        // second style element follows with fixed utility classes, the Msie-only
                        // td/th rules, an empty "div#pageContainer{}" rule and finally the anchor
                        // rules.
                        style.toWriter(writer);

                        writer.startElement("style");
                        writer.text(".ap{position:absolute;}"
                                + ".dt{table-layout:fixed;}" + ".nwt{white-space:nowrap;}"
                                + ".npd{padding:0px;}"
                                + ".dib{display:inline-block;}.db{display:block;}" + ".vai{vertical-align:inherit;}"
                                + ".tal{text-align:left;}" + ".rp{position:relative;}");

                        // Only the Msie user agent gets the rules that clear background images on
                        // table cells.
                        switch (arguments.getUserAgent()) {
                            case Msie:
                                writer.text("td{background-image:none;}");
                                writer.text("th{background-image:none;}");
                                break;
                            default:
                                break;
                        }
                        writer.text(CssTags.Constant.ClassSelectorForZoom);
                        writer.text("{}");
                        writer.text(linkStyles.toString());
                        writer.endElement("style");
                        // Leaves the loop without advancing, so the reader stays on the styledict
                        // end element.
                        break;
                    }
                }
                reader.next();
            }
        } catch (XmlException e) {
            // XML read errors are reported as an invalid server response, and HTML writer errors
            // are logged and rethrown as AssertException. In both cases the extra print and screen
            // styles are not written.
            throw ExceptionBuilder.make(
                    CommunicationExceptions.InvalidServerResponseException.class, e);
        } catch (HtmlException he) {
            LOGGER.log(Level.ERROR, "ScriptDictionary.GenerateCssStyles failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }

        // The media-specific styles follow only after a full pass that completed without an
        // exception.
        WriteExtraCssStyles();
    }

    /**
     * Generates the CSS class selectors (ie classnames) for a specific style general styles are attached to the
     * outermost element while highlights are attached to the innermost.
     * 
     * @param styleId
     * @param extraSelector
     * @return the class names
     */
    @Override
    public String GenerateCssClassSelectors(String styleId, int extraSelector) {
        // Rejects a call that has neither a style nor a positive selector. A null style with a
        // positive selector yields only the highlight class.
        if (null == styleId && 0 >= extraSelector) {
            throw new IllegalArgumentException("styleId and extraSelector");
        }

        StringBuilder className = new StringBuilder();
        // style
        if (!Strings.isEmpty(styleId)) {
            String currentSid = styleId;
            // Walks up the parent chain and prepends each ancestor, so the outermost comes first.
            // For example, style 3 with parent 2, whose parent is 1, builds "s1 s2 " and then
            // appends "s3", giving "s1 s2 s3". The walk ends at a style with no recorded parent.
            do {
                String parentSid = parentStyleIds.get(currentSid);
                if (!Strings.isEmpty(parentSid)) {
                    className.insert(0, 's');
                    className.insert(1, parentSid);
                    className.insert(1 + parentSid.length(), ' ');
                }
                currentSid = parentSid;
            } while (null != currentSid);
            className.append('s');
            className.append(styleId);
        }

        // highlights
        if (0 != extraSelector) {
            className.append(' ');
            className.append(CssSelector.GetClassSelector(extraSelector));
        }

        return className.toString();
    }

    @Override
    public String getVerticalAlignPos(String styleId) {
        // Includes values inherited from a parent at generation time, and returns "" for styles
        // with none. Hashtable.get throws NullPointerException on a null id.
        String vAlign = verticalAlign.get(styleId);
        if (vAlign != null) {
            return vAlign;
        }
        return "";
    }

    @Override
    public String GenerateInlineStyle(String styleId, int extraselector) {
        // No inline style text is produced; formatting reaches elements only through the class
        // selectors.
        return "";
    }

    /**
     * Write some extra styles used for full back compatibility and browser interop.
     */
    private void WriteExtraCssStyles() {
        // Writes two media-specific style elements. For print, .ovh lets content overflow and .bc
        // is empty; for screen, .ovh clips content, .bc collapses table borders and spans align to
        // the baseline.
        try {
            writer.startElement("style");
            writer.attribute("media", "print");
            writer.text(".ovh{overflow:visible;}" + ".bc{}");
            writer.endElement("style");

            writer.startElement("style");
            writer.attribute("media", "screen");
            writer.text(".ovh{overflow:hidden;}.bc{" + CssTags.Values.BorderCollapse + "}"
                    + "span{" + CssTags.Attributes.VerticalAlign + "baseline" + ";}");
            writer.endElement("style");
        } catch (HtmlException he) {
            LOGGER.log(Level.ERROR, "ScriptDictionary.WriteExtraCssStyles failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }
    }

    @Override
    public int getLineHeight(String styleId) {
        // Returns the line height computed from the style's own font size, for example 12 for size
        // 10. It returns 0 when the id is null or no positive size was seen, and the value is not
        // inherited from parent styles.
        if ((styleId != null)) {
            Integer value = lineHeightPerStyle.get(styleId);
            if (value != null) {
                return value.intValue();
            }
        }
        return 0;
    }

}
