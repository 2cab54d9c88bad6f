/*
 * Static shared state: fontName is null until assigned, and hdrMode starts at NONE.
 */
package app.fonts.cache;

import app.camera.core.base.settings.CaptureOptions;

public class FontSelectionState {
 public static String fontName;
 public static CaptureOptions.HdrMode hdrMode = CaptureOptions.HdrMode.NONE;
}
