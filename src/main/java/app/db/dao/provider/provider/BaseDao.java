/*
 * Declares an empty Room DAO interface with no query methods.
 */
package app.db.dao.provider.provider;

import androidx.room.Dao;

@Dao
public interface BaseDao {}
