package unnamed

/** Told when a connection has opened. */
fun interface ConnectionCallback {
    fun onSuccess()
}
