package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.LocalizedLabel;
import java.util.List;

public interface IAlerter extends IDesignElement {

    List<IAlerterItem> getAlerterItems(); // TODO(name)

    int getID(); // TODO(decl)

    String getPropertyByName(String text); // TODO(name)

    void setPropertyByName(String text, LocalizedLabel localizedLabel); // TODO(stmt)
}
