package app.ads.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.card.growold.AgeSetFunction;
import app.card.growold.BaseFunction;
import app.card.growold.CartoonPreviewFunction;
import app.card.growold.EffectParam;
import app.card.growold.FunctionFactory;
import app.card.growold.PreviewItem;
import app.card.growold.PreviewItemList;
import app.core.base.camera.storage.image.ImageSaver;
import app.net.api.ApiException;
import app.usercenter.model.AdSwitch2;
import cn.selvorix.R;

/**
 * The result page of a face function (BaseDialogFragment builds it for grow_old, younger, change_gender,
 * the cartoon styles and age_set): the photo, the function's option cards (FunctionFactory), the card
 * picked for the faces the face server finds, that card's picture from the face server, and saving it.
 * A card other than "now" (the photo itself) must be unlocked: the rewarded video watched on the way in
 * unlocks the function's count of cards, another video unlocks more; VIP or no ads opens them all.
 */
public class AdEventListenerProvider extends FusionFragment {
    public BaseFunction function;
    public List<FaceAnalysisResult> faces = new ArrayList<>();
    public final List<PreviewItem> cards = new ArrayList<>();
    // the pictures made so far, by card
    public final Map<String, String> resultPaths = new HashMap<>();
    public PreviewItem selectedCard;
    // the card waiting for a rewarded video
    public PreviewItem lockedCard;
    public String resultPath;
    public String savedPath;
    public boolean loading;
    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        setContentView(R.layout.fragment_fusion_result);
        parseArguments();
        initStyle();
        function = createFunction();
        if (function instanceof AgeSetFunction) {
            ((AgeSetFunction) function).setAgeStep(age, increase, extraId);
        }
        if (function instanceof CartoonPreviewFunction) {
            ((CartoonPreviewFunction) function).setFrom(formSource);
        }
        if (extraArg1) {
            // unlocked by the rewarded video on the way in
            function.grantUnlocks();
        }
        getContentView().findViewById(R.id.tv_fusion_save).setOnClickListener(v -> saveResult());
        if (StyleConfig.INSTANCE.getRefundResult() != null) {
            // the shot kept in memory, blurred behind the page while the face server works
            loadAndShowResult();
            return;
        }
        worker.execute(() -> {
            Bitmap photo = BitmapFactory.decodeFile(imagePath);
            handler.post(() -> {
                sourceBitmap = photo;
                if (!canShowResult()) {
                    return;
                }
                if (photo == null) {
                    handleResult(false);
                    return;
                }
                showResultBitmap(photo);
                handleSuccess();
            });
        });
    }

    // the page's function; the face fusion page (FaceFusionFragment) brings its templates' own
    public BaseFunction createFunction() {
        return FunctionFactory.createFunction(extraType);
    }

    private int selectMode() {
        return StyleConfig.INSTANCE.getStyleLabelRes(extraType);
    }

    /** The photo is shown: the face server looks for the faces, then the function's cards and its pick. */
    @Override
    public void handleSuccess() {
        setLoading(true);
        worker.execute(() -> {
            try {
                List<FaceAnalysisResult> found = ChangeFaceApi.INSTANCE.requestAppearanceScore(imagePath, null, false, selectMode()).getItems();
                handler.post(() -> onFaces(found));
            } catch (ApiException e) {
                handler.post(() -> onFailed(e));
            }
        });
    }

    public void onFaces(List<FaceAnalysisResult> found) {
        if (!canShowResult()) {
            return;
        }
        setLoading(false);
        faces = found == null ? new ArrayList<>() : found;
        if (faces.isEmpty() || faces.size() > function.getMaxValue()) {
            showPromptDialog(faces.size());
            if (faces.isEmpty()) {
                return;
            }
        }
        function.setFaces(faces);
        PreviewItemList list = function.getPreviewList();
        cards.clear();
        if (list.getItems() != null) {
            cards.addAll(list.getItems());
        }
        showCards();
        if (cards.isEmpty()) {
            showTip(getString(R.string.fusion_no_options));
            return;
        }
        select(function.pickCard(faces));
    }

    private void showCards() {
        LinearLayout row = getContentView().findViewById(R.id.ll_fusion_cards);
        row.removeAllViews();
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        for (PreviewItem card : cards) {
            View view;
            if (card.getIconRes() == 0) {
                // a template card (the age kinds) has no icon: its title ("30岁")
                TextView title = new TextView(requireContext());
                title.setText(card.getTitle());
                title.setTextColor(Color.GRAY);
                title.setGravity(android.view.Gravity.CENTER);
                view = title;
            } else {
                ImageView icon = new ImageView(requireContext());
                icon.setImageResource(card.getIconRes());
                view = icon;
            }
            view.setTag(card);
            view.setPadding(6, 6, 6, 6);
            view.setOnClickListener(v -> select(card));
            row.addView(view, new LinearLayout.LayoutParams(size, size));
        }
    }

    private void markSelected() {
        ViewGroup row = getContentView().findViewById(R.id.ll_fusion_cards);
        for (int i = 0; i < row.getChildCount(); i++) {
            View view = row.getChildAt(i);
            view.setBackgroundColor(view.getTag() == selectedCard ? Color.WHITE : Color.TRANSPARENT);
        }
    }

    /** A card tapped or picked: "now" shows the photo, an unlocked card its picture, a locked one asks for a video. */
    public void select(PreviewItem card) {
        if (card == null || loading) {
            return;
        }
        String key = card.getTapPosition();
        if ("0".equals(key)) {
            selectedCard = card;
            markSelected();
            showPicture(imagePath);
            return;
        }
        if (!function.isValid(card, AdSwitch2.shouldHideAd())) {
            lockedCard = card;
            showTip(getString(R.string.fusion_locked));
            loadAd();
            return;
        }
        selectedCard = card;
        markSelected();
        String made = resultPaths.get(key);
        if (made != null) {
            showPicture(made);
            return;
        }
        request(card);
    }

    public void request(PreviewItem card) {
        setLoading(true);
        EffectParam param = new EffectParam();
        param.setId(card.getTapPosition());
        param.setItems(faces);
        param.setCard(card);
        worker.execute(() -> {
            try {
                String id = function.buildPrompt(param);
                List<TricksBean> made = ChangeFaceApi.INSTANCE.requestRecordResult(id, selectMode()).getItems();
                String path = made.isEmpty() ? null : download(made.get(0).getUrl(), card.getTapPosition());
                handler.post(() -> showMade(card, path));
            } catch (ApiException e) {
                handler.post(() -> onFailed(e));
            }
        });
    }

    // the card's picture downloaded (null: none made)
    public void showMade(PreviewItem card, String path) {
        if (!canShowResult()) {
            return;
        }
        setLoading(false);
        if (path == null) {
            showTip(getString(R.string.no_face_tip));
            return;
        }
        resultPaths.put(card.getTapPosition(), path);
        if (selectedCard == card) {
            showPicture(path);
        }
    }

    public String download(String url, String key) {
        Context context = getContext();
        if (context == null) {
            // the page was left while the picture was made
            return null;
        }
        File file = new File(context.getCacheDir(), "fusion_" + extraType + "_" + key + "_" + Math.abs(imagePath.hashCode()) + ".jpg");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    private void onFailed(ApiException e) {
        if (!canShowResult()) {
            return;
        }
        setLoading(false);
        showTip(e.getMessage() == null || e.getMessage().isEmpty() ? getString(R.string.intenet_error) : e.getMessage());
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            showLoading(0);
        } else if (dialogHelper != null) {
            dialogHelper.dismiss();
        }
    }

    public void showTip(String text) {
        TextView tip = getContentView().findViewById(R.id.tv_fusion_tip);
        tip.setText(text);
        tip.setVisibility(View.VISIBLE);
    }

    private void showPicture(String path) {
        resultPath = path;
        getContentView().findViewById(R.id.tv_fusion_tip).setVisibility(View.GONE);
        ((ImageView) getContentView().findViewById(R.id.iv_fusion_result)).setImageBitmap(BitmapFactory.decodeFile(path));
        getContentView().findViewById(R.id.tv_fusion_save).setVisibility(path.equals(imagePath) ? View.GONE : View.VISIBLE);
    }

    /** The picture shown, as a new photo in the gallery. */
    public void saveResult() {
        if (resultPath == null) {
            return;
        }
        savedPath = ImageSaver.saveToGallery(requireContext(), BitmapFactory.decodeFile(resultPath));
        Toast.makeText(requireContext(), savedPath != null ? R.string.fusion_saved : R.string.no_face_tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResultBitmap(Bitmap bitmap) {
        ((ImageView) getContentView().findViewById(R.id.iv_fusion_result)).setImageBitmap(bitmap);
    }

    // the rewarded video was watched to its end: the waiting card is unlocked
    @Override
    public void handleClick() {
        function.grantUnlocks();
        PreviewItem card = lockedCard;
        lockedCard = null;
        if (card != null && canShowResult()) {
            select(card);
        }
    }

    @Override
    public void handleError() {
        if (canShowResult()) {
            Toast.makeText(requireContext(), R.string.fusion_no_video, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleImpression() {
        getContentView().findViewById(R.id.tv_fusion_tip).setVisibility(View.GONE);
    }

    // closed before its end: the card stays locked
    @Override
    public void handleClose() {
        lockedCard = null;
    }

    @Override
    public boolean shouldProceed(boolean flag) {
        return flag && canShowResult();
    }

    @Override
    public void onLazyDestroyView() {
        super.onLazyDestroyView();
        worker.shutdownNow();
    }
}
