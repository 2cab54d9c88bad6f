/*
 * Plain data holder pairing a weight and type with key and package lists.
 */
package app.ads.model;

import java.util.ArrayList;

public class AdMeta {
  public int weight;
  public ArrayList<String> keys=new ArrayList<>();
  public int type;
  public ArrayList<String> packages=new ArrayList<>();
}
