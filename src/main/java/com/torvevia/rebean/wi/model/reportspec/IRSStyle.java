package com.torvevia.rebean.wi.model.reportspec;

public interface IRSStyle extends IRSStyleAttributs {

    void setTextHorizontalAlignment(TextHAlign type);
}
