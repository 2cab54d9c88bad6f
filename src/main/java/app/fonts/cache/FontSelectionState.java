package app.fonts.cache;

import app.graphics.picker.compat.settings.AppConfig;

public class FontSelectionState {
 public static String fontName;
 public static AppConfig.HdrMode hdrMode = AppConfig.HdrMode.NONE;
}
