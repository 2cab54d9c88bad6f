/*
 * Describes a database query over the request's keys. It gives a table name, a where clause built
 * with one group of fragments per key, and the keys as where arguments, matched by position. No
 * content values are supplied.
 */
package app.ad.core.strategy.db.spec;

import android.content.ContentValues;

import java.util.List;

import org.lorvaria.mediation.am.db.Specification;

import app.cache2.Request2;

import app.link.route.deeplink.StringDecoder;

public class AdStrategyWhereSpec implements Specification {
    public Request2 event;

    public AdStrategyWhereSpec(Request2 event) {
        this.event = event;
    }

    @Override
    public Request2 getAdStrategyEvent() {
        return event;
    }

    @Override
    public String getTableName() {
        return StringDecoder.decode("");
    }

    @Override
    public String[] whereArgs() {
        // Arguments follow getKeys order, the same order whereClause walks, so the i-th key pairs
        // with the i-th clause group.
        return event.getKeys().toArray(new String[0]);
    }

    @Override
    public String whereClause() {
        List<String> keys = event.getKeys();
        // The capacity is only a starting size, and the builder grows as needed.
        StringBuilder sb = new StringBuilder(keys.size() * 3);
        for (int i = 0; i < keys.size(); i++) {
            sb.append(StringDecoder.decode(
                    ""
            ));
            sb.append(StringDecoder.decode(
                    ""
            ));
            // The separator goes only between groups, so one key gets none and an empty key list
            // gives an empty clause.
            if (i != keys.size() - 1)
                sb.append(StringDecoder.decode(
                        ""
                ));
        }
        return sb.toString();
    }

    @Override
    public ContentValues getContentValues() {
        return null;
    }
}
