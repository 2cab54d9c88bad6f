package app.puzzle.adapter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The collage editor's bottom tools and background swatches: which tools follow the piece selection, what a swatch picks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PuzzleAdaptersTest {

    final Application app = RuntimeEnvironment.getApplication();

    private <VH extends RecyclerView.ViewHolder> VH bind(RecyclerView.Adapter<VH> adapter, int position) {
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));
        VH holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void singleLayoutHasNoReplaceAndOnlyPieceToolsFollowTheEnabledState() {
        assertEquals(6, new BottomEditAdapter(app, 1).getItemCount());
        BottomEditAdapter tools = new BottomEditAdapter(app, 0);
        assertEquals(7, tools.getItemCount());
        tools.setEnabled(false);
        View layoutTool = bind(tools, 0).itemView;
        View flipTool = bind(tools, 4).itemView;
        assertTrue(layoutTool.isEnabled());
        assertFalse(flipTool.isEnabled());
        assertEquals(0.5f, flipTool.getAlpha(), 0f);
        String[] clicked = new String[1];
        tools.setListener(name -> clicked[0] = name);
        bind(tools, 6).itemView.performClick();
        assertEquals(app.getString(cn.selvorix.R.string.replace), clicked[0]);
    }

    @Test
    public void clickingASwatchHandsOnItsColourAndSelectsIt() {
        BackgroundColorAdapter colors = new BackgroundColorAdapter(app);
        int[] picked = {0, -1};
        colors.setOnColorSelectedListener((color, position) -> { picked[0] = color; picked[1] = position; });
        BackgroundColorAdapter.ColorViewHolder swatch = bind(colors, 2);
        swatch.itemView.performClick();
        assertEquals(Color.parseColor(colors.colors[2]), picked[0]);
        assertEquals(2, picked[1]);
        assertEquals(2, colors.getSelectedPosition());
        assertEquals(View.VISIBLE, bind(colors, 2).selectedImage.getVisibility());
        assertEquals(View.GONE, bind(colors, 3).selectedImage.getVisibility());
    }
}
