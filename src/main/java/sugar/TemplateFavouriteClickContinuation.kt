/*
 * Turns a favourite click into a suspend call that forwards the template id and flag to
 * AppConfig.loadTemplates.
 */
package sugar

import app.home.common.module.data.template.type.AppConfig
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block run when the favourite state of a template is clicked.
 */
class TemplateFavouriteClickContinuation(
    val templateId: String,
    val flag: Boolean,
) {
    /**
     * toInt() throws NumberFormatException for a non-numeric id.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any =
        AppConfig.loadTemplates(3, templateId.toInt(), flag)
}
