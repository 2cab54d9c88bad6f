/*
 * Reads and writes key/value rows in table "a" of the given SQLiteDatabase. Each row has a key k,
 * a module name m_n stored through ModuleInfo.CODEC, and a value v stored as a blob through
 * CacheItem.BYTE_CODEC. Reads match by key, by key and module, or by module and ut, and return
 * null, 0 or an empty collection when a query fails. Batch writes run in one transaction under a
 * monitor on the SessionState class, and saveItems also holds the instance lock, which readValue
 * only tries to take.
 */
package GalvaVio

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class SessionState(db: SQLiteDatabase) : DatabaseHelper(db) {
    /**
     * Held by saveItems for its whole batch; readValue only calls tryLock on it, so a read that
     * overlaps a save returns null instead of waiting.
     */
    val lock: Lock = ReentrantLock()

    /**
     * Maps every key of one module whose ut column equals pair to its decoded value. The module
     * name is encoded the same way as on write, so the m_n comparison matches the stored text. On
     * an exception the rows gathered so far are returned, possibly none.
     */
    fun loadModule(moduleName: String, pair: Long): MutableMap<String?, String?> {
        val map: MutableMap<String?, String?> = HashMap<String?, String?>()
        var cursor: Cursor? = null
        try {
            cursor = db.query("a", arrayOf<String?>("k", "v"), "m_n=? AND ut=?",
                arrayOf<String?>(ModuleInfo.CODEC.encode(moduleName), pair.toString()), null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    map.put(cursor.getString(0), CacheItem.BYTE_CODEC.decode(cursor.getBlob(1)))
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
        } finally {
            closeQuietly(cursor)
        }
        return map
    }

    fun deleteKeys(collection: MutableSet<String>) {
        if (collection.isEmpty()) return
        // Locks on the class object, so write batches from all SessionState instances are
        // serialized with one another, not only those on this instance.
        synchronized(SessionState::class.java) {
            try {
                this.db.beginTransaction()
                for (n in collection) {
                    this.db.delete("a", "k=? ", arrayOf<String?>(n))
                }
                // Reached only if every delete succeeded; an exception jumps past it, so the
                // transaction is unmarked when finishTransaction runs.
                this.db.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                finishTransaction()
            }
        }
    }

    /**
     * Unlike deleteKeys, this matches both the key and the encoded module name, so the same key
     * under other modules is kept. A null element makes the !! throw, which ends the loop before
     * setTransactionSuccessful.
     */
    fun deleteItems(list: MutableList<CacheItem?>?) {
        if (list == null || list.isEmpty()) {
            return
        }
        synchronized(SessionState::class.java) {
            try {
                this.db.beginTransaction()
                for (item in list) {
                    this.db.delete(
                        "a",
                        "k=? AND m_n=?",
                        arrayOf<String?>(item!!.key, ModuleInfo.CODEC.encode(item.moduleName))
                    )
                }
                this.db.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                finishTransaction()
            }
        }
    }

    /**
     * Counts all rows by fetching only the k column; an empty table, a null cursor or a failure
     * all give 0.
     */
    fun count(): Int {
        var query: Cursor? = null
        try {
            query = this.db.query(
                "a",
                arrayOf<String?>("k"),
                null as String?,
                null as Array<String?>?,
                null,
                null as String?,
                null as String?,
                null as String?
            )
            if (query == null || !query.moveToFirst()) {
                return 0
            }
            return query.getCount()
        } catch (e: Exception) {
            return 0
        } finally {
            closeQuietly(query)
        }
    }

    /**
     * Decodes the first row matching both key and module; null means no row or a failed query.
     * saveItems uses this result to choose between insert and update.
     */
    fun queryValue(moduleInfo: String, key: String?): String? {
        var value: String? = null
        var query: Cursor? = null
        try {
            query = this.db.query(
                "a",
                arrayOf<String?>("v"),
                "k=? AND m_n=?",
                arrayOf<String?>(key, ModuleInfo.CODEC.encode(moduleInfo)),
                null,
                null,
                null
            )
            if (query != null && query.moveToFirst()) {
                value = CacheItem.BYTE_CODEC.decode(query.getBlob(0))
            }
        } catch (e: Exception) {
        } finally {
            closeQuietly(query)
        }
        return value
    }

    /**
     * When saveItems holds the lock, tryLock fails and this returns null at once, the same result
     * as a missing key.
     */
    @Synchronized
    fun readValue(key: String): String? {
        if (this.lock.tryLock()) {
            var query: Cursor? = null
            try {
                // Matches on the key alone, so when several modules hold the key, the first row
                // the cursor returns is used.
                query = this.db.query(
                    "a",
                    arrayOf<String?>("v"),
                    "k=?",
                    arrayOf<String?>(key),
                    null as String?,
                    null,
                    null as String?
                )
                if (query == null || !query.moveToFirst()) {
                    return null as String?
                }
                return CacheItem.BYTE_CODEC.decode(query.getBlob(0))
            } catch (e: Exception) {
                return null
            } finally {
                closeQuietly(query)
                this.lock.unlock()
            }
        }
        return null as String?
    }

    /**
     * Adds each map value to the v_c column of rows with that key, e.g. a stored 3 plus an entry
     * of 2 writes 5. Keys with no row are ignored, not inserted.
     */
    fun addCounts(map: MutableMap<String?, Int?>?) {
        if (map == null || map.isEmpty()) {
            return
        }
        synchronized(SessionState::class.java) {
            try {
                this.db.beginTransaction()
                for (entry in map.entries) {
                    val key = entry.key
                    // This is outside the per-entry try, so a null count aborts the whole batch
                    // through the outer catch instead of skipping one entry.
                    val value = entry.value!!
                    var query: Cursor? = null
                    try {
                        query = this.db.query(
                            "a",
                            arrayOf<String?>("v_c"),
                            "k=?",
                            arrayOf<String?>(key),
                            null,
                            null as String?,
                            null as String?
                        )
                        if (query != null && query.moveToFirst()) {
                            val current = query.getInt(0)
                            val contentValues = ContentValues()
                            contentValues.put("v_c", value + current)
                            this.db.update(
                                "a",
                                contentValues,
                                "k=?",
                                arrayOf<String?>(key)
                            )
                        }
                    } catch (e: Exception) {
                        // a failing entry is skipped, the others are still counted
                    } finally {
                        closeQuietly(query)
                    }
                }
                this.db.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                finishTransaction()
            }
        }
    }

    /**
     * Builds "k=? OR k=?" with one placeholder per key, in the set's iteration order, which
     * matches keys.toTypedArray(). The LinkedHashSet drops repeated module names and keeps them in
     * first-seen order.
     */
    fun moduleNamesFor(keys: MutableSet<String>): MutableSet<String?> {
        var query: Cursor? = null
        val sbBuilder = StringBuilder()
        for (key in keys) {
            if (sbBuilder.length > 0) {
                sbBuilder.append(" OR ")
            }
            sbBuilder.append(" k=? ")
        }
        val linkedHash = LinkedHashSet<String?>()
        try {
            query = this.db.query(
                "a",
                arrayOf<String?>("m_n"),
                sbBuilder.toString(),
                keys.toTypedArray(),
                null,
                null as String?,
                null as String?
            )
            if (query != null && query.moveToFirst()) {
                do {
                    linkedHash.add(query.getString(0))
                } while (query.moveToNext())
                return linkedHash
            }
            return linkedHash
        } catch (e: Exception) {
            return linkedHash
        } finally {
            query?.close()
        }
    }

    fun saveItems(list: MutableList<CacheItem?>) {
        if (list.isEmpty()) {
            return
        }
        // Taken before the transaction and released only after finishTransaction, so a readValue
        // call during the batch returns null rather than reading mid-batch.
        this.lock.lock()
        run {
            try {
                this.db.beginTransaction()
                for (item in list) {
                    // Runs inside the open transaction on the same connection, so it sees rows
                    // inserted earlier in this list. A later item with the same key and module is
                    // therefore compared and updated, not inserted again.
                    val queryValue: String? = queryValue(item!!.moduleName, item.key)
                    if (queryValue == null) {
                        this.db.insert("a", null, item.toContentValues())
                    } else if (!TextUtils.equals(item.value, queryValue)) {
                        this.db.update(
                            "a",
                            item.toContentValues(),
                            "k=? AND m_n=?",
                            arrayOf<String?>(item.key, ModuleInfo.CODEC.encode(item.moduleName))
                        )
                    }
                }
                this.db.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                finishTransaction()
                this.lock.unlock()
            }
        }
    }
}
