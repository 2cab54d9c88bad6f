/*
 * Plain data holder for one named, versioned, typed setting value.
 */
package app.ads.model;

public class AdSettings {
  public String name;
  public int version;
  public int type;
  public String value;
}
