package app.ads.core.module.loader;

import java.util.List;

import app.ads.core.module.loader.trick.model.Builder;

public interface FunctionGuideDialog {

    List<Builder> process(String first, String second, List<Builder> items);
}
