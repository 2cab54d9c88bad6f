package app.font.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Picking a font in the text editor's font list: the row shows the name, a tap hands on its typeface. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the list needs no app start
public class FontListAdapterTest {

    @Test
    public void tappingTheDefaultFontSelectsItAndHandsOnTheBoldSystemFont() {
        Application app = RuntimeEnvironment.getApplication();
        FontListAdapter adapter = new FontListAdapter();
        adapter.setData(new ArrayList<>(Arrays.asList("Brush.ttf", app.getString(R.string.default_font))));
        final Typeface[] picked = new Typeface[1];
        final int[] index = {-1};
        adapter.setOnFontSelectListener((typeface, i) -> {
            picked[0] = typeface;
            index[0] = i;
        });

        FrameLayout parent = new FrameLayout(app);
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals("Brush", ((TextView) first.itemView.findViewById(R.id.font_view)).getText().toString());

        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        second.itemView.performClick();

        assertEquals(1, index[0]);
        assertSame(Typeface.DEFAULT_BOLD, picked[0]);
        assertEquals(1, adapter.selectedPosition);
        adapter.onBindViewHolder(second, 1);
        assertTrue(second.itemView.findViewById(R.id.font_view).isSelected());
    }
}
