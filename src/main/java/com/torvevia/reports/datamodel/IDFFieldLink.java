package com.torvevia.reports.datamodel;

public interface IDFFieldLink
{
    public class LinkType
    {
        public static final IDFFieldLink.LinkType And = null;
        public static final IDFFieldLink.LinkType Divide = null;
        public static final IDFFieldLink.LinkType Equal = null;
        public static final IDFFieldLink.LinkType GreaterOrEqual = null;
        public static final IDFFieldLink.LinkType GreaterThan = null;
        public static final IDFFieldLink.LinkType LessOrEqual = null;
        public static final IDFFieldLink.LinkType LessThan = null;
        public static final IDFFieldLink.LinkType Minus = null;
        public static final IDFFieldLink.LinkType Multiply = null;
        public static final IDFFieldLink.LinkType NotEqual = null;
        public static final IDFFieldLink.LinkType Or = null;
        public static final IDFFieldLink.LinkType Plus = null;
        public Object value() { return null; }
        public static IDFFieldLink.LinkType valueOf(int value) { return null; }
    }
    IDFField getDestField();
    IDFFieldLink.LinkType getLinkType();
    IDFField getSrcField();
}
