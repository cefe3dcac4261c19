package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableBitArray;

import java.nio.ByteBuffer;

public final class BitstreamConfig {
	public final int profile;
	public final boolean isFixedProfile;
	public final boolean hasTierFlag;
	public final boolean tierFlag;
	public final boolean chromaFlag;
	public final boolean extendedFlag;
	public final boolean frameFlag;
	public final int layerCount;
	public final int level;
	public final int levelIdc;
	public final int coreFlag;
	public final boolean lowDelayFlag;
	public final boolean motionFlag;
	public final boolean sampleFlag;
	public final boolean restrictFlag;
	public final boolean bypassFlag;
	public final int mode;

	public BitstreamConfig(Obu config) {
		boolean fixed = true;
		byte version = config.type;
		ByteBuffer data = config.payload;
		// Only version 1 is accepted.
		Assertions.checkArgument(version == 1);
		int length = data.remaining();
		byte[] buffer = new byte[length];
		// A read-only view gets its own position, so the caller's buffer position is left
		// unchanged.
		ByteBuffer readOnly = data.asReadOnlyBuffer();
		readOnly.get(buffer);
		ParsableBitArray reader = new ParsableBitArray(buffer, length);
		// The first 3 bits give the profile.
		this.profile = reader.readBits(3);
		reader.skipBit();
		boolean isFixed = reader.readBit();
		this.isFixedProfile = isFixed;
		int levelIdc = 0;
		int fixedLevel = 0;
		int level = 0;
		if (isFixed) {
			level = reader.readBits(5);
			this.hasTierFlag = false;
			this.tierFlag = false;
		} else {
			boolean hasSubLayers = reader.readBit();
			if (hasSubLayers) {
				boolean hasSubLayerOrdering;
				reader.skipBits(64);
				hasSubLayerOrdering = reader.readBit();
				if (hasSubLayerOrdering) {
					int ordering = 0;
					// Counts zero bits up to the first one bit, then skips that many more bits
					// only when the count is under 32.
					while (true) {
						final boolean bit = reader.readBit();
						if (bit) {
							break;
						}
						++ordering;
					}
					if (ordering < 32) {
						reader.skipBits(ordering);
					}
				}
				hasSubLayerOrdering = reader.readBit();
				this.hasTierFlag = hasSubLayerOrdering;
				if (hasSubLayerOrdering) {
					reader.skipBits(47);
				}
			} else {
				this.hasTierFlag = false;
			}
			boolean tierFlag = reader.readBit();
			this.tierFlag = tierFlag;
			int maxLayer = reader.readBits(5);
			// Runs maxLayer + 1 times (at most 32). Only the first pass keeps level, levelIdc and
			// fixedLevel; later passes read the same fields and discard them.
			for (int numLayers = 0; numLayers <= maxLayer; ++numLayers) {
				reader.skipBits(12);
				if (numLayers == 0) {
					level = reader.readBits(5);
					if (level > 7) {
						levelIdc = reader.readBit() ? 1 : 0;
					}
				} else if (reader.readBits(5) > 7) {
					reader.skipBit();
				}
				if (this.hasTierFlag) {
					reader.skipBit();
				}
				if (this.tierFlag) {
					boolean lateTier = reader.readBit();
					if (lateTier) {
						if (numLayers == 0) {
							fixedLevel = reader.readBits(4);
						} else {
							reader.skipBits(4);
						}
					}
				}
			}
		}
		int intraLength = reader.readBits(4);
		int intraAppFlag = reader.readBits(4);
		// Each length field skips its value plus one bits, e.g. 3 skips 4.
		int extraLength = intraLength + 1;
		reader.skipBits(extraLength);
		extraLength = intraAppFlag + 1;
		reader.skipBits(extraLength);
		if (!this.isFixedProfile) {
			boolean chromaFlag = reader.readBit();
			this.chromaFlag = chromaFlag;
		} else {
			this.chromaFlag = false;
		}
		if (this.chromaFlag) {
			reader.skipBits(4);
			reader.skipBits(3);
		}
		reader.skipBits(3);
		if (this.isFixedProfile) {
			// A fixed profile sets both flags true and layerCount 0 without reading any bits.
			this.extendedFlag = true;
			this.frameFlag = true;
			this.layerCount = 0;
		} else {
			reader.skipBits(4);
			boolean extraFlags = reader.readBit();
			if (extraFlags) {
				reader.skipBits(2);
			}
			boolean frameFlag = reader.readBit();
			if (frameFlag) {
				this.frameFlag = true;
			} else {
				boolean hasGeneralExtension = reader.readBit();
				this.frameFlag = hasGeneralExtension;
			}
			if (this.frameFlag) {
				boolean hasExtensionData = reader.readBit();
				if (hasExtensionData) {
					fixed = true;
				} else {
					boolean hasSubProfile = reader.readBit();
					fixed = hasSubProfile;
				}
				this.extendedFlag = fixed;
			} else {
				this.extendedFlag = true;
			}

			if (extraFlags) {
				// A 3-bit value plus one gives 1 to 8 layers.
				this.layerCount = reader.readBits(3) + 1;
			} else {
				this.layerCount = 0;
			}

		}
		this.level = level;
		this.levelIdc = levelIdc;
		this.coreFlag = fixedLevel;
		reader.skipBits(3);
		boolean isFixed8bit = reader.readBit();
		this.lowDelayFlag = isFixed8bit;
		boolean hasSampleFlag = false;
		// motionFlag is read only for profile 2 with lowDelayFlag set; otherwise it is false and
		// no bit is consumed.
		if (this.profile == 2) {
			if (isFixed8bit) {
				hasSampleFlag = reader.readBit();
				this.motionFlag = hasSampleFlag;
			} else {
				this.motionFlag = false;
			}
		} else {
			this.motionFlag = false;
		}
		if (this.profile != 1) {
			boolean hasBitmapTransform = reader.readBit();
			this.sampleFlag = hasBitmapTransform;
		} else {
			this.sampleFlag = false;
		}

		int chromaSubsampling = 0;
		int bitsPerComponentLuma = 0;
		int bitsPerComponentChroma = 0;
		boolean hasColorDescription = reader.readBit();
		if (hasColorDescription) {
			bitsPerComponentLuma = reader.readBits(8);
			bitsPerComponentChroma = reader.readBits(8);
			chromaSubsampling = reader.readBits(8);
		}

		// The byte casts wrap 8-bit reads above 127 to negatives, e.g. 255 becomes -1, which none
		// of the compared values match.
		byte componentBitDepths = (byte) bitsPerComponentLuma;
		byte subsamplingFactors = (byte) bitsPerComponentChroma;
		byte bitstreamType = (byte) chromaSubsampling;
		if (this.sampleFlag) {
			reader.skipBit();
			this.restrictFlag = false;
			this.bypassFlag = false;
			this.mode = 0;
		} else if (componentBitDepths == 1 && subsamplingFactors == 13 && bitstreamType == 0) {
			this.restrictFlag = false;
			this.bypassFlag = false;
			this.mode = 0;
		} else {
			reader.skipBit();
			if (this.profile == 0) {
				this.restrictFlag = true;
				this.bypassFlag = true;
				fixed = true;
				hasSampleFlag = true;
			} else {
				if (this.profile == 1) {
					this.restrictFlag = false;
					this.bypassFlag = false;
					fixed = false;
					hasSampleFlag = false;
				} else {
					if (this.motionFlag) {
						boolean hasTransform = reader.readBit();
						this.restrictFlag = hasTransform;
						if (hasTransform) {
							boolean hasInverse = reader.readBit();
							this.bypassFlag = hasInverse;
							fixed = hasInverse;
							hasSampleFlag = true;
						} else {
							this.bypassFlag = false;
							fixed = false;
							hasSampleFlag = true;
						}
					} else {
						this.restrictFlag = true;
						this.bypassFlag = false;
						fixed = false;
						hasSampleFlag = true;
					}
				}
			}

			// mode takes 2 bits only when both hasSampleFlag and fixed hold after the profile
			// branch; otherwise it is 0.
			if (hasSampleFlag != false && fixed) {
				final int transfer = reader.readBits(2);
				this.mode = transfer;
			} else {
				this.mode = 0;
			}
		}

		// One trailing bit is always consumed after every branch.
		reader.skipBit();
	}
}
