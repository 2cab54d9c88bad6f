/*
 * Singleton predicate that accepts an AppContext only when its count() is above zero.
 */
package sugar

import app.home.common.module.model.entity.store.item.AppContext

object PositiveCountPredicate : (AppContext) -> Boolean {
    override fun invoke(it: AppContext): Boolean = it.count() > 0
}
