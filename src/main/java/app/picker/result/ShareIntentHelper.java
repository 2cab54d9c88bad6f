/*
 * Turns a share request (target app, text, link URI and image file paths) into an Intent and
 * launches it. Callers either go through Builder, which collects the values and passes them to
 * shareToTarget, or call shareToTarget directly. shareToTarget picks one build method by checking,
 * in order: two fixed package/activity pairs, the text-only flag, and whether a link URI is
 * present. Each build method fills in the action, type, extras and flags of the Intent it is
 * given. Files become URIs through toShareUri, whose scheme depends on FeatureFlags.
 */
package app.picker.result;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sticker.share.PickShareAppInfo;
import app.camera.util.FeatureFlags;
import app.camera.util.MediaFileUtils;
import cn.selvorix.R;

/**
 * The type Share intent helper.
 */
public class ShareIntentHelper {
  /**
   * The type Builder.
   */
  public static class Builder {
    /**
     * Stays null when no target is set, which makes shareToTarget open the system chooser instead
     * of a fixed app.
     */
    public PickShareAppInfo appInfo;
    public Context context;
    public String text;
    /**
     * Has no setter here. When set directly, shareToTarget routes to buildPackageIntent, which
     * appends it to the text.
     */
    public Uri uri;
    /**
     * Created lazily by addImagePath, so it stays null if no path was ever added.
     */
    public List<String> imagePaths;
    public boolean textOnly;

    /**
     * Instantiates a new Builder.
     *
     * @param context the context
     */
    public Builder(Context context) {
      this.context = context;
    }

    /**
     * Sets app info.
     *
     * @param appInfo the app info
     * @return the app info
     */
    public Builder setAppInfo(PickShareAppInfo appInfo) {
      this.appInfo = appInfo;

      return this;
    }

    /**
     * Add image path builder.
     *
     * @param path the path
     * @return the builder
     */
    public Builder addImagePath(String path) {
      if (imagePaths == null) {
        imagePaths = new ArrayList<>();
      }
      // Skips null or empty paths and duplicates while keeping the order of first addition; for
      // example, adding a, a, b yields [a, b].
      if (!TextUtils.isEmpty(path) && !imagePaths.contains(path)) {
        imagePaths.add(path);
      }

      return this;
    }

    /**
     * Sets text.
     *
     * @param text the text
     * @return the text
     */
    public Builder setText(String text) {
      this.text = text;

      return this;
    }

    /**
     * Share text only.
     */
    public void shareTextOnly() {
      // The flag is set only for this one share call and reset afterwards, so a later share() on
      // the same builder sends images again.
      this.textOnly = true;
      share();
      this.textOnly = false;
    }

    /**
     * Share.
     */
    public void share() {
      // The boolean result of shareToTarget is dropped, so Builder callers are never told about a
      // failure.
      ShareIntentHelper.shareToTarget(context, appInfo, text, uri, imagePaths, textOnly);
    }
  }

