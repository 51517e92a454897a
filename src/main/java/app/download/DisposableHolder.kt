package app.download

/**
 * The web view's pending work (downloads being enqueued). Leaving the session disposes the
 * container and puts a new one in its place.
 */
class DisposableHolder {
    var disposable: Any? = gc.a_2(0)
}
