/*
 * Exposes three methods to page JavaScript through WebView's JavascriptInterface: throttled
 * web-cache clearing, an installed-package check, and a JSON object of signed parameters. getInfo
 * takes a parameter string from ParamSigner, splits it into pairs with parseParams, picks fourteen
 * values by decoded keys, and writes the non-empty ones plus the sign into JSON under decoded
 * names. lastCleanTime is the only state kept between calls.
 */
package telmelia.res.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.HashMap;

import org.json.JSONObject;

import app.web.util.BrowserUtils;
import app.concurrent.executor.BackgroundExecutor;
import app.analytics.permission.PackageStateCache;
import app.analytics.permission.ParamSigner;

import app.link.route.deeplink.StringDecoder;

public class JsBridge {

  /**
   * Wall-clock milliseconds of the last accepted cacheClean; 0 means none yet, so the first call
   * goes ahead.
   */
  public long    lastCleanTime = 0;
  public Context context;

  public JsBridge(Context context) {
    this.context = context;
  }

  @JavascriptInterface
  public void cacheClean() {
    if (context != null) {
      long  cur        = System.currentTimeMillis();
      long  timePassed = cur - lastCleanTime;
      // Calls within 60 s of the last accepted one are ignored: with the last at 100000, a call at
      // 130000 returns, while one at 160000 runs. A negative gap from the clock moving back is not
      // throttled and resets the mark.
      if (timePassed >= 0 && timePassed < 60 * 1000) {
        return;
      }
      lastCleanTime = cur;
      // Clearing runs on BackgroundExecutor so the JavaScript call returns at once, and it is
      // given the application context.
      BackgroundExecutor.getInstance().execute(new Runnable() {
        @Override
        public void run() {
          BrowserUtils.clearWebCache(context.getApplicationContext());
        }
      });
    }
  }

  @JavascriptInterface
  public boolean isPackageInstalled(String pn) {
    // A null or empty name answers false without a lookup.
    return !TextUtils.isEmpty(pn) && PackageStateCache.isInstalled(context.getApplicationContext(), pn);
  }

  @SuppressLint("LongLogTag")
  @JavascriptInterface
  public String getInfo() {
    // The sign is fetched even when params turn out empty, and is then discarded.
    String sign = ParamSigner.getInstance().getSign(context);
    String params = ParamSigner.getInstance().getParams(context);

    // Empty params give an empty string rather than JSON.
    if (TextUtils.isEmpty(params)) {
      return "";
    }

    HashMap<String, String> mapParams = parseParams(params);
    // These defaults are overwritten by map.get, which returns null for a missing key;
    // TextUtils.isEmpty treats null like "", so missing keys are simply left out.
    String firstValue = "";
    String secondValue = "";
    String thirdValue = "";
    String fourthValue = "";
    String fifthValue = "";
    String sixthValue = "";
    String seventhValue = "";
    String eighthValue = "";
    String ninthValue = "";
    String tenthValue = "";
    String eleventhValue = "";
    String twelfthValue = "";
    String thirteenthValue = "";
    String fourteenthValue = "";
    // Any exception, such as a JSONException from put, makes the method return "" instead of
    // partial JSON.
    try {
      firstValue = mapParams.get(StringDecoder.decode(""));
      secondValue = mapParams.get(StringDecoder.decode(""));
      thirdValue = mapParams.get(StringDecoder.decode(""));
      fourthValue = mapParams.get(StringDecoder.decode(""));
      fifthValue = mapParams.get(StringDecoder.decode(""));
      sixthValue = mapParams.get(StringDecoder.decode(""));
      seventhValue = mapParams.get(StringDecoder.decode(""));
      eighthValue = mapParams.get(StringDecoder.decode(""));
      ninthValue = mapParams.get(StringDecoder.decode(""));
      tenthValue = mapParams.get(StringDecoder.decode(""));
      eleventhValue = mapParams.get(StringDecoder.decode(""));
      twelfthValue = mapParams.get(StringDecoder.decode(""));
      thirteenthValue = mapParams.get(StringDecoder.decode(""));
      fourteenthValue = mapParams.get(StringDecoder.decode(""));

      JSONObject jsonObject = new JSONObject();
      // Each entry is written only when its value is non-empty, so the object holds up to fifteen
      // entries; if two decoded names were equal, the later put would replace the earlier one.
      if (!TextUtils.isEmpty(sign)) {
        jsonObject.put(StringDecoder.decode(""), sign);
      }
      if (!TextUtils.isEmpty(firstValue)) {
        jsonObject.put(StringDecoder.decode(""), firstValue);
      }
      if (!TextUtils.isEmpty(secondValue)) {
        jsonObject.put(StringDecoder.decode(""), secondValue);
      }
      if (!TextUtils.isEmpty(thirdValue)) {
        jsonObject.put(StringDecoder.decode(""), thirdValue);
      }
      if (!TextUtils.isEmpty(fourthValue)) {
        jsonObject.put(StringDecoder.decode(""), fourthValue);
      }
      if (!TextUtils.isEmpty(fifthValue)) {
        jsonObject.put(StringDecoder.decode(""), fifthValue);
      }
      if (!TextUtils.isEmpty(sixthValue)) {
        jsonObject.put(StringDecoder.decode(""), sixthValue);
      }
      if (!TextUtils.isEmpty(seventhValue)) {
        jsonObject.put(StringDecoder.decode(""), seventhValue);
      }
      if (!TextUtils.isEmpty(eighthValue)) {
        jsonObject.put(StringDecoder.decode(""), eighthValue);
      }
      if (!TextUtils.isEmpty(ninthValue)) {
        jsonObject.put(StringDecoder.decode(""), ninthValue);
      }
      if (!TextUtils.isEmpty(tenthValue)) {
        jsonObject.put(StringDecoder.decode(""), tenthValue);
      }
      if (!TextUtils.isEmpty(eleventhValue)) {
        jsonObject.put(StringDecoder.decode(""), eleventhValue);
      }
      if (!TextUtils.isEmpty(twelfthValue)) {
        jsonObject.put(StringDecoder.decode(""), twelfthValue);
      }

      if (!TextUtils.isEmpty(thirteenthValue)) {
        jsonObject.put(StringDecoder.decode(""), thirteenthValue);
      }
      if (!TextUtils.isEmpty(fourteenthValue)) {
        jsonObject.put(StringDecoder.decode(""), fourteenthValue);
      }
      // A result with no entries serializes as "{}", unlike the "" from the early-return and
      // failure paths.
      return jsonObject.toString();
    } catch (Exception e) {
    }

    return "";
  }

  @SuppressLint("LongLogTag")
  public final HashMap<String, String> parseParams(String paramsString) {
    final HashMap<String, String> result = new HashMap<String, String>();
    final String[] strlist = paramsString.split(StringDecoder.decode(""));
    if (strlist != null) {
      for (String s : strlist) {
        String[] params = s.split(StringDecoder.decode(""));
        if (params != null && params.length == 2) {
          result.put(params[0], params[1]);
        }
      }
    }
    return result;
  }
}