  /**
   * Share to target boolean.
   *
   * @param context     the context
   * @param appInfo     the app info
   * @param text        the text
   * @param uri         the uri
   * @param imagePaths  the image paths
   * @param textOnly    the text only
   * @return the boolean
   */
  public static boolean shareToTarget(Context context, @Nullable PickShareAppInfo appInfo, @Nullable String text, @Nullable Uri uri, @Nullable List<String> imagePaths, boolean textOnly) {
    try {
      Intent intent = new Intent();
      String packageName = null;
      // With a target, both the explicit component and the package are set, so the intent goes
      // straight to that activity.
      if (appInfo != null) {
        intent.setComponent(new ComponentName(appInfo.getPackageName(), appInfo.getClassName()));
        packageName = appInfo.getPackageName();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage(packageName);
      }

      // Branch order matters. The first package/activity pair wins even when textOnly is set,
      // while the second pair is only checked after textOnly.
      if (appInfo != null && "com.tencent.mm".equals(appInfo.getPackageName())
          && "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(appInfo.getClassName())) {
        buildTimelineIntent(context, text, imagePaths, intent);
      } else if (textOnly) {
        buildTextIntent(text, intent);
      } else if (appInfo != null && "com.tencent.mm".equals(appInfo.getPackageName())
          && "com.tencent.mm.ui.tools.ShareImgUI".equals(appInfo.getClassName())) {
        buildImageListIntent(context, text, imagePaths, intent);
      } else if (uri != null) {
        buildPackageIntent(context, packageName, text, uri, imagePaths, intent);
      } else {
        buildGenericIntent(context, packageName, text, imagePaths, intent);
      }

      // Without a target, the prepared intent is wrapped in a chooser titled with the share string
      // resource.
      if (appInfo != null) {
        context.startActivity(intent);
      } else {
        // show the system picker
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share)));
      }

      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Build image list intent intent.
   *
   * @param context    the context
   * @param text       the text
   * @param imagePaths the image paths
   * @param intent     the intent
   * @return the intent
   */
  public static Intent buildImageListIntent(Context context, @Nullable String text, @Nullable List<String> imagePaths, @NonNull Intent intent) {
    intent.setAction(Intent.ACTION_SEND);
    ArrayList<Uri> imageUris = new ArrayList<>();
    // Each existing file gets a URI chosen by API level. From N_MR1 up it uses toShareUri. On N it
    // inserts a copy into MediaStore and skips the file if insertion throws. Below N it uses a
    // plain file URI. Missing files are ignored.
    for (String imagePath : imagePaths) {
      File ishareFile = new File(imagePath);
      if (ishareFile.exists()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
          imageUris.add(toShareUri(context, ishareFile));
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
          try {
            imageUris.add(Uri.parse(MediaStore.Images.Media.insertImage(
                context.getContentResolver(), ishareFile.getAbsolutePath(), ishareFile.getName(), null)));
          } catch (Exception exception) {
          }
        } else {
          imageUris.add(Uri.fromFile(ishareFile));
        }
      }
    }

    if (imageUris.size() > 0) {
      intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
    }

    // Read permission is granted for content URIs, and NEW_TASK lets a non-Activity context start
    // the target.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setType("image/*");

    // Text is added only when non-empty, under EXTRA_TEXT and also under the "content" key.
    if (!TextUtils.isEmpty(text)) {
      intent.putExtra(Intent.EXTRA_TEXT, text);
      intent.putExtra("content", text);
    }

    return intent;
  }

  /**
   * Build timeline intent intent.
   *
   * @param context    the context
   * @param text       the text
   * @param imagePaths the image paths
   * @param intent     the intent
   * @return the intent
   */
  public static Intent buildTimelineIntent(Context context, @Nullable String text, @Nullable List<String> imagePaths, @NonNull Intent intent) {
    intent.setAction(Intent.ACTION_SEND);
    Uri imageUri = null;
    // A null list is treated as empty, which leaves the stream extra null.
    for (String imagePath : imagePaths != null ? imagePaths : new ArrayList<String>()) {
      File ishareFile = new File(imagePath);
      if (!ishareFile.exists()) {
        continue;
      }

      // Only the first existing file is used, because every branch breaks. That includes the N
      // branch when MediaStore insertion fails, which leaves imageUri null.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        imageUri = toShareUri(context, ishareFile);
        break;
      } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
        try {
          imageUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), ishareFile.getAbsolutePath(), ishareFile.getName(), null));
        } catch (Exception exception) {
        }
        break;
      } else {
        imageUri = Uri.fromFile(ishareFile);
        break;
      }
    }

    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
    // NO_HISTORY keeps the launched activity out of the history stack once the user leaves it.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.setType("image/*");
    // Here the text is passed only under the "Kdescription" key, and it may be null.
    intent.putExtra("Kdescription", text);

    return intent;
  }

  /**
   * Build package intent intent.
   *
   * @param context     the context
   * @param packageName the package name
   * @param text        the text
   * @param uri         the uri
   * @param imagePaths  the image paths
   * @param intent      the intent
   * @return the intent
   */
  public static Intent buildPackageIntent(Context context, @Nullable String packageName, @Nullable String text, Uri uri, @Nullable List<String> imagePaths, @NonNull Intent intent) {
    String appName = context.getResources().getString(R.string.app_name);

    intent.setAction(Intent.ACTION_SEND);
    // Null text becomes empty, so the concatenations below give just the URI string. For example,
    // text "Hi " with a URI printing as u gives "Hi u".
    text = text == null ? "" : text;
    // True when packageName occurs inside the fixed package string, so both an exact match and a
    // shorter fragment of it qualify.
    if (!TextUtils.isEmpty(packageName) && "com.whatsapp".contains(packageName)) {
      if (imagePaths != null && imagePaths.size() == 1) {
        intent.setAction(Intent.ACTION_SEND);
        File ishareFile = new File(imagePaths.get(0));
        if (ishareFile.exists()) {
          intent.putExtra(Intent.EXTRA_STREAM, toShareUri(context, ishareFile));
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
      }
      intent.setType("image/*");
      intent.putExtra(Intent.EXTRA_SUBJECT, appName);
      intent.putExtra(Intent.EXTRA_TEXT, text + uri);
    } else {
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_TEXT, text + uri);
    }
    // For every package, the combined text is also copied under "sms_body" and "content".
    intent.putExtra("sms_body", text + uri);
    intent.putExtra("content", text + uri);

    return intent;
  }

  /**
   * Build generic intent intent.
   *
   * @param context     the context
   * @param packageName the package name
   * @param text        the text
   * @param imagePaths  the image paths
   * @param intent      the intent
   * @return the intent
   */
  public static Intent buildGenericIntent(Context context, @Nullable String packageName, @Nullable String text, @Nullable List<String> imagePaths, @NonNull Intent intent) {
    String appName = context.getResources().getString(R.string.app_name);

    // Picks the payload by count: one path sends a single stream, more than one sends a list, and
    // none falls back to text. With no paths and null text, the action remains whatever the caller
    // set.
    if (imagePaths != null && imagePaths.size() == 1) {
      //share image
      intent.setAction(Intent.ACTION_SEND);
      File ishareFile = new File(imagePaths.get(0));
      if (ishareFile.exists()) {
        intent.putExtra(Intent.EXTRA_STREAM, toShareUri(context, ishareFile));
        //有权限去读取
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      }
      intent.setType("image/*");
    } else if (imagePaths != null && imagePaths.size() > 1) {
      intent.setAction(Intent.ACTION_SEND_MULTIPLE);  // 多张图片
      ArrayList<Uri> uriList = new ArrayList<>();
      // Missing files are skipped. For example, paths [a, b] with b absent send a one-element
      // list, and if every file is missing an empty list is sent.
      for (String imagePath : imagePaths) {
        File ishareFile = new File(imagePath);
        if (ishareFile.exists()) {
          uriList.add(toShareUri(context, ishareFile));
        }
      }
      intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setType("image/*");
    } else if (text != null) {
      intent.setAction(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_TEXT, text);
      intent.putExtra("content", text);
      intent.setType("text/plain");
    }
    // add text
    if (!TextUtils.isEmpty(packageName) && "com.whatsapp".contains(packageName)) {
      if (!TextUtils.isEmpty(text)) {
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, text);
      }
    } else {
      if (!TextUtils.isEmpty(text)) {
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra("content", text);
      }
    }
    return intent;
  }

  /**
   * Build text intent intent.
   *
   * @param text   the text
   * @param intent the intent
   * @return the intent
   */
  public static Intent buildTextIntent(@Nullable String text, @NonNull Intent intent) {
    // Puts the same text, even if null, under every text key the other build methods use, so a
    // target reading any one of them receives it.
    intent.setAction(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, text);
    intent.putExtra("sms_body", text);
    intent.putExtra("content", text);
    intent.putExtra("Kdescription", text);

    return intent;
  }

  /**
   * Builder builder.
   *
   * @param context the context
   * @return the builder
   */
  public static Builder builder(Context context) {
    return new Builder(context);
  }

  /**
   * FileProvider takes precedence over the SAF flag. Its authority is the package name plus
   * ".fileprovider"; for example, package a.b gives a.b.fileprovider. That authority must match a
   * provider declared for the app, or getUriForFile throws. With neither flag set, a plain file
   * URI is returned.
   */
  public static Uri toShareUri(Context context, File file) {
    if (FeatureFlags.useFileProvider) {
      return FileProvider.getUriForFile(context,
          context.getPackageName() + ".fileprovider", file);
    }

    if (FeatureFlags.useSafUri) {
      return MediaFileUtils.getImageContentUri(context, file);
    }

    return Uri.fromFile(file);
  }


}
