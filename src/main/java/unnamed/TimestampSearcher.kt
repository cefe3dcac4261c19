package unnamed

import androidx.media3.extractor.ExtractorInput

/**
 * media3's timestamp seeker of a binary-search seek (protected there): finds where a timestamp lies
 * in the input; toResult gives the result as media3 types it.
 */
interface TimestampSearcher {
    fun readMpegPsSample(input: ExtractorInput, targetTimestamp: Long): TimestampSearchResult

    /** Drops the bytes read for the last search, once the seek is done. */
    fun writeEmptyBytes()
}
