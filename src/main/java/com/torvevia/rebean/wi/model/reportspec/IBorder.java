package com.torvevia.rebean.wi.model.reportspec;

public interface IBorder {

    public interface IBottomBorder extends IBorder {
    }

    public interface ILeftBorder extends IBorder {
    }

    public interface IRightBorder extends IBorder {
    }

    public interface ITopBorder extends IBorder {
    }

    BorderType getBorderType(); // TODO(name)

    RGBColor getColor();

    BorderSize getSize();
}
