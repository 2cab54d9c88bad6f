/*
 * Implements the picture-selector library's engine factory, which hands the library the engines it
 * asks for. Image loading is served by the shared Glide-backed loader singleton. Results and
 * cancellation go to a listener that ignores them, and layouts come from a switch on integer type
 * codes. Every other engine factory method returns null, so no compression, custom data loading,
 * video, bridge loader, sandbox or URI-to-file engine is supplied.
 */
package app.image.loader;

import android.content.Context;

import cn.selvorix.R;

import com.luck.picture.lib.basic.IBridgeLoaderFactory;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ExtendLoaderEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class AdEventCallback implements PictureSelectorEngine {

    @Override
    public ImageEngine createImageLoaderEngine() {
        // Returns the same shared instance on every call rather than creating a new loader.
        return GlideImageLoader.getInstance();
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        // A new anonymous listener is built on each call. Both callbacks have empty bodies, so
        // selected media and cancellation are dropped here.
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> datas) {

            }

            @Override
            public void onCancel() {

            }
        };
    }

    @Override
    public OnInjectLayoutResourceListener createLayoutResourceListener() {
        return new OnInjectLayoutResourceListener() {
            // layout resource for each item type, 0 for unknown types
            @Override
            public int getLayoutResourceId(Context context, int adType) {
                // The context argument is never read; only the type code picks the layout. For
                // example, 6 yields R.layout.yd, while 4, 5, 8 or any negative code falls through
                // to the default 0.
                switch (adType) {
                    case 1:
                        return R.layout.yh;
                    case 2:
                        return R.layout.yg;
                    case 3:
                        return R.layout.yi;

                    case 6:
                        return R.layout.yd;
                    case 7:
                        return R.layout.yk;
                    case 9:
                        return R.layout.yj;
                    default:
                        return 0;
                }
            }
        };
    }

    @Override
    public CompressEngine createCompressEngine() {
        // This and the methods below return null for every remaining engine, so callers receive no
        // instance for these roles.
        return null;
    }

    @Override
    public CompressFileEngine createCompressFileEngine() {
        return null;
    }

    @Override
    public ExtendLoaderEngine createLoaderDataEngine() {
        return null;
    }

    @Override
    public VideoPlayerEngine createVideoPlayerEngine() {
        return null;
    }

    @Override
    public IBridgeLoaderFactory onCreateLoader() {
        return null;
    }

    @Override
    public SandboxFileEngine createSandboxFileEngine() {
        return null;
    }

    @Override
    public UriToFileTransformEngine createUriToFileTransformEngine() {
        return null;
    }
}
