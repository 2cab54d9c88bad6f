/*
 * Keeps nine float image adjustments that can be loaded from JSON, reset to defaults, copied in
 * place or cloned. Brightness, contrast, temperature, saturation, sharpen and hue default to 1,
 * while highlights, shadows and vignette default to 0. reset() restores exactly the initial field
 * values, and copyFrom and copy move all nine fields, so the three paths stay in step. A caller
 * can chain reset() and then fromJson to rebuild a state in which any keys the JSON lacks keep
 * their defaults.
 */
package app.ads.filter;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class ImageAdjustments {
    /**
     * These four start at 1, the same value reset() writes back.
     */
    public float brightness = 1f;
    public float contrast = 1f;
    public float temperature = 1f;
    public float saturation = 1f;

    public float sharpen = 1f;
    public float hue = 1f;

    /**
     * Highlights and shadows start at 0, as reset() restores them.
     */
    public float highlights = 0f;
    public float shadows = 0f;
    /** The vignette's strength, 0 for none (the GL layer view's adjustments). */
    public float vignette = 0f;

    @NonNull
    @Override
    public String toString() {
        // Returns Object's identity string, not the adjustment values.
        return super.toString();
    }

    /**
     * optDouble yields NaN for a missing or non-numeric key, so each NaN check leaves that field
     * at its current value. A null object returns with nothing changed. Vignette has no key here
     * and keeps whatever it held.
     */
    public void fromJson(JSONObject jSONObject) {
        if (jSONObject == null)
            return;
        double optDouble = jSONObject.optDouble("brightness");
        if (!Double.isNaN(optDouble)) {
            brightness = (float) optDouble;
        }
        double optDouble2 = jSONObject.optDouble("contrast");
        if (!Double.isNaN(optDouble2)) {
            contrast = (float) optDouble2;
        }
        double optDouble3 = jSONObject.optDouble("saturation");
        if (!Double.isNaN(optDouble3)) {
            saturation = (float) optDouble3;
        }

        double optDouble4 = jSONObject.optDouble("temperature");
        if (!Double.isNaN(optDouble4)) {
            temperature = (float) optDouble4;
        }
        double optDouble5 = jSONObject.optDouble("sharpen");
        if (!Double.isNaN(optDouble5)) {
            sharpen = (float) optDouble5;
        }
        double optDouble6 = jSONObject.optDouble("shadows");
        if (!Double.isNaN(optDouble6)) {
            shadows = (float) optDouble6;
        }

        double optDouble7 = jSONObject.optDouble("hue");
        if (!Double.isNaN(optDouble7)) {
            hue = (float) optDouble7;
        }
        double optDouble8 = jSONObject.optDouble("highlights");
        if (!Double.isNaN(optDouble8)) {
            highlights = (float) optDouble8;
        }
    }

    public void reset() {
        brightness = 1f;
        contrast = 1f;
        temperature = 1f;
        saturation = 1f;

        sharpen = 1f;
        hue = 1f;

        highlights = 0f;
        shadows = 0f;
        vignette = 0f;
    }

    /**
     * A null source resets this instance to defaults instead of throwing.
     */
    public void copyFrom(ImageAdjustments imageAdjustments) {
        if (imageAdjustments == null) {
            reset();
            return;
        }
        brightness = imageAdjustments.brightness;
        contrast = imageAdjustments.contrast;
        temperature = imageAdjustments.temperature;
        saturation = imageAdjustments.saturation;

        sharpen = imageAdjustments.sharpen;
        hue = imageAdjustments.hue;

        highlights = imageAdjustments.highlights;
        shadows = imageAdjustments.shadows;
        vignette = imageAdjustments.vignette;
    }

    /**
     * Builds a separate instance with all nine values, so later changes to either one do not
     * affect the other.
     */
    public ImageAdjustments copy() {
        ImageAdjustments imageAdjustments = new ImageAdjustments();
        imageAdjustments.brightness = brightness;
        imageAdjustments.contrast = contrast;
        imageAdjustments.temperature= temperature;
        imageAdjustments.saturation = saturation;

        imageAdjustments.sharpen = sharpen;
        imageAdjustments.hue = hue;

        imageAdjustments.highlights = highlights;
        imageAdjustments.shadows= shadows;
        imageAdjustments.vignette = vignette;
        return imageAdjustments;
    }
}
