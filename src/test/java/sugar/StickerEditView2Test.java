package sugar;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.core.nativead.ui.config.RewardAdCounter;

@RunWith(RobolectricTestRunner.class)
public class StickerEditView2Test {

    @Test
    public void theUnlockGuideShowsTheRewardCountAndItsHandOnlyTheFirstTime() {
        StickerEditView2 first = new StickerEditView2(RuntimeEnvironment.getApplication(), null);
        first.setBlurryVisible(true);
        assertEquals(View.VISIBLE, first.unlockView.getVisibility());
        assertEquals(View.VISIBLE, first.guideImage.getVisibility());
        assertEquals(RewardAdCounter.INSTANCE.getTitle(), first.tipText.getText().toString());

        // a later editor shows the guide without the hand
        StickerEditView2 later = new StickerEditView2(RuntimeEnvironment.getApplication(), null);
        later.setBlurryVisible(true);
        assertEquals(View.VISIBLE, later.unlockView.getVisibility());
        assertEquals(View.GONE, later.guideImage.getVisibility());

        later.setBlurryVisible(false);
        assertEquals(View.GONE, later.unlockView.getVisibility());
    }
}
