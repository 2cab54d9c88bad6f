/*
 * Keeps the app's list of shader filters and a map from program name to status for those that
 * initialise into a usable state. init builds every filter, initialises each in list order and
 * records the usable ones, while destroy tears them all down and clears both collections.
 * needToInit links the two: init runs its body only once until destroy sets the flag again, so
 * init and destroy are meant to alternate. Logging happens only when debug is true, which it is
 * not by default.
 */
package app.gl.filter.shader;

import android.util.Log;

import app.gl.filter.shader.blend.AddBlendFilter;
import app.gl.filter.shader.blend.AverageBlendFilter;
import app.gl.filter.shader.blend.ColorBlendFilter;
import app.gl.blend.ColorBurnBlendFilter;
import app.gl.blend.DifferenceBlendFilter;
import app.gl.blend.DivideBlendMode;
import app.gl.filter.shader.blend.ExclusionBlend;
import app.gl.blend.HardLightBlendFilter;
import app.gl.blend.HardMixBlendMode;
import app.gl.filter.shader.blend.HueBlendFilter;
import app.gl.blend.LighterColorBlendFilter;
import app.gl.blend.LinearBurnBlendFilter;
import app.gl.filter.shader.blend.LuminosityBlendFilter;
import app.gl.filter.shader.blend.MaskBlendFilter;
import app.gl.filter.shader.blend.MultiplyBlend;
import app.gl.blend.NormalBlendMode;
import app.gl.filter.shader.blend.OpacityBlendFilter;
import app.gl.blend.OverlayBlendFilter;
import app.gl.blend.PinLightBlendFilter;
import app.gl.blend.ScreenBlendMode;
import app.gl.filter.shader.blend.SoftLightBlend;
import app.gl.filter.shader.blend.SaturationBlendFilter;
import app.gl.filter.shader.blend.ColorDodgeBlend;
import app.gl.filter.shader.blend.DarkenBlend;
import app.gl.filter.shader.blend.DarkerColorBlend;
import app.gl.filter.shader.blend.LightenBlend;
import app.gl.filter.shader.blend.LinearDodgeBlend;
import app.gl.filter.shader.blend.LinearLightBlend;
import app.gl.filter.shader.blend.SubtractBlendFilter;
import app.gl.blend.VividLightBlendFilter;

import java.util.ArrayList;
import java.util.Hashtable;

import kotlin.jvm.internal.Intrinsics;

public final class ShaderManager {

    public String className;

    public String tag;

    /**
     * When true, init, destroy and each filter's usability are logged through android.util.Log
     * under tag.
     */
    public boolean debug;

    /**
     * True after construction and after destroy; init clears it before building, so a repeated
     * init adds no duplicate filters.
     */
    public boolean needToInit;

    /**
     * Holds only filters whose canUse was true after init; a later filter with the same program
     * name overwrites an earlier entry.
     */
    public final Hashtable<String, Integer> statusMap;

    /**
     * Owns the filter instances; list order fixes the order of the init and destroy calls.
     */
    public final ArrayList<Callback2> filters;

    public final boolean isDebug() {
        return this.debug;
    }

    public final String getClassName() {
        return this.className;
    }

    public final String getTag() {
        return this.tag;
    }

    /**
     * Returns the live map rather than a copy, so callers see it emptied by destroy.
     */
    public final Hashtable<String, Integer> getStatusMap() {
        return this.statusMap;
    }

    public ShaderManager() {
        String tempName = ShaderManager.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(tempName, "this.javaClass.simpleName");
        className = tempName;
        tag = "jdoe";
        needToInit = true;
        statusMap = new Hashtable<>();
        filters = new ArrayList<>();
    }

