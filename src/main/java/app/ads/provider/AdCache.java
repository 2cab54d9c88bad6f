/*
 * Keeps a list of ads per placement, ordered from highest to lowest cost, and hands them out.
 * addAd inserts and re-sorts. The check methods and pollAd walk a list from the front and remove
 * invalid ads as they pass them. An empty or null placement always counts as having nothing.
 */
package app.ads.provider;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.tracking.mediation.AdReportKit.BaseAd;
import app.link.route.deeplink.StringDecoder;

public class AdCache<Ad extends BaseAd> {
  // cached ads keyed by placement
  public ConcurrentHashMap<String, ArrayList<Ad>> cache = new ConcurrentHashMap<>();
  static {
    StringDecoder.decode("KR9VPkMjC0owLAUpWDYFBCdeJw==");
  }

  /**
   * A new placement gets a one-element list, which needs no sort. Later adds re-sort the list, so
   * it stays highest cost first: costs 3 then 7 give [7, 3].
   */
  public void addAd(String placement, String action, Ad ad) {
    ArrayList<Ad> ads = cache.get(placement);
    if (ads == null) {
      ads = new ArrayList<>();
      ads.add(ad);
      cache.put(placement, ads);
    } else {
      ads.add(ad);
      sortByCost(ads);
      cache.put(placement, ads);
    }
  }

  // drops invalid ads on the way; true when no valid ad is left for the placement
  public boolean hasNoValidAd(String placement) {
    if (TextUtils.isEmpty(placement)) {
      return true;
    }
    if (cache == null) {
      cache = new ConcurrentHashMap<>();
    }
    List<Ad> ads = cache.get(placement);
    if (ads == null || ads.isEmpty()) {
      return true;
    }
    if (ads != null && ads.size() > 0) {
      // The scan returns at the first valid ad, so invalid ads behind it stay in the list until a
      // later scan reaches them.
      for (Iterator<Ad> iterator = ads.iterator(); iterator.hasNext(); ) {
        Ad ad= iterator.next();
        if (ad.isValidAd()) {
          return false;
        } else {
          iterator.remove();
        }
      }
    }
    return true;
  }

  // highest cost first
  public final void sortByCost(List<Ad> ads){
    // The comparator returns second minus first, which gives descending order: costs [2, 9, 5]
    // become [9, 5, 2].
    if (!ads.isEmpty() && ads.size() > 1) {
      Collections.sort(ads, new Comparator<BaseAd>() {
          @Override
          public int compare(BaseAd first, BaseAd second) {
              if(second.getCost()>0&&first.getCost()>0){
                return second.getCost()-first.getCost();
              }else {
                return second.getCost()-first.getCost();
              }
          }
      });
    }
  }
  // drops invalid ads on the way; true when no valid ad reaches the given cost
  public boolean hasNoAdWithCost(String placement,int cost) {
    if (TextUtils.isEmpty(placement)) {
      return true;
    }
    if (cache == null) {
      cache = new ConcurrentHashMap<>();
    }
    List<Ad> ads = cache.get(placement);
    if (ads == null || ads.isEmpty()) {
      return true;
    }
    if (ads != null && ads.size() > 0) {
      // The scan does not stop at an ad that is too cheap, so when no ad qualifies every invalid
      // ad gets pruned. With costs [5, 3] and cost 4, it returns false at 5.
      for (Iterator<Ad> iterator = ads.iterator(); iterator.hasNext(); ) {
        Ad ad= iterator.next();
        if (!ad.isValidAd()) {
          iterator.remove();
        }else {
          if(ad.getCost()>=cost){
            return false;
          }
        }
      }
    }
    return true;
  }
  /**
   * Removes and returns the first valid ad whose cost reaches preCost, which is the most expensive
   * one because the list is kept highest first. With costs [8, 5], preCost 6 returns 8 and leaves
   * [5]. preCost 9 returns null after pruning invalid ads.
   */
  public Ad pollAd(String placement,int preCost) {
    if (TextUtils.isEmpty(placement)) {
      return null;
    }
    if (cache == null) {
      cache = new ConcurrentHashMap<>();
    }
    List<Ad> ads = cache.get(placement);
    if (ads == null || ads.isEmpty()) {
      return null;
    }
    if (ads != null && ads.size() > 0) {
      for (Iterator<Ad> iterator = ads.iterator(); iterator.hasNext(); ) {
        Ad ad= iterator.next();
        if (!ad.isValidAd()) {
          iterator.remove();
        } else {
          if(ad.getCost()>=preCost){
            iterator.remove();
            return ad;
          }
        }
      }
    }
    return null;
  }
}
