package unnamed

/** What a checked connection was made for. */
interface ConnectionSource
