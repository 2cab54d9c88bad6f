package app.feed.template.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import cn.selvorix.R;

import app.feed.moment.ugc.square.bean.FeedEntry;
import app.paging.BaseListAdapter;

/**
 * The market list's picture header (TemplateFeedAdapter's type 1792, layout tw): the picture's title, which the user
 * types, and its add, edit and delete entries, held back while the list is making the picture (updateFirstItem).
 */
public final class TemplateImageViewHolder extends BaseListAdapter.BaseViewHolder {
    private final EditText title;
    private final View add;
    private final View edit;
    private final View delete;
    private String path = "";

    public TemplateImageViewHolder(View view, Function0<Unit> onAdd, Function1<String, Unit> onTextChanged,
                                   Function1<String, Unit> onDelete, Function1<String, Unit> onEdit) {
        super(view);
        title = view.findViewById(R.id.template_image_title);
        add = view.findViewById(R.id.template_image_add);
        edit = view.findViewById(R.id.template_image_edit);
        delete = view.findViewById(R.id.template_image_delete);
        add.setOnClickListener(v -> onAdd.invoke());
        edit.setOnClickListener(v -> onEdit.invoke(path));
        delete.setOnClickListener(v -> onDelete.invoke(path));
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (title.hasFocus()) {
                    onTextChanged.invoke(s.toString());
                }
            }
        });
    }

    public void bind(FeedEntry entry, boolean isLoading) {
        path = String.valueOf(entry.data);
        title.setText(entry.title);
        add.setEnabled(!isLoading);
        edit.setEnabled(!isLoading);
        delete.setEnabled(!isLoading);
    }
}
