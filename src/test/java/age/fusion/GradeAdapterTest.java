package age.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.paging.BaseListAdapter;
import cn.selvorix.R;

/** The age fusion grade list: each grade's icon by function, grade and gender, the selected one marked, a tap handed on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GradeAdapterTest {

    @Test
    public void bindsGradesMarksTheSelectedOneAndHandsOnTaps() {
        GradeAdapter adapter = new GradeAdapter("old_fusion");
        final Object[] tapped = new Object[2];
        adapter.setListener((position, item) -> {
            tapped[0] = position;
            tapped[1] = item;
        });
        Grade older = new Grade("g6", "-6", "60", "", "", true);
        Grade old = new Grade("g4", "-4", "40", "", "", false);
        adapter.getItems().add(older);
        adapter.getItems().add(old);
        adapter.updateSelection(old, Collections.emptyList());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        BaseListAdapter.BaseViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        BaseListAdapter.BaseViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);

        assertEquals("60", ((TextView) first.itemView.findViewById(R.id.b3d)).getText().toString());
        assertEquals(R.drawable.ail, Shadows.shadowOf(((android.widget.ImageView) first.itemView.findViewById(R.id.a00)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.agr, Shadows.shadowOf(((android.widget.ImageView) second.itemView.findViewById(R.id.a00)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.n1, Shadows.shadowOf(second.itemView.findViewById(R.id.rp).getBackground()).getCreatedFromResId());

        first.itemView.findViewById(R.id.rp).performClick();
        assertEquals(0, tapped[0]);
        assertSame(older, tapped[1]);
    }
}
