package app.age.module.fusion;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.loader.ChangeFaceApi;
import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.FusionFragment;
import app.ads.loader.StyleConfig;
import app.net.api.ApiException;
import cn.selvorix.R;

/**
 * The face score page of photo_age (FusionFormBuilder.buildGrowOldPreview builds it): the photo, and for
 * each face the face server finds its score and its age; a photo without a face gets the no-face prompt.
 */
public final class GrowOldPreviewFragment extends FusionFragment {
    public List<FaceAnalysisResult> faces = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        setContentView(R.layout.fragment_fusion_result);
        parseArguments();
        initStyle();
        worker.execute(() -> {
            Bitmap photo = BitmapFactory.decodeFile(imagePath);
            handler.post(() -> {
                sourceBitmap = photo;
                handleResult(photo != null);
            });
        });
    }

    @Override
    public void showResultBitmap(Bitmap bitmap) {
        ((ImageView) getContentView().findViewById(R.id.iv_fusion_result)).setImageBitmap(bitmap);
    }

    /** The photo is shown: the face server scores its faces. */
    @Override
    public void handleSuccess() {
        showLoading(0);
        worker.execute(() -> {
            List<FaceAnalysisResult> found;
            try {
                found = ChangeFaceApi.INSTANCE.requestAppearanceScore(imagePath, null, false, StyleConfig.INSTANCE.getStyleLabelRes(extraType)).getItems();
            } catch (ApiException e) {
                found = null;
            }
            List<FaceAnalysisResult> result = found;
            handler.post(() -> showScores(result));
        });
    }

    public void showScores(List<FaceAnalysisResult> found) {
        if (!canShowResult()) {
            return;
        }
        if (dialogHelper != null) {
            dialogHelper.dismiss();
        }
        faces = found == null ? new ArrayList<>() : found;
        TextView tip = getContentView().findViewById(R.id.tv_fusion_tip);
        if (found == null) {
            tip.setText(R.string.intenet_error);
            tip.setVisibility(View.VISIBLE);
            return;
        }
        if (faces.isEmpty()) {
            showPromptDialog(0);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (FaceAnalysisResult face : faces) {
            if (text.length() > 0) {
                text.append('\n');
            }
            // the face server's score is kept in the expression field, its age in the beauty field (ChangeFaceApi.parseFaceResult)
            text.append(getString(R.string.face_score_result, face.getExpression(), face.getBeauty()));
        }
        tip.setText(text);
        tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleError() {
    }

    @Override
    public void handleClick() {
    }

    @Override
    public void handleImpression() {
    }

    @Override
    public void handleClose() {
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
