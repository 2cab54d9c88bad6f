package selvorix

/** Which parts of the app this build offers: the full tab set, and the AI face features. */
object FeatureFlags {
    @JvmField
    var fullFeatures: Boolean = true

    @JvmField
    var isAiFaceEnabled: Boolean = true
}
