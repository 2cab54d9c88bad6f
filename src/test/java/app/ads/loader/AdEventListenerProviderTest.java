package app.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import adnetwork.PlaceholderAdNetwork;
import age.fusion.FaceFusionFragment;
import app.age.module.fusion.GrowOldPreviewFragment;
import app.camera.util.CameraConfig;
import app.camera.util.TimeThrottle;
import app.net.api.HttpApi;
import app.effect.panel.AdContainer;
import app.sync.FileUtils;
import app.usercenter.model.AdSwitch2;
import app.usercenter.model.VipManager;
import cn.selvorix.R;
import facecloud.FaceServerRule;
import selvorix.AdPreloader;
import selvorix.AdSdk;
import selvorix.LaunchState;
import sugar.CameraActivity;
import sugar.GrowOldActivity;

/** A face function from its link: the camera's shot on the function's result page, its cards, a locked card and its video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdEventListenerProviderTest {
    private static final String GENDER_REWARD = "PICKU2_CHANGE_SEX_Reward_VC8";

    @Rule
    public final FaceServerRule server = new FaceServerRule();

    @Before
    public void agreedInAnEarlierRun() {
        LaunchState.INSTANCE.markPrivacyAgreed(RuntimeEnvironment.getApplication());
    }

    @Before
    @After
    public void reset() {
        GrowOldActivity.lastClickTime = 0L;
        TimeThrottle.lastThrottledTime = 0L;
        VipManager.vipFlag = false;
        AdSdk.setVipState(true);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        AdPreloader.release(GENDER_REWARD);
        FileUtils.getFile(RuntimeEnvironment.getApplication(), AdSwitch2.CONFIG_FILE).delete();
        StyleConfig.INSTANCE.setRefundResult(null);
        AdContainer.INSTANCE.getPrefs().edit().clear().commit(); // the lists' load times outlive the test's app
        AdContainer.INSTANCE.clearAll();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The function's link opens the camera; its shot of a face goes to the function's result page. */
    private static AdEventListenerProvider shotFromLink(String function) throws Exception {
        return (AdEventListenerProvider) pageFromLink(function);
    }

    private static Fragment pageFromLink(String function) throws Exception {
        return pageFromLink(function, FaceServerRule.facePhoto());
    }

    private static Fragment pageFromLink(String function, Bitmap photo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GrowOldActivity hub = Robolectric.buildActivity(GrowOldActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://cn.selvorix/function_play")).putExtra("function", function)).setup().get();
        Intent toCamera = shadowOf(hub).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
        return shootPage(toCamera, photo);
    }

    private static AdEventListenerProvider shoot(Intent toCamera) throws Exception {
        return (AdEventListenerProvider) shootPage(toCamera);
    }

    private static Fragment shootPage(Intent toCamera) throws Exception {
        return shootPage(toCamera, FaceServerRule.facePhoto());
    }

    private static Fragment shootPage(Intent toCamera, Bitmap photo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        CameraConfig.getInstance().setFrontCamera(false);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        // the device's picture: a face
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        camera.onPictureTaken(jpeg.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = camera.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(page);
        return page;
    }

    private static ViewGroup cards(AdEventListenerProvider page) {
        return page.getContentView().findViewById(R.id.ll_fusion_cards);
    }

    private static int facePixel(String path) {
        return BitmapFactory.decodeFile(path).getPixel(45, 40);
    }

    @Test
    public void genderLinkShotShowsTheChangedFaceAndSavesIt() throws Exception {
        AdEventListenerProvider page = shotFromLink("change_gender");
        assertEquals("change_gender", page.extraType);
        // man, now, woman; a face that is not male gets the man card, made by the face server (a cool tint)
        waitFor(() -> page.resultPath != null && !page.loading);
        assertEquals(3, cards(page).getChildCount());
        assertSame(page.cards.get(0), page.selectedCard);
        int man = facePixel(page.resultPath);
        assertTrue("blue " + Color.blue(man), Color.blue(man) > 145);

        cards(page).getChildAt(2).performClick(); // woman: a warm tint
        waitFor(() -> page.resultPaths.containsKey("-6") && !page.loading);
        assertEquals(page.resultPaths.get("-6"), page.resultPath);
        int woman = facePixel(page.resultPath);
        assertTrue("red " + Color.red(woman), Color.red(woman) > 215 && Color.blue(woman) < 135);

        assertNull(page.savedPath);
        page.getContentView().findViewById(R.id.tv_fusion_save).performClick();
        assertEquals(80, BitmapFactory.decodeFile(page.savedPath).getWidth());
    }

    @Test
    public void theFunctionsCameraCropsTheShotSquareAsItsIntentAsks() throws Exception {
        // GrowOldActivity opens the camera with "crop" 1: the shot chain hands the page a square of the portrait shot
        Bitmap portrait = Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888);
        new android.graphics.Canvas(portrait).drawBitmap(FaceServerRule.facePhoto(), 0, 20, null);
        AdEventListenerProvider page = (AdEventListenerProvider) pageFromLink("change_gender", portrait);
        waitFor(() -> page.sourceBitmap != null);
        assertEquals(80, page.sourceBitmap.getWidth());
        assertEquals(80, page.sourceBitmap.getHeight());
    }

    @Test
    public void aCardBeyondTheUnlocksWaitsForItsVideo() throws Exception {
        File config = FileUtils.getFile(RuntimeEnvironment.getApplication(), AdSwitch2.CONFIG_FILE);
        config.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(config)) {
            out.write("juhe_total_controll_switch=1\n");
        }
        // the video watched on the unlock guide opened the camera unlocked (GrowOldActivityTest)
        Intent toCamera = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("extra_type", "change_gender").putExtra("form_source", "grow_old_page").putExtra("extra_arg1", true);
        AdEventListenerProvider page = shoot(toCamera);
        waitFor(() -> page.resultPath != null && !page.loading);
        assertSame(page.cards.get(0), page.selectedCard);
        AdSdk.INSTANCE.init(page.requireActivity(), Collections.singletonList(0));

        // the one unlock went to the card picked: the other waits for a video
        cards(page).getChildAt(2).performClick();
        assertSame(page.cards.get(2), page.lockedCard);
        assertSame(page.cards.get(0), page.selectedCard);
        assertTrue(page.getContentView().findViewById(R.id.tv_fusion_tip).isShown());
        shadowOf(Looper.getMainLooper()).idle(); // the video comes in and shows
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));
        waitFor(() -> page.resultPaths.containsKey("-6") && !page.loading);
        assertSame(page.cards.get(2), page.selectedCard);
        assertEquals(page.resultPaths.get("-6"), page.resultPath);

        // the picked card stays open, "now" is always the photo
        cards(page).getChildAt(0).performClick();
        assertEquals(page.resultPaths.get("6"), page.resultPath);
        cards(page).getChildAt(1).performClick();
        assertEquals(page.imagePath, page.resultPath);
    }

    @Test
    public void growOldLinkShowsTheAgeCardsAndMakesTheFaceOlder() throws Exception {
        server.addAgeTemplate("60\u5c81", "m60", 1).addAgeTemplate("60\u5c81", "w60", 2).addAgeTemplate("60\u5c81", "a60", 0);
        AdEventListenerProvider page = shotFromLink("grow_old");
        assertEquals("age_set", page.extraType);
        // a face that is not male: the women's and either's templates of the age, the first picked
        waitFor(() -> page.resultPath != null && !page.loading);
        assertEquals(2, cards(page).getChildCount());
        assertEquals("60\u5c81", ((android.widget.TextView) cards(page).getChildAt(1)).getText().toString());
        assertEquals("w60", page.selectedCard.getTapPosition());
        // the face of 18 made 60: dimmer and sepia
        int old = facePixel(page.resultPath);
        assertTrue("red " + Color.red(old) + " blue " + Color.blue(old), Color.red(old) < 170 && Color.blue(old) < 105);

        page.getContentView().findViewById(R.id.tv_fusion_save).performClick();
        assertEquals(80, BitmapFactory.decodeFile(page.savedPath).getWidth());
    }

    @Test
    public void growOldLinkWithAnAgeStepShowsTheCardsOfTheStepOlderAge() throws Exception {
        server.addAgeTemplate("30\u5c81", "w30", 2).addAgeTemplate("60\u5c81", "w60", 2);
        GrowOldActivity hub = Robolectric.buildActivity(GrowOldActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("xapplink://cn.selvorix/function_play")).putExtra("function", "grow_old")
                .putExtra("age", "42").putExtra("increase", "1")).setup().get();
        // the camera's page builder does not carry the age step: the camera hands it to the page after build()
        AdEventListenerProvider page = (AdEventListenerProvider) shootPage(shadowOf(hub).getNextStartedActivity());
        waitFor(() -> page.resultPath != null && !page.loading);
        // the face of 18, 42 years on: the 60 cards, not the nearest 30
        assertEquals("w60", page.selectedCard.getTapPosition());
    }

    @Test
    public void faceFusionLinkFusesTheFaceIntoATemplate() throws Exception {
        server.addFusionTemplate("10021006", "hot", "man", 1, 0x00FF00).addFusionTemplate("10021006", "hot", "woman", 0, 0xFF0000)
                .addFusionTemplate("10021006", "hot", "any", 2, 0x0000FF);
        FaceFusionFragment page = (FaceFusionFragment) pageFromLink("face_fusion");
        // a face that is not male: the women's and either's templates, the woman's picked; the face server blends in its red
        waitFor(() -> page.resultPath != null && !page.loading);
        assertEquals(2, cards(page).getChildCount());
        assertEquals("woman", page.selectedCard.getTapPosition());
        int fused = facePixel(page.resultPath);
        assertTrue("red " + Color.red(fused), Color.red(fused) > 200 && Color.blue(fused) < 120);

        cards(page).getChildAt(1).performClick(); // ads are off: every template is open
        waitFor(() -> page.resultPaths.containsKey("any") && !page.loading);
        assertTrue(Color.blue(facePixel(page.resultPath)) > 150);
        page.getContentView().findViewById(R.id.tv_fusion_save).performClick();
        assertEquals(80, BitmapFactory.decodeFile(page.savedPath).getWidth());
    }

    @Test
    public void multiFaceFusionWithoutTemplatesSaysThereIsNothingToPick() throws Exception {
        // the one-face category has a template; the several-faces category, which the page asks, has none
        server.addFusionTemplate("10021006", "hot", "woman", 0, 0xFF0000);
        Intent toCamera = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("extra_type", "face_fusion").putExtra("face_count", 2);
        FaceFusionFragment page = (FaceFusionFragment) shootPage(toCamera);
        assertEquals("multi_face_fusion", page.extraType);
        waitFor(() -> page.function.getFaces().size() == 1 && !page.loading);
        assertEquals(0, cards(page).getChildCount());
        assertNull(page.selectedCard);
        assertEquals(page.getString(R.string.fusion_no_options), ((TextView) page.getContentView().findViewById(R.id.tv_fusion_tip)).getText().toString());
    }

    @Test
    public void multiFaceFusionLinkFusesEachFaceWithItsTemplateFace() throws Exception {
        // a template of two women's faces, red and blue; the photo: two faces side by side
        server.addFusionTemplate("10021069", "hot", "pair", new int[]{2, 2}, new int[]{0xFF0000, 0x0000FF});
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 60, 140));
        for (int y = 20; y < 60; y++) {
            for (int x = 10; x < 40; x++) {
                photo.setPixel(x, y, Color.rgb(210, 150, 120));
                photo.setPixel(x + 60, y, Color.rgb(210, 150, 120));
            }
        }
        FaceFusionFragment page = (FaceFusionFragment) pageFromLink("multi_face_fusion", photo);
        assertEquals("multi_face_fusion", page.extraType);
        waitFor(() -> page.resultPath != null && !page.loading);
        assertEquals(2, page.sessionState.faces.size()); // found by the fusion presenter
        assertEquals("pair", page.selectedCard.getTapPosition());
        assertTrue(page.swapPresenter.getCachedId("pair").startsWith("m")); // the v1 call of several faces
        // the left face took the template's first face (red), the right one its second (blue)
        Bitmap fused = BitmapFactory.decodeFile(page.resultPath);
        int left = fused.getPixel(25, 40), right = fused.getPixel(85, 40);
        assertTrue("left " + Integer.toHexString(left), Color.red(left) > 200 && Color.blue(left) < 120);
        assertTrue("right " + Integer.toHexString(right), Color.blue(right) > 140 && Color.red(right) < 170);
    }

    @Test
    public void multiFaceTemplateWithoutFacesIsNotFused() throws Exception {
        // a several-faces template that lists no faces: nothing to pair, no call, the no-face tip
        server.addFusionTemplate("10021069", "hot", "bare", 2, 0xFF0000);
        FaceFusionFragment page = (FaceFusionFragment) pageFromLink("multi_face_fusion");
        waitFor(() -> page.selectedCard != null && !page.loading);
        assertNull(page.resultPath);
        assertNull(page.swapPresenter.getCachedId("bare"));
        assertEquals(page.getString(R.string.no_face_tip), ((TextView) page.getContentView().findViewById(R.id.tv_fusion_tip)).getText().toString());
    }

    @Test
    public void photoAgeLinkShowsTheFaceScoreAndAge() throws Exception {
        GrowOldPreviewFragment page = (GrowOldPreviewFragment) pageFromLink("photo_age");
        waitFor(() -> !page.faces.isEmpty());
        // the face server's own answer for the photo the page sent
        JSONObject given = HttpApi.post(server.host() + "v1/camera/changeface/appearance/score", ChangeFaceApi.INSTANCE.compressImageForUpload(page.imagePath),
                null, null, data -> ((JSONObject) data).optJSONArray("scores").optJSONObject(0), false);
        TextView tip = page.getContentView().findViewById(R.id.tv_fusion_tip);
        assertEquals(page.getString(R.string.face_score_result, given.optInt("score"), given.optInt("age")), tip.getText().toString());
        assertTrue(tip.isShown());
    }

    @Test
    public void aFaceFunctionWithTheFaceServerDownSaysTheRequestFailed() throws Exception {
        server.server().stop();
        AdEventListenerProvider page = shotFromLink("change_gender");
        TextView tip = page.getContentView().findViewById(R.id.tv_fusion_tip);
        waitFor(tip::isShown);
        assertEquals(page.getString(R.string.intenet_error), tip.getText().toString());
        assertTrue(page.cards.isEmpty());
    }

    @Test
    public void photoAgeWithTheFaceServerDownSaysTheRequestFailed() throws Exception {
        server.server().stop();
        GrowOldPreviewFragment age = (GrowOldPreviewFragment) pageFromLink("photo_age");
        TextView ageTip = age.getContentView().findViewById(R.id.tv_fusion_tip);
        waitFor(ageTip::isShown);
        assertEquals(age.getString(R.string.intenet_error), ageTip.getText().toString());
    }
}
