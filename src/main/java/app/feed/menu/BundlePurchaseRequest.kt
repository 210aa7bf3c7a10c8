package app.feed.menu

/** A bundle purchase offered to the user, answered by buying it or cancelling. */
interface BundlePurchaseRequest {
    val bundleId: Long
}
