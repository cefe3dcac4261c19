package unnamed

/**
 * The one parser that every TokenKey shares.
 */
object Constants
