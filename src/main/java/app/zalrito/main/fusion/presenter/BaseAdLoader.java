package app.zalrito.main.fusion.presenter;

import android.graphics.Bitmap;

import java.util.List;

import age.fusion.Grade;
import app.ads.loader.FaceAnalysisResult;

/** The fusion page's presenter (SessionState): the photo's faces, the templates or options, the faces picked and the side shown. */
public interface BaseAdLoader {

    void loadData(String mapKey, boolean maintainStartKey, boolean isCompound);

    void showLoading();

    void loadFusionTypes(String type);

    List<String> getKeys();

    void detectFace(Bitmap bitmap, String fusionType, int maxFaces);

    void onFacesSelected(List<FaceAnalysisResult> results);

    void onToggle();

    Grade findItem(String value);
}
