package app.gl.transition.editor.menu.items.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import com.abc.camera.text.widget.BackgroundedEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.base.callback.Callback;
import app.font.color.FontListAdapter;
import app.panel.core.TextPanel;

/**
 * The editor menu's text entry: the text panel. The text is typed in its box, its font picked from the font list (the
 * default font, then the fonts saved under files/fonts, which the font loader reads); each change hands the text's
 * picture, in its font and colour, to the host, which places it on the photo. Its close and OK go to the host.
 */
public class TextItemBuilder extends TextPanel<TextItemBuilder.Host> {

    /** The text panel's host: it shows the text's picture on the photo, and closes or keeps it. */
    public interface Host extends Callback {
        void onTextChanged(Bitmap picture);
    }

    public BackgroundedEditText input;
    public FontListAdapter fonts;

    @Override
    public int getLayoutId() {
        return R.layout.text_panel;
    }

    @Override
    public void initViews() {
        Context context = rootView.getContext();
        input = rootView.findViewById(R.id.text_panel_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setText(s.toString());
                publish();
            }
        });
        fonts = new FontListAdapter();
        fonts.setData(fontNames(context));
        fonts.setOnFontSelectListener((typeface, index) -> {
            input.setTypeface(typeface);
            publish();
        });
        RecyclerView list = rootView.findViewById(R.id.text_panel_fonts);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(fonts);
        rootView.findViewById(R.id.text_panel_close).setOnClickListener(v -> operation.close());
        rootView.findViewById(R.id.text_panel_ok).setOnClickListener(v -> operation.onConfirm());
    }

    /** The default font first, then the saved fonts by name. */
    public static ArrayList<String> fontNames(Context context) {
        ArrayList<String> names = new ArrayList<>();
        names.add(context.getString(R.string.default_font));
        String[] saved = new File(context.getFilesDir(), "fonts").list();
        if (saved != null) {
            Arrays.sort(saved);
            names.addAll(Arrays.asList(saved));
        }
        return names;
    }

    /** The text's picture, line by line in the box's font and colour, to the host (none while the text is empty). */
    public void publish() {
        if (operation == null || TextUtils.isEmpty(text)) {
            return;
        }
        TextPaint paint = new TextPaint(input.getPaint());
        paint.setColor(input.getCurrentColor());
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width)).build();
        Bitmap picture = Bitmap.createBitmap(Math.max(1, width), Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(picture));
        operation.onTextChanged(picture);
    }
}
