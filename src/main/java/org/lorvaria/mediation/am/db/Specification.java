/*
 * Declares what a caller supplies for a database operation on an ad strategy event: values, table
 * name, and a where clause with its arguments.
 */
package org.lorvaria.mediation.am.db;

import android.content.ContentValues;

import core.ads.module.event.AdStrategyEvent;

public interface Specification {

    AdStrategyEvent getAdStrategyEvent();

    ContentValues getContentValues();

    String getTableName();

    String[] whereArgs();

    String whereClause();
}
