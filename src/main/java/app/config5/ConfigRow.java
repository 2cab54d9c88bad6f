package app.config5;

import android.text.TextUtils;

import app.link.route.deeplink.StringDecoder;

/**
 * Define the row in the excel.
 */
public class ConfigRow {
  public String value;
  public String flag;

  /**
   * Get true or false.
   * 
   * @return true or false.
   */
  public boolean isFlag() {
    return TextUtils.equals(flag, StringDecoder.decode("h/KW"));
  }

  /**
   * Set the value.
   *
   * @param value value.
   */
  public void setValue(String value) {
    this.value = value;
  }

  /**
   * Set the flag from excel.
   *
   * @param flag flag.
   */
  public void setFlag(String flag) {
    this.flag = flag;
  }

  /**
   * Get the value.
   * 
   * @return value value.
   */
  public String getValue() {
    return value;
  }
}
