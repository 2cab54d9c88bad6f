/*
 * Singleton zero-argument callback whose invoke does nothing; every caller shares the one
 * instance.
 */
package app.ads.loader

import kotlin.jvm.internal.Lambda

object NoOpAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
