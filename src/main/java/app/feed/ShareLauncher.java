/*
 * Opens the after-save screen for an edited image. A remote flag picks SavedPageActivity or
 * WatermarkSaveActivity, and paths, statistics and puzzle details go along as intent extras.
 * startPuzzle and startPuzzleWithArgs do the launching. The two default-argument methods fill
 * omitted values according to a bit mask, and the remaining overloads call them with fixed masks.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import sugar.CompletePageActivity;
import sugar.SavedPageActivity;
import sugar.WatermarkSaveActivity;

import app.config7.RemoteConfig;
import app.ui.model.DownloadRecord;

public final class ShareLauncher {

    public static final void startPuzzle(Context context,
                                         String filePath,
                                         String orginBitmapPath,
                                         DownloadRecord statistic,
                                         String puzzleType,
                                         int pictureCount,
                                         boolean showDone) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null or blank path on either side returns without starting anything, and the caller
        // gets no signal of it.
        if (filePath == null || StringsKt.isBlank(filePath) || orginBitmapPath == null || StringsKt.isBlank(orginBitmapPath)) {
            return;
        }
        Intent intent = null;
        // The remote flag selects the target activity; both targets receive the same extras.
        if (RemoteConfig.isSavedPageEnabled()) {
            intent = new Intent(context, SavedPageActivity.class);
        } else {
            intent = new Intent(context, WatermarkSaveActivity.class);
        }
        intent.putExtra("image_path", filePath);
        intent.putExtra("no_market_original_bitmap_cache_file_path", orginBitmapPath);
        // The record receives the negation of showDone and is changed in place, so the caller's
        // object sees it too. For example, passing showDone false sets the record's showDone to
        // true.
        if (statistic != null) {
            statistic.showDone = !showDone;
        }
        intent.putExtra("extra_statistic", statistic);
        intent.putExtra("puzzle_type", puzzleType);
        intent.putExtra("picture_count", pictureCount);
        context.startActivity(intent);
    }

    // Default-argument variant: each set bit in mask replaces the matching argument with its default.
    public static void startPuzzleWithArgsDefaults(Context context, String filePath, String orginBitmapPath, DownloadRecord statistic, String puzzleType, int pictureCount, int extraArg1, int extraArg2, int mask, Object marker) {
        // Bit 8 clears statistic, 16 clears puzzleType, 32 sets pictureCount to 1, and 64 and 128
        // zero the two extra ints. The context and both paths are never defaulted.
        DownloadRecord statisticArg = (mask & 8) != 0 ? null : statistic;
        String puzzleTypeArg = (mask & 16) != 0 ? null : puzzleType;
        int pictureCountArg = (mask & 32) != 0 ? 1 : pictureCount;
        int extraArg1Value = (mask & 64) != 0 ? 0 : extraArg1;
        int extraArg2Value = (mask & 128) != 0 ? 0 : extraArg2;
        startPuzzleWithArgs(context, filePath, orginBitmapPath, statisticArg, puzzleTypeArg, pictureCountArg, extraArg1Value, extraArg2Value);
    }

    public static final void startPuzzleWithArgs(Context context,
                                                 String filePath,
                                                 String orginBitmapPath,
                                                 DownloadRecord statistic,
                                                 String puzzleType,
                                                 int pictureCount,
                                                 int extraArg1,
                                                 int extraArg2) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (filePath == null || StringsKt.isBlank(filePath) || orginBitmapPath == null || StringsKt.isBlank(orginBitmapPath)) {
            return;
        }
        Intent intent;
        if (RemoteConfig.isSavedPageEnabled()) {
            intent = new Intent(context, SavedPageActivity.class);
        } else {
            intent = new Intent(context, WatermarkSaveActivity.class);
        }
        intent.putExtra("image_path", filePath);
        intent.putExtra("no_market_original_bitmap_cache_file_path", orginBitmapPath);
        // Unlike startPuzzle, this path leaves the record's showDone untouched and adds the two
        // extra ints.
        intent.putExtra("extra_statistic", statistic);
        intent.putExtra("puzzle_type", puzzleType);
        intent.putExtra("picture_count", pictureCount);
        intent.putExtra("extra_arg1", extraArg1);
        intent.putExtra("extra_arg2", extraArg2);
        context.startActivity(intent);
    }

    // Default-argument variant: each set bit in mask replaces the matching argument with its default.
    public static void startPuzzleDefaults(Context context, String filePath, String orginBitmapPath, DownloadRecord statistic, String puzzleType, int pictureCount, boolean showDone, int mask, Object marker) {
        DownloadRecord statisticArg;
        String puzzleTypeArg;
        int pictureCountArg;
        // Same bits as the other variant for statistic, puzzleType and pictureCount, while bit 64
        // forces showDone to false here.
        if ((mask & 8) == 0) {
            statisticArg = statistic;
        } else {
            statisticArg = null;
        }
        if ((mask & 16) == 0) {
            puzzleTypeArg = puzzleType;
        } else {
            puzzleTypeArg = null;
        }
        if ((mask & 32) != 0) {
            pictureCountArg = 1;
        } else {
            pictureCountArg = pictureCount;
        }
        startPuzzle(context, filePath, orginBitmapPath, statisticArg, puzzleTypeArg, pictureCountArg, (mask & 64) == 0 ? showDone : false);
    }

    public static final void startPuzzleWithType(Context context,
                                                 String filePath,
                                                 String orginBitmapPath,
                                                 DownloadRecord statistic,
                                                 String puzzleType) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mask 224 is 128+64+32, so pictureCount becomes 1 and both extra ints 0; the zeros passed
        // here are never used.
        startPuzzleWithArgsDefaults(context, filePath, orginBitmapPath, statistic, puzzleType, 0, 0, 0, 224, null);
    }

    public static final void startPuzzleSimple(Context context, String filePath, String orginBitmapPath, DownloadRecord statistic) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mask 112 is 64+32+16: puzzleType null, pictureCount 1 and showDone false, which then
        // sets the record's showDone to true.
        startPuzzleDefaults(context, filePath, orginBitmapPath, statistic, null, 0, false, 112, null);
    }

    public static final void startPuzzleWithCounts(Context context,
                                                   String filePath,
                                                   String orginBitmapPath,
                                                   DownloadRecord statistic,
                                                   String puzzleType,
                                                   int pictureCount,
                                                   int extraArg1) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mask 128 defaults only extraArg2 to 0, so pictureCount and extraArg1 pass through as
        // given.
        startPuzzleWithArgsDefaults(context, filePath, orginBitmapPath, statistic, puzzleType, pictureCount, extraArg1, 0, 128, null);
    }

    public static final void startPuzzleWithCount(Context context,
                                                  String filePath,
                                                  String orginBitmapPath,
                                                  DownloadRecord statistic,
                                                  String puzzleType,
                                                  int pictureCount) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mask 64 only forces showDone to false, so pictureCount is kept as passed, even when it
        // is 0.
        startPuzzleDefaults(context, filePath, orginBitmapPath, statistic, puzzleType, pictureCount, false, 64, null);
    }

    public static final void startPuzzleStatistic(Context context,
                                                  String filePath,
                                                  String orginBitmapPath,
                                                  DownloadRecord statistic) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mask 240 is 128+64+32+16, so only statistic survives, with pictureCount 1, a null
        // puzzleType and zero extras.
        startPuzzleWithArgsDefaults(context, filePath, orginBitmapPath, statistic, null, 0, 0, 0, 240, null);
    }

    public static final void startPuzzleWithPuzzleType(Context context,
                                                       String filePath,
                                                       String orginBitmapPath,
                                                       DownloadRecord statistic,
                                                       String puzzleType) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mask 96 is 64+32: puzzleType is kept, pictureCount becomes 1 and showDone false.
        startPuzzleDefaults(context, filePath, orginBitmapPath, statistic, puzzleType, 0, false, 96, null);
    }
}
