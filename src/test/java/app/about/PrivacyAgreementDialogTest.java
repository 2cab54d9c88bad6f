package app.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.selvorix.R;
import kotlin.Unit;
import selvorix.LaunchState;
import sugar.WebViewActivity;

/** The privacy agreement dialog: agreeing goes on; the first refusal asks again, the second leaves; its links open the web page. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementDialogTest {
    private final AtomicInteger agreed = new AtomicInteger();
    private final AtomicInteger refused = new AtomicInteger();

    @Before
    public void setUp() {
        LaunchState.INSTANCE.markPrivacyAgreed(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ServiceRegistry.INSTANCE.getServices().remove(ImageStore.class);
    }

    private PrivacyAgreementDialog show(AppCompatActivity activity) {
        AgreementDialog dialog = AgreementDialog.INSTANCE.create(activity, () -> { agreed.incrementAndGet(); return Unit.INSTANCE; },
                () -> { refused.incrementAndGet(); return Unit.INSTANCE; });
        dialog.show();
        assertTrue(dialog.isShowing());
        return (PrivacyAgreementDialog) dialog;
    }

    @Test
    public void refusingTwiceLeavesAndAgreeingGoesOn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PrivacyAgreementDialog dialog = show(activity);
        View root = dialog.getDialog().getWindow().getDecorView();
        TextView disagree = root.findViewById(R.id.btn_disagree);

        disagree.performClick();
        assertTrue(dialog.isShowing());
        assertEquals(0, refused.get());
        assertEquals(View.VISIBLE, root.findViewById(R.id.titleView2).getVisibility());
        assertEquals(activity.getString(R.string.nc_camera_not_agree), disagree.getText().toString());

        disagree.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, refused.get());

        PrivacyAgreementDialog again = show(activity);
        again.getDialog().getWindow().getDecorView().findViewById(R.id.btn_agree).performClick();
        assertFalse(again.isShowing());
        assertEquals(1, agreed.get());
    }

    @Test
    public void thePrivacyLinkOpensTheStoresPage() {
        ServiceRegistry.INSTANCE.getServices().put(ImageStore.class, Proxy.newProxyInstance(ImageStore.class.getClassLoader(),
                new Class<?>[]{ImageStore.class}, (proxy, method, args) -> "privacyUrl".equals(method.getName()) ? "https://localhost/privacy.html" : null));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PrivacyAgreementDialog dialog = show(activity);
        TextView content = dialog.getDialog().getWindow().getDecorView().findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://localhost/privacy.html", web.getStringExtra("url"));
    }
}
