/*
 * Converts Nether region files between the two save versions by moving terrain down by the gap
 * between the old and new minimum heights (128 minus 64, so 64 blocks or 4 sections). For each
 * chunk it reads the NBT, shifts or drops sections, adds filled sections at the top and bottom,
 * lowers entity and tile-entity heights by the same amount, and writes the chunk back to the same
 * region slot. Other dimensions are skipped and count as zero conversions.
 */
package net.minecraft.core.world.save.conversion;

import com.mojang.logging.LogUtils;
import com.mojang.nbt.NbtIo;
import com.mojang.nbt.tags.CompoundTag;
import com.mojang.nbt.tags.DoubleTag;
import com.mojang.nbt.tags.ListTag;
import com.mojang.nbt.tags.Tag;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import net.minecraft.core.world.Dimension;
import net.minecraft.core.world.ProgressListener;
import net.minecraft.core.world.save.mcregion.RegionFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public class SaveConverter19134To19135 extends SaveConverterMCRegionBase {
	private static final Logger LOGGER = LogUtils.getLogger();
	private final int oldMinY = 64 * 2;
	private final int newMinY = 64;
	/**
	 * 64 blocks; divided by 16 it gives the 4-section offset used for section indices.
	 */
	private final int shift = this.oldMinY - this.newMinY;
	@NotNull
	private final Random random = new Random();

	@Override
	int convertDimensionRegions(@NotNull Dimension dimension, @NotNull ArrayList<File> regionFiles, int conversionsPerformed, int totalConversions, @NotNull ProgressListener progress) {
		// Holds the percentage computed after the previous region, so each region reports progress
		// before doing its own work.
		int progressValue = 0;
		int conversions = 0;
		if (dimension == Dimension.NETHER) {
			int regionFilesSize = regionFiles.size();
			for (int ri = 0; ri < regionFilesSize; ri++) {
				progress.progressStagePercentage(progressValue);

				File region = regionFiles.get(ri);
				RegionFile regionFile = new RegionFile(region);
				// A region file holds a 32 by 32 grid of chunk slots; empty slots have no input
				// stream and are skipped.
				for (int rx = 0; rx < 32; rx++) {
					for (int rz = 0; rz < 32; rz++) {
						try {
							DataOutputStream outputStream = regionFile.getChunkDataOutputStream(rx, rz);
							DataInputStream inputStream = regionFile.getChunkDataInputStream(rx, rz);
							if (inputStream == null) {
								continue;
							}
							CompoundTag chunkData = NbtIo.read(inputStream);
							ListTag sections = chunkData.getCompound("Level").getList("Sections");
							boolean needsShift = true;
							//maybe add tag to the chunks?
							if (chunkData.getCompound("Level").containsKey("TicksList")) {
								needsShift = false;
							}

							if (needsShift) {
								ListTag shiftedSections = new ListTag();
								for (@NotNull Tag<?> tag : sections) {
									if (tag instanceof CompoundTag) {
										CompoundTag compoundTag = (CompoundTag) tag;
										CompoundTag converted = this.convertSection(compoundTag);
										if (converted != null) {
											shiftedSections.addTag(converted);
										}
									}
								}

								short bedrock = 260;
								short netherrack = 800;
								byte[] defaultBiomeMap = new byte[16 * 16 * 2];
								short[] defaultBlocksNetherrack = new short[16 * 16 * 16];
								short[] defaultBlocksBedrock = new short[16 * 16 * 16];
								Arrays.fill(defaultBlocksNetherrack, netherrack);
								Arrays.fill(defaultBlocksBedrock, bedrock);

								// With a shift of 64 this starts at 16 - 4 = 12, adding sections
								// 12 to 15 above the old top section, now 11.
								for (int i = 16 - this.shift / 16; i < 16; i++) {
									CompoundTag newSection = new CompoundTag();
									newSection.putInt("yPos", i);
									newSection.putByteArray("BiomeMap", defaultBiomeMap);
									if (i == 15) {
										short[] newBlocks = new short[16 * 16 * 16];
										// 1280 = 5 * 16 * 16 entries, so layers 0 to 4 of this
										// section take the value 800.
										Arrays.fill(newBlocks, 0, 1280, netherrack);
										for (int y = 5; y < 16; y++) {
											for (int x = 0; x < 16; x++) {
												for (int z = 0; z < 16; z++) {
													// The index is y*256 + z*16 + x. The threshold 15 -
													// nextInt(10) falls between 6 and 15, so layer 15
													// always gets 260, layer 5 never does, and each
													// cell draws its own threshold.
													newBlocks[y * 16 * 16 + z * 16 + x] = y >= 15-random.nextInt(10) ? bedrock : netherrack;
												}
											}
										}
										newSection.putShortArray("Blocks", newBlocks);
									} else {
										newSection.putShortArray("Blocks", defaultBlocksNetherrack);
									}
									shiftedSections.addTag(newSection);
								}

								// Four sections, yPos 0 to 3, all filled with 260, are placed
								// below the shifted terrain.
								for (int i = 0; i < this.newMinY / 16; i++) {
									CompoundTag newSection = new CompoundTag();
									newSection.putInt("yPos", i);
									newSection.putByteArray("BiomeMap", defaultBiomeMap);
									newSection.putShortArray("Blocks", defaultBlocksBedrock);
									shiftedSections.addTag(newSection);
								}
								chunkData.getCompound("Level").putList("Sections", shiftedSections);

								ListTag entities = chunkData.getCompound("Level").getList("Entities");
								for (Tag<?> tag : entities) {
									if(tag instanceof CompoundTag) {
										convertEntity((CompoundTag) tag);
									}
								}

								ListTag tileEntities = chunkData.getCompound("Level").getList("TileEntities");
								for (Tag<?> tag : tileEntities) {
									if(tag instanceof CompoundTag) {
										convertTileEntity((CompoundTag) tag);
									}
								}
							}

							NbtIo.write(chunkData, outputStream);

							inputStream.close();
							outputStream.close();
						} catch (IOException e) {
							LOGGER.error("Failed to convert chunk X:{}, Z:{}, in region {}!", rx, rz, region.toPath(), e);
						}
					}
				}
				regionFile.close();

				// Counts a region once all 1024 slots are visited, even if some chunks failed and
				// were only logged. Example: 3 earlier conversions, 2 here and 10 in total give
				// 50.
				conversions++;
				progressValue = (int) Math.round(100.0 * (conversionsPerformed + conversions) / totalConversions);
			}
		}
		return conversions;
	}


	@Nullable
	private CompoundTag convertSection(@NotNull CompoundTag oldSection) {
		int section = oldSection.getInteger("yPos");

		// Before the index shift, the top section has every 260 replaced with 800.
		if (section == 15 && oldSection.containsKey("Blocks")) {
			short[] blocks = oldSection.getShortArray("Blocks");
			int bedrock = 260;
			int netherrack = 800;
			for (int i = 0; i < blocks.length; i++) {
				short blockId = blocks[i];
				if (blockId == bedrock) {
					blocks[i] = (short) netherrack;
				}
			}
			oldSection.putShortArray("Blocks", blocks);
		}

		// Example: yPos 9 becomes 5 and is kept; yPos 6 becomes 2, below the new minimum section
		// 4, so null is returned and the caller drops it.
		section -= this.shift/16;
		if (section >= this.newMinY/16) {
			oldSection.putInt("yPos", section);
			return oldSection;
		}
		return null;
	}

	private void convertEntity(@NotNull CompoundTag entityTag) {
		// Expects Pos to hold three DoubleTags; x and z are copied into a new list and only y is
		// lowered.
		ListTag pos = entityTag.getList("Pos");
		double x = ((DoubleTag)pos.tagAt(0)).getValue();
		double y = ((DoubleTag)pos.tagAt(1)).getValue() - this.shift;
		double z = ((DoubleTag)pos.tagAt(2)).getValue();

		ListTag newPos = new ListTag();
		newPos.addTag(new DoubleTag(x));
		newPos.addTag(new DoubleTag(y));
		newPos.addTag(new DoubleTag(z));
		entityTag.putList("Pos", newPos);

		String entityId = entityTag.getString("id");
		// Paintings and the three arrow ids also store a block height that needs the same shift;
		// for other entities only Pos changes.
		switch (entityId) {
			case "minecraft:painting":
				entityTag.putInt("TileY", entityTag.getInteger("TileY") - this.shift);
				break;
			case "minecraft:arrow":
			case "minecraft:arrow_golden":
			case "minecraft:arrow_purple":
				entityTag.putInt("yTile", entityTag.getInteger("yTile") - this.shift);
				break;
			default:
				break;
		}
	}

	private void convertTileEntity(@NotNull CompoundTag tileEntityTag) {
		tileEntityTag.putInt("y", tileEntityTag.getInteger("y") - this.shift);
	}

	@Override
	public int fromVersion() {
		return 19134;
	}

	@Override
	public int toVersion() {
		return 19135;
	}
}
