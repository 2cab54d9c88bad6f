/*
 * Plain data holder grouping a placement's ad groups, metas and settings lists.
 */
package app.ads.model;

import java.util.ArrayList;

public class AdBundle {
  public String placement;
  public String name;
  public ArrayList<AdGroup> groups=new ArrayList<>();
  public ArrayList<AdMeta> metas=new ArrayList<>();
  public ArrayList<AdSettings> settings=new ArrayList<>();
}
