package app.font.color.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The text colour list: the text's colour comes preselected, a tap hands on the colour picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the list needs no app start
public class TextColorListTest {

    @Test
    public void currentColourIsPreselectedAndATapPicksAnother() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager adapter = new AdManager();
        adapter.setColors(new ArrayList<>(Arrays.asList(Color.WHITE, Color.RED, Color.BLUE)));
        adapter.selectColor(Color.BLUE);
        assertEquals(2, adapter.selectedPosition);
        adapter.selectColor(Color.GREEN);
        assertEquals(2, adapter.selectedPosition);

        final int[] picked = {0};
        adapter.setListener(color -> picked[0] = color);
        FrameLayout parent = new FrameLayout(app);
        RecyclerView.ViewHolder red = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(red, 1);
        assertFalse(((AdManager.ColorViewHolder) red).getColorView().isSelected());

        red.itemView.performClick();
        assertEquals(Color.RED, picked[0]);
        assertEquals(1, adapter.selectedPosition);
        adapter.onBindViewHolder(red, 1);
        assertTrue(((AdManager.ColorViewHolder) red).getColorView().isSelected());
    }
}
