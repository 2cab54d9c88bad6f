/*
 * Implements the empty AppDao; getEntities always returns an immutable empty list.
 */
package app.db.dao.provider.provider;

import java.util.Collections;
import java.util.List;

public final class AppDaoProvider implements AppDao{


    public static List<Class<?>> getEntities(){
        return Collections.emptyList();
    }
}
