/*
 * Decodes a sequence-header payload bit by bit into immutable fields for profile, level and tier,
 * coding-tool flags, order hint size and color format. The constructor copies the payload's
 * remaining bytes and walks them with a ParsableBitArray in the header's fixed field order. Fields
 * it keeps are read into locals or fields, and the rest are skipped by width. Many reads depend on
 * earlier flags, so the order of reads and skips must match the layout exactly: one bit too many
 * or too few shifts every later field.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableBitArray;

import java.nio.ByteBuffer;

public final class BitstreamConfig {
	public final int profile;
	public final boolean reducedStillPictureHeader;
	public final boolean decoderModelInfoPresentFlag;
	public final boolean initialDisplayDelayPresentFlag;
	public final boolean frameIdNumbersPresentFlag;
	public final boolean seqForceIntegerMv;
	public final boolean seqForceScreenContentTools;
	/**
	 * Ranges from 0, when order hints are off or the header is reduced, up to 8.
	 */
	public final int orderHintBits;
	/**
	 * Level index of the first operating point only, 5 bits wide, so 0 to 31.
	 */
	public final int seqLevelIdx;
	/**
	 * 1 only when the first operating point's level index exceeds 7 and its tier bit is set,
	 * otherwise 0.
	 */
	public final int seqTier;
	public final int initialDisplayDelayMinus1;
	public final boolean highBitdepth;
	public final boolean twelveBit;
	public final boolean monoChrome;
	public final boolean subsamplingX;
	public final boolean subsamplingY;
	/**
	 * Two-bit value from 0 to 3, left at 0 whenever those bits are not read.
	 */
	public final int chromaSamplePosition;

	public BitstreamConfig(Obu config) {
		boolean flag = true;
		byte obuType = config.type;
		ByteBuffer data = config.payload;
		// Only a sequence header (type 1) is accepted.
		Assertions.checkArgument(obuType == 1);
		int length = data.remaining();
		byte[] buffer = new byte[length];
		// The read-only duplicate has its own position, so copying the bytes out leaves the
		// position of config.payload unchanged.
		ByteBuffer readOnly = data.asReadOnlyBuffer();
		readOnly.get(buffer);
		ParsableBitArray reader = new ParsableBitArray(buffer, length);
		this.profile = reader.readBits(3);
		// One flag bit between the profile and the reduced-header flag is skipped.
		reader.skipBit();
		boolean reducedStillPictureHeader = reader.readBit();
		this.reducedStillPictureHeader = reducedStillPictureHeader;
		int seqTier = 0;
		int initialDisplayDelayMinus1 = 0;
		int seqLevelIdx = 0;
		if (reducedStillPictureHeader) {
			// A reduced header carries just one 5-bit level index, with no tier, timing data or
			// operating point list.
			seqLevelIdx = reader.readBits(5);
			this.decoderModelInfoPresentFlag = false;
			this.initialDisplayDelayPresentFlag = false;
		} else {
			boolean timingInfoPresentFlag = reader.readBit();
			if (timingInfoPresentFlag) {
				boolean flagBit;
				// Skips 64 bits of timing data before the flag that announces a variable-length
				// field.
				reader.skipBits(64);
				flagBit = reader.readBit();
				if (flagBit) {
					// Counts zero bits up to the first 1, then skips that many more bits: 0001 is
					// followed by 3 skipped bits. At 32 or more zeros nothing further is skipped.
					int leadingZeros = 0;
					while (true) {
						final boolean bit = reader.readBit();
						if (bit) {
							break;
						}
						++leadingZeros;
					}
					if (leadingZeros < 32) {
						reader.skipBits(leadingZeros);
					}
				}
				flagBit = reader.readBit();
				this.decoderModelInfoPresentFlag = flagBit;
				if (flagBit) {
					// A 47-bit decoder model block is skipped as one unit.
					reader.skipBits(47);
				}
			} else {
				this.decoderModelInfoPresentFlag = false;
			}
			boolean initialDisplayDelayPresentFlag = reader.readBit();
			this.initialDisplayDelayPresentFlag = initialDisplayDelayPresentFlag;
			int operatingPointsCntMinus1 = reader.readBits(5);
			// Runs operatingPointsCntMinus1 + 1 times (at most 32). Only the first pass keeps the
			// level, tier and initial display delay; later passes read the same fields and discard them.
			for (int operatingPoint = 0; operatingPoint <= operatingPointsCntMinus1; ++operatingPoint) {
				// Skips the 12-bit field that opens each operating point.
				reader.skipBits(12);
				if (operatingPoint == 0) {
					seqLevelIdx = reader.readBits(5);
					if (seqLevelIdx > 7) {
						seqTier = reader.readBit() ? 1 : 0;
					}
				} else if (reader.readBits(5) > 7) {
					reader.skipBit();
				}
				if (this.decoderModelInfoPresentFlag) {
					// When the decoder model flag is set, exactly one bit per operating point is
					// skipped here.
					reader.skipBit();
				}
				if (this.initialDisplayDelayPresentFlag) {
					boolean initialDisplayDelayPresentForThisOp = reader.readBit();
					if (initialDisplayDelayPresentForThisOp) {
						if (operatingPoint == 0) {
							initialDisplayDelayMinus1 = reader.readBits(4);
						} else {
							reader.skipBits(4);
						}
					}
				}
			}
		}
		// Width and height use a signalled bit count: a width-bits value of 10 means the width
		// takes 11 bits, and those are skipped.
		int frameWidthBitsMinus1 = reader.readBits(4);
		int frameHeightBitsMinus1 = reader.readBits(4);
		int frameSizeBits = frameWidthBitsMinus1 + 1;
		reader.skipBits(frameSizeBits);
		frameSizeBits = frameHeightBitsMinus1 + 1;
		reader.skipBits(frameSizeBits);
		if (!this.reducedStillPictureHeader) {
			boolean frameIdNumbersPresentFlag = reader.readBit();
			this.frameIdNumbersPresentFlag = frameIdNumbersPresentFlag;
		} else {
			this.frameIdNumbersPresentFlag = false;
		}
		if (this.frameIdNumbersPresentFlag) {
			// Two length fields of 4 and 3 bits are skipped.
			reader.skipBits(4);
			reader.skipBits(3);
		}
		// Three flag bits are skipped for both header kinds.
		reader.skipBits(3);
		if (this.reducedStillPictureHeader) {
			// A reduced still picture header sets both flags true and orderHintBits 0, reading no bits.
			this.seqForceIntegerMv = true;
			this.seqForceScreenContentTools = true;
			this.orderHintBits = 0;
		} else {
			// Four more flag bits exist only in a full header.
			reader.skipBits(4);
			boolean enableOrderHint = reader.readBit();
			if (enableOrderHint) {
				// Two bits follow only when order hints are enabled.
				reader.skipBits(2);
			}
			boolean seqChooseScreenContentTools = reader.readBit();
			// A set choose bit means no force bit follows, and the stored value is true.
			if (seqChooseScreenContentTools) {
				this.seqForceScreenContentTools = true;
			} else {
				boolean seqForceScreenContentTools = reader.readBit();
				this.seqForceScreenContentTools = seqForceScreenContentTools;
			}
			if (this.seqForceScreenContentTools) {
				boolean seqChooseIntegerMv = reader.readBit();
				if (seqChooseIntegerMv) {
					flag = true;
				} else {
					boolean seqForceIntegerMv = reader.readBit();
					flag = seqForceIntegerMv;
				}
				this.seqForceIntegerMv = flag;
			} else {
				// Without screen content tools, no integer-mv bits are read and the flag is true.
				this.seqForceIntegerMv = true;
			}

			if (enableOrderHint) {
				// A 3-bit value plus one gives 1 to 8 order hint bits.
				this.orderHintBits = reader.readBits(3) + 1;
			} else {
				this.orderHintBits = 0;
			}

		}
		this.seqLevelIdx = seqLevelIdx;
		this.seqTier = seqTier;
		this.initialDisplayDelayMinus1 = initialDisplayDelayMinus1;
		// Three flag bits before the bit-depth flag are skipped.
		reader.skipBits(3);
		boolean highBitdepth = reader.readBit();
		this.highBitdepth = highBitdepth;
		boolean otherFlag = false;
		// twelveBit is read only for profile 2 with highBitdepth set; otherwise it is false and
		// no bit is consumed.
		if (this.profile == 2) {
			if (highBitdepth) {
				otherFlag = reader.readBit();
				this.twelveBit = otherFlag;
			} else {
				this.twelveBit = false;
			}
		} else {
			this.twelveBit = false;
		}
		// Profile 1 has no monochrome bit and is never monochrome.
		if (this.profile != 1) {
			boolean monoChrome = reader.readBit();
			this.monoChrome = monoChrome;
		} else {
			this.monoChrome = false;
		}

		int matrixCoefficients = 0;
		int colorPrimaries = 0;
		int transferCharacteristics = 0;
		boolean colorDescriptionPresentFlag = reader.readBit();
		if (colorDescriptionPresentFlag) {
			colorPrimaries = reader.readBits(8);
			transferCharacteristics = reader.readBits(8);
			matrixCoefficients = reader.readBits(8);
		}

		// readBits(8) yields at most 255, and narrowing keeps those low 8 bits, so comparing
		// against 1, 13 and 0 gives the same result as the ints would.
		byte colorPrimariesByte = (byte) colorPrimaries;
		byte transferCharacteristicsByte = (byte) transferCharacteristics;
		byte matrixCoefficientsByte = (byte) matrixCoefficients;
		if (this.monoChrome) {
			// A monochrome stream skips one bit and reports no subsampling.
			reader.skipBit();
			this.subsamplingX = false;
			this.subsamplingY = false;
			this.chromaSamplePosition = 0;
		} else if (colorPrimariesByte == 1 && transferCharacteristicsByte == 13 && matrixCoefficientsByte == 0) {
			this.subsamplingX = false;
			this.subsamplingY = false;
			this.chromaSamplePosition = 0;
		} else {
			reader.skipBit();
			// Every profile branch sets both flag and otherFlag, so their earlier values never
			// reach the test below. As a result, profile 0 always reads a chroma position and
			// profile 1 never does. Other profiles read one only with twelveBit set and both
			// subsampling bits equal to 1: X=1, Y=1 reads 2 bits, while X=1, Y=0 reads none.
			if (this.profile == 0) {
				this.subsamplingX = true;
				this.subsamplingY = true;
				flag = true;
				otherFlag = true;
			} else {
				if (this.profile == 1) {
					this.subsamplingX = false;
					this.subsamplingY = false;
					flag = false;
					otherFlag = false;
				} else {
					if (this.twelveBit) {
						boolean subsamplingX = reader.readBit();
						this.subsamplingX = subsamplingX;
						if (subsamplingX) {
							boolean subsamplingY = reader.readBit();
							this.subsamplingY = subsamplingY;
							flag = subsamplingY;
							otherFlag = true;
						} else {
							this.subsamplingY = false;
							flag = false;
							otherFlag = true;
						}
					} else {
						this.subsamplingX = true;
						this.subsamplingY = false;
						flag = false;
						otherFlag = true;
					}
				}
			}

			// chromaSamplePosition takes 2 bits only when both otherFlag and flag hold after the profile
			// branch; otherwise it is 0.
			if (otherFlag != false && flag) {
				final int chromaSamplePosition = reader.readBits(2);
				this.chromaSamplePosition = chromaSamplePosition;
			} else {
				this.chromaSamplePosition = 0;
			}
		}

		// One final bit after the color fields is skipped, and nothing after it is parsed.
		reader.skipBit();
	}
}