    /**
     * Synchronized so that two threads calling init together cannot both see needToInit true and
     * build the list twice.
     */
    public final synchronized void init() {
        if (isDebug()) {
            Log.w(getTag(), getTag() + ' ' + getClassName() + " init needToInit = " + needToInit);
        }
        if (!needToInit) return;
        // The flag drops before any filter is built, so if a constructor or a filter's init
        // throws, later init calls return early with a partial list until destroy resets it.
        needToInit = false;
        filters.add(new BokehBlurFilter());
        filters.add(new BrightnessFilter());
        filters.add(new ColorBorderFilter());
        filters.add(new ColorFilter2());
        filters.add(new AdEventCallback());
        filters.add(new ContrastFilter());
        filters.add(new EraseFilter());
        filters.add(new StringDecoder());
        filters.add(new GlitchAFilter());
        filters.add(new ProgressRequestBody());
        filters.add(new GroundTileFilter());
        filters.add(new HighlightsFilter());
        filters.add(new HueFilter());
        filters.add(new LutFilter());
        filters.add(new AdEventDispatcher());
        filters.add(new MaskFilter());
        filters.add(new MotionBlurFilter());
        filters.add(new NoInputFilter());
        // BaseAdLoader is registered as a filter of its own, besides its subclasses above.
        filters.add(new BaseAdLoader());
        filters.add(new PixelationFilter());
        filters.add(new PointV0Filter());
        filters.add(new LoadMoreAdapter());
        filters.add(new RadialSpinBlurFilter());
        filters.add(new RadialZoomBlurFilter());
        filters.add(new SaturationFilter());
        filters.add(new ShadowsFilter());
        filters.add(new ShapeFilter());
        filters.add(new SharpnessFilter());
        filters.add(new TemperatureFilter());

        // blend
        filters.add(new MultiplyBlend());
        filters.add(new ColorBurnBlendFilter());
        filters.add(new ColorBlendFilter());
        filters.add(new ExclusionBlend());
        filters.add(new SoftLightBlend());
        filters.add(new DifferenceBlendFilter());
        filters.add(new DivideBlendMode());
        filters.add(new HueBlendFilter());
        filters.add(new HardLightBlendFilter());
        filters.add(new HardMixBlendMode());
        filters.add(new LuminosityBlendFilter());
        filters.add(new LighterColorBlendFilter());
        filters.add(new LinearBurnBlendFilter());
        filters.add(new AddBlendFilter());
        filters.add(new SubtractBlendFilter());
        filters.add(new MaskBlendFilter());
        filters.add(new NormalBlendMode());
        filters.add(new OverlayBlendFilter());
        filters.add(new PinLightBlendFilter());
        filters.add(new OpacityBlendFilter());
        filters.add(new ScreenBlendMode());
        filters.add(new SaturationBlendFilter());
        filters.add(new DarkenBlend());
        filters.add(new LightenBlend());
        filters.add(new DarkerColorBlend());
        filters.add(new ColorDodgeBlend());
        filters.add(new LinearDodgeBlend());
        filters.add(new LinearLightBlend());
        filters.add(new AverageBlendFilter());
        filters.add(new VividLightBlendFilter());

        // initialise every filter and record the status of the usable ones by name
        for (Callback2 filter : filters) {
            // canUse is asked only after init, so the recorded status reflects the outcome of each
            // filter's own initialisation.
            filter.init();

            if (filter.canUse()) {
                statusMap.put(filter.getProgramName(), filter.getStatus());
            }

            if (isDebug()) {
                Log.d(getTag(), getTag() + ' ' + getClassName() + ' ' + filter.getName() + " can use = " + filter.canUse());
            }
        }
    }

    /**
     * Calls destroy on every filter before clearing the list, so none is dropped before its own
     * destroy has run; on an empty list only the collections and the flag are reset.
     */
    public final void destroy() {
        if (isDebug()) {
            Log.w(getTag(), getTag() + ' ' + getClassName() + " destroy needToInit = " + needToInit);
        }
        for (Callback2 filter : filters) {
            filter.destroy();
        }
        filters.clear();
        statusMap.clear();
        // Re-arms init so the next call creates fresh filter instances.
        needToInit = true;
    }
}
