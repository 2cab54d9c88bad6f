/*
 * Defers loading data for a request held in a shared Ref.ObjectRef until the suspend block is
 * invoked.
 */
package sugar

import app.home.common.module.data.template.type.AppConfig
import app.home.common.module.model.entity.store.item.AppContext
import app.home.common.module.result.DataResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that loads the template data for the captured request.
 */
class TemplateLoadDataContinuation(val request: Ref.ObjectRef<String>) {
    /**
     * element is read at call time, so the latest value written to the ref wins.
     */
    suspend operator fun invoke(scope: CoroutineScope): DataResult<AppContext> {
        // The remaining parameters keep their default values
        return AppConfig.loadData(request.element)
    }
}
