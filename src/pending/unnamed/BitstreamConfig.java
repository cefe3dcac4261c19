package unnamed;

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

	public BitstreamConfig(oh1 config) {
		boolean fixed = true;
		byte version = config.a;
		ByteBuffer data = config.b;
		// Only version 1 is accepted.
		km2.i(version == 1);
		int length = data.remaining();
		byte[] buffer = new byte[length];
		// A read-only view gets its own position, so the caller's buffer position is left
		// unchanged.
		ByteBuffer readOnly = data.asReadOnlyBuffer();
		readOnly.get(buffer);
		no reader = new no(buffer, length);
		// The first 3 bits give the profile.
		this.profile = reader.g(3);
		reader.n();
		boolean isFixed = reader.f();
		this.isFixedProfile = isFixed;
		int levelIdc = 0;
		int fixedLevel = 0;
		int level = 0;
		if (isFixed) {
			level = reader.g(5);
			this.hasTierFlag = false;
			this.tierFlag = false;
		} else {
			boolean hasSubLayers = reader.f();
			if (hasSubLayers) {
				boolean hasSubLayerOrdering;
				reader.o(64);
				hasSubLayerOrdering = reader.f();
				if (hasSubLayerOrdering) {
					int ordering = 0;
					// Counts zero bits up to the first one bit, then skips that many more bits
					// only when the count is under 32.
					while (true) {
						final boolean bit = reader.f();
						if (bit) {
							break;
						}
						++ordering;
					}
					if (ordering < 32) {
						reader.o(ordering);
					}
				}
				hasSubLayerOrdering = reader.f();
				this.hasTierFlag = hasSubLayerOrdering;
				if (hasSubLayerOrdering) {
					reader.o(47);
				}
			} else {
				this.hasTierFlag = false;
			}
			boolean tierFlag = reader.f();
			this.tierFlag = tierFlag;
			int maxLayer = reader.g(5);
			// Runs maxLayer + 1 times (at most 32). Only the first pass keeps level, levelIdc and
			// fixedLevel; later passes read the same fields and discard them.
			for (int numLayers = 0; numLayers <= maxLayer; ++numLayers) {
				reader.o(12);
				if (numLayers == 0) {
					level = reader.g(5);
					if (level > 7) {
						levelIdc = reader.f() ? 1 : 0;
					}
				} else if (reader.g(5) > 7) {
					reader.n();
				}
				if (this.hasTierFlag) {
					reader.n();
				}
				if (this.tierFlag) {
					boolean lateTier = reader.f();
					if (lateTier) {
						if (numLayers == 0) {
							fixedLevel = reader.g(4);
						} else {
							reader.o(4);
						}
					}
				}
			}
		}
		int intraLength = reader.g(4);
		int intraAppFlag = reader.g(4);
		// Each length field skips its value plus one bits, e.g. 3 skips 4.
		int extraLength = intraLength + 1;
		reader.o(extraLength);
		extraLength = intraAppFlag + 1;
		reader.o(extraLength);
		if (!this.isFixedProfile) {
			boolean chromaFlag = reader.f();
			this.chromaFlag = chromaFlag;
		} else {
			this.chromaFlag = false;
		}
		if (this.chromaFlag) {
			reader.o(4);
			reader.o(3);
		}
		reader.o(3);
		if (this.isFixedProfile) {
			// A fixed profile sets both flags true and layerCount 0 without reading any bits.
			this.extendedFlag = true;
			this.frameFlag = true;
			this.layerCount = 0;
		} else {
			reader.o(4);
			boolean extraFlags = reader.f();
			if (extraFlags) {
				reader.o(2);
			}
			boolean frameFlag = reader.f();
			if (frameFlag) {
				this.frameFlag = true;
			} else {
				boolean hasGeneralExtension = reader.f();
				this.frameFlag = hasGeneralExtension;
			}
			if (this.frameFlag) {
				boolean hasExtensionData = reader.f();
				if (hasExtensionData) {
					fixed = true;
				} else {
					boolean hasSubProfile = reader.f();
					fixed = hasSubProfile;
				}
				this.extendedFlag = fixed;
			} else {
				this.extendedFlag = true;
			}

			if (extraFlags) {
				// A 3-bit value plus one gives 1 to 8 layers.
				this.layerCount = reader.g(3) + 1;
			} else {
				this.layerCount = 0;
			}

		}
		this.level = level;
		this.levelIdc = levelIdc;
		this.coreFlag = fixedLevel;
		reader.o(3);
		boolean isFixed8bit = reader.f();
		this.lowDelayFlag = isFixed8bit;
		boolean hasSampleFlag = false;
		// motionFlag is read only for profile 2 with lowDelayFlag set; otherwise it is false and
		// no bit is consumed.
		if (this.profile == 2) {
			if (isFixed8bit) {
				hasSampleFlag = reader.f();
				this.motionFlag = hasSampleFlag;
			} else {
				this.motionFlag = false;
			}
		} else {
			this.motionFlag = false;
		}
		if (this.profile != 1) {
			boolean hasBitmapTransform = reader.f();
			this.sampleFlag = hasBitmapTransform;
		} else {
			this.sampleFlag = false;
		}

		int chromaSubsampling = 0;
		int bitsPerComponentLuma = 0;
		int bitsPerComponentChroma = 0;
		boolean hasColorDescription = reader.f();
		if (hasColorDescription) {
			bitsPerComponentLuma = reader.g(8);
			bitsPerComponentChroma = reader.g(8);
			chromaSubsampling = reader.g(8);
		}

		// The byte casts wrap 8-bit reads above 127 to negatives, e.g. 255 becomes -1, which none
		// of the compared values match.
		byte componentBitDepths = (byte) bitsPerComponentLuma;
		byte subsamplingFactors = (byte) bitsPerComponentChroma;
		byte bitstreamType = (byte) chromaSubsampling;
		if (this.sampleFlag) {
			reader.n();
			this.restrictFlag = false;
			this.bypassFlag = false;
			this.mode = 0;
		} else if (componentBitDepths == 1 && subsamplingFactors == 13 && bitstreamType == 0) {
			this.restrictFlag = false;
			this.bypassFlag = false;
			this.mode = 0;
		} else {
			reader.n();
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
						boolean hasTransform = reader.f();
						this.restrictFlag = hasTransform;
						if (hasTransform) {
							boolean hasInverse = reader.f();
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
				final int transfer = reader.g(2);
				this.mode = transfer;
			} else {
				this.mode = 0;
			}
		}

		// One trailing bit is always consumed after every branch.
		reader.n();
	}
}
