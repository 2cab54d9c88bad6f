/*
 * Holds a name and value pair and renders them as text, with the value written before the name.
 */
package app.ads.splash;

import androidx.annotation.NonNull;

import app.link.route.deeplink.StringDecoder;

public class NameValue {
  @NonNull
  public String name;

  @NonNull
  public String value;

  public NameValue(String name, String data) {
    this.name = name;
    this.value = data;
  }

  @Override
  public String toString() {
    // Each part follows a decoded prefix and is closed by a single quote, and the text ends with a
    // brace.
    return new StringBuilder(StringDecoder.decode("")).append(value).append('\'')
      .append(StringDecoder.decode("")).append(name).append('\'')
      .append('}')
      .toString();
  }

  // the two extra arguments are accepted but not stored
  public NameValue(String name, String data, String extra1, String extra2) {
    this.name = name;
    this.value = data;
  }
}
