package com.torvevia.rebean.wi.internal.rom;

import java.util.List;

public interface IFoldExceptions {

    List<String> getKeys(); // TODO(decl)

    List<List<String>> getValues(); // TODO(decl)
}
