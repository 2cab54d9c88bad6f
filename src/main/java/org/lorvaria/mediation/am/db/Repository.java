package org.lorvaria.mediation.am.db;

/**
 * A store of records of type T in one of the mediation's SQLite tables: add a record, remove the
 * records of some keys (K) or those a specification selects, query by specification, update.
 * Each answers the rows it touched (or -1 when nothing could be written).
 */
public interface Repository<T, K> {

    long add(T value);

    long remove(K keys);

    long remove(Specification specification);

    T query(Specification specification);

    long update(Specification specification);
}
