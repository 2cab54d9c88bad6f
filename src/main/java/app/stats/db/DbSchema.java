/*
 * Holds the table and column names for two SQLite tables and the SQL built from them. Both tables
 * have an autoincrement key, a blob column and a time column, and only the data table adds a
 * second time column.
 */
package app.stats.db;

import java.util.Locale;

public interface DbSchema {
    String TABLE_DATA = "d";
    String F_ID = "_ID";
    String F_DATA = "d";
    String F_TIME1 = "t1";
    String F_TIME2 = "t2";

    String TABLE_ANALYTICS = "a";

    String CREATE_D_TABLE = String.format(Locale.US,
            "CREATE TABLE IF NOT EXISTS %1$s (%2$s INTEGER PRIMARY KEY AUTOINCREMENT, %3$s BLOB, %4$s INTEGER, %5$s INTEGER);",
            TABLE_DATA, F_ID, F_DATA, F_TIME1, F_TIME2);
    String CREATE_A_TABLE = String.format(Locale.US,
            "CREATE TABLE IF NOT EXISTS %1$s (%2$s INTEGER PRIMARY KEY AUTOINCREMENT, %3$s BLOB, %4$s INTEGER);",
            TABLE_ANALYTICS, F_ID, F_DATA, F_TIME1);

    /**
     * The drop statements tolerate a missing table, so OdinDbHelper can run them even when a table
     * was never created.
     */
    String DROP_D_TABLE = String.format(Locale.US, "DROP TABLE IF EXISTS %1$s",
            TABLE_DATA);
    String DROP_A_TABLE = String.format(Locale.US, "DROP TABLE IF EXISTS %1$s",
            TABLE_ANALYTICS);
}
