package unnamed

/** What a checked connection goes through: the local SOCKS relay. */
interface ConnectionSource
