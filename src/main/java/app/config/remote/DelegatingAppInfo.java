/*
 * Wraps an AppInfo implementation created by reflection from a class name. Most getters go
 * straight to it, while server URL, locale and SDK version go through AdManager helpers. The
 * version name and code are read once in the constructor and cached, with fallbacks when the
 * cached values are unusable.
 */
package app.config.remote;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import app.analytics3.AppUtils;
import app.config3.AppInfo;

import app.link.route.deeplink.StringDecoder;

/**
 * Delegating app info.
 */
public class DelegatingAppInfo implements AppInfo {

  public final AppInfo delegate;
  public String versionName;
  public int versionCode;

  public DelegatingAppInfo(String delegateClassName) throws IllegalAccessException, InstantiationException,
      ClassNotFoundException {
    // Needs a public no-argument constructor; a missing class or an unreachable constructor fails
    // here, and a class that does not implement AppInfo fails with ClassCastException.
    delegate = (AppInfo) Class.forName(delegateClassName).newInstance();
    versionName = delegate.getVersionName();
    versionCode = delegate.getVersionCode();
  }

  @Override
  public String getChannel() {
    return delegate.getChannel();
  }

  @Override
  public String getServerUrl() {
    return AdManager.serverUrlOf(delegate);
  }

  @Override
  public int getVersionCode() {
    // A non-positive cached code falls back to AppUtils.getVersionCode, and that result is cached.
    if (versionCode <= 0) {
      versionCode = AppUtils.getVersionCode();
    }
    return versionCode;
  }

  @Override
  public String getVersionName() {
    // An empty name is read from the delegate again on every call until one is non-empty; if it is
    // still empty, an error is logged and the empty or null value is returned.
    if (TextUtils.isEmpty(versionName)) {
      versionName = delegate.getVersionName();
    }
    if (TextUtils.isEmpty(versionName)) {
      Log.e(StringDecoder.decode(""),
          StringDecoder.decode(""));
    }
    return versionName;
  }

  @Override
  public List<String> getKeys() {
    return delegate.getKeys();
  }

  @Override
  public String getToken() {
    return delegate.getToken();
  }

  @Override
  public String getLocale() {
    return AdManager.localeOf(delegate);
  }

  @Override
  public String getRegion() {
    return delegate.getRegion();
  }

  @Override
  public String getSdkVersion() {
    return AdManager.sdkVersionOf(delegate);
  }

  @Override
  public String getAppId() {
    return delegate.getAppId();
  }

  @Override
  public boolean isDebug() {
    return delegate.isDebug();
  }

  @Override
  public String toString() {
    return "";
  }
}
