package app.feed.adapter2;

import java.util.LinkedHashMap;
import java.util.Map;

import app.crop.core.result.CropResultHolder;
import app.editor.core.page.label.model.LabelSettings;
import app.editor.core.page.main.SnapEditPresenter;

/**
 * The open photo editors, each under its page: what an edit screen hands back (its picture, with the
 * label settings the page passes on) goes to them.
 */
public final class EditSession {
    public static final EditSession instance = new EditSession();

    private final Map<Object, SnapEditPresenter> editors = new LinkedHashMap<>();
    private LabelSettings builder;

    private EditSession() {
    }

    public void register(Object page, SnapEditPresenter editor) {
        editors.put(page, editor);
    }

    public void unregister(Object page) {
        editors.remove(page);
    }

    public void setBuilder(LabelSettings builder) {
        this.builder = builder;
    }

    /** The edit screen's picture replaces each editor's photo, with the label settings set before. */
    public void applyChanges() {
        for (SnapEditPresenter editor : editors.values()) {
            editor.applyResult(CropResultHolder.INSTANCE.getBitmap(), builder, false);
        }
    }

    /** The handed-back picture is taken: the holder lets it go. */
    public void refresh() {
        CropResultHolder.INSTANCE.bitmap = null;
        CropResultHolder.INSTANCE.labelSettings = null;
    }

    /** Each editor shows its photo again. */
    public void show() {
        for (SnapEditPresenter editor : editors.values()) {
            editor.onResume();
        }
    }
}
