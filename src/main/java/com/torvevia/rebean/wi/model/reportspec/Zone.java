package com.torvevia.rebean.wi.model.reportspec;

public class Zone {

    public Zone(CapType capType, CapType capType2) {
    }

    public Zone(CapType capType, CapType capType2, Object value, Object value2) {
    }

    public IAxisBreak getHBreak() { return null; } // TODO(fixed)

    public CapType getHType() { return null; } // TODO(fixed)

    public Object getHorizontalBreak() { return null; } // TODO(?ARG)

    public Object getHorizontalType() { return null; } // TODO(?ARG)

    public IAxisBreak getVBreak() { return null; } // TODO(fixed)

    public CapType getVType() { return null; } // TODO(fixed)

    public Object getVerticalBreak() { return null; } // TODO(?ARG)

    public Object getVerticalType() { return null; } // TODO(?ARG)

    public void setHBreak(IAxisBreak axisBreak) {} // TODO(stmt)

    public void setVBreak(IAxisBreak axisBreak) {} // TODO(stmt)
}
