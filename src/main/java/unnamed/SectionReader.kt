package unnamed

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.ts.SectionPayloadReader
import androidx.media3.extractor.ts.TsPayloadReader

/** media3's reader of one whole PSI section: init and consume under the names the readers give them. */
interface SectionReader : SectionPayloadReader {
    fun onDataRead(adjuster: TimestampAdjuster, output: ExtractorOutput, idGenerator: TsPayloadReader.TrackIdGenerator)

    fun parseTransportStream(buffer: ParsableByteArray)

    override fun init(timestampAdjuster: TimestampAdjuster, extractorOutput: ExtractorOutput, idGenerator: TsPayloadReader.TrackIdGenerator) =
        onDataRead(timestampAdjuster, extractorOutput, idGenerator)

    override fun consume(sectionData: ParsableByteArray) = parseTransportStream(sectionData)
}
