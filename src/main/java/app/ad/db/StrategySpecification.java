/*
 * Describes the strategy-table query for one Request2. whereClause adds one condition per
 * requested key, and whereArgs supplies those keys in the same order. StrategyRepository.query can
 * then pass both straight to SQLiteDatabase.query.
 */
package app.ad.db;

import android.content.ContentValues;

import androidx.annotation.RestrictTo;

import java.util.List;

import org.lorvaria.mediation.am.db.Specification;

import app.cache2.Request2;

import app.link.route.deeplink.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) public class StrategySpecification
    implements Specification {

  public final Request2 adStrategyEvent;

  public StrategySpecification(Request2 adStrategyEvent) {
    this.adStrategyEvent = adStrategyEvent;
  }

  @Override public Request2 getAdStrategyEvent() {
    return adStrategyEvent;
  }

  @Override public String getTableName() {
    return StringDecoder.decode("");
  }

  @Override public String[] whereArgs() {
    List<String> keys = adStrategyEvent.getKeys();
    // The argument order must match the condition order that whereClause builds from the same
    // list.
    return keys.toArray(new String[0]);
  }

  @Override public String whereClause() {
    List<String> keys = adStrategyEvent.getKeys();
    // keys.size() * 3 is only the builder's starting capacity; it grows as needed.
    StringBuilder whereClause = new StringBuilder(keys.size() * 3);
    // one condition per key, joined between keys
    for (int i = 0; i < keys.size(); i++) {
      whereClause.append(StringDecoder.decode(""));
      whereClause.append(StringDecoder.decode(""));
      // The separator is skipped after the last key, e.g. three keys give condition, separator,
      // condition, separator, condition.
      if (i != keys.size() - 1) {
        whereClause.append(StringDecoder.decode(""));
      }
    }
    return whereClause.toString();
  }

  @Override public ContentValues getContentValues() {
    return null;
  }
}
