/*
 * Describes a query for the rows that match the keys of an AdStrategyEvent, giving the table name,
 * a where clause and the matching arguments.
 */
package app.cache.db;

import android.content.ContentValues;

import java.util.List;

import core.ads.module.event.AdStrategyEvent;
import app.link.route.deeplink.StringDecoder;

public class AdStrategySpecification implements org.lorvaria.mediation.am.db.Specification {

  public AdStrategyEvent event;

  public AdStrategySpecification(AdStrategyEvent event) {
    this.event = event;
  }

  @Override
  public AdStrategyEvent getAdStrategyEvent() {
    return event;
  }

  @Override
  public String getTableName() {
    return StringDecoder.decode("");
  }

  @Override
  public String[] whereArgs() {
    return event.getKeys().toArray(new String[0]);
  }

  /**
   * Appends two decoded pieces per key, with a separator between keys but none after the last, so
   * three keys give three segments and two separators. The segments must keep the same order and
   * count as the keys returned by whereArgs.
   */
  @Override
  public String whereClause() {
    List<String> keys = event.getKeys();

    StringBuilder builder = new StringBuilder(keys.size() * 3);
    for (int i = 0; i < keys.size(); i++) {
      builder.append(StringDecoder.decode(""));
      builder.append(StringDecoder.decode(""));
      if (i != keys.size() - 1) {
        builder.append(StringDecoder.decode(""));
      }
    }
    return builder.toString();
  }

  @Override
  public ContentValues getContentValues() {
    return null;
  }
}
