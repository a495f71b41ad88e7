/*
 * Base of the save converters that rewrite region files. For a save folder it lists each
 * dimension's region files, counts them all as the work to do, hands each dimension's files to
 * convertDimensionRegions with the running and total counts and the progress listener, and returns
 * how many conversions were made, with the share of the work done as the last progress.
 */
package net.minecraft.core.world.save.conversion;

import com.mojang.logging.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import net.minecraft.core.world.Dimension;
import net.minecraft.core.world.ProgressListener;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

public abstract class SaveConverterMCRegionBase {
	private static final Logger LOGGER = LogUtils.getLogger();
	public static final String REGION_SUFFIX = ".mcr";

	/** Where a dimension's region files lie in a save: dimensions/(id)/region. */
	@NotNull
	public static File regionFolder(@NotNull File saveFolder, @NotNull Dimension dimension) {
		return new File(saveFolder, "dimensions/" + dimension.id + "/region");
	}

	/** The dimension's region files, sorted by name; empty if it has none. */
	@NotNull
	public static ArrayList<File> regionFiles(@NotNull File saveFolder, @NotNull Dimension dimension) {
		File[] files = regionFolder(saveFolder, dimension).listFiles((dir, name) -> name.endsWith(REGION_SUFFIX));
		ArrayList<File> list = new ArrayList<>(files == null ? Arrays.asList() : Arrays.asList(files));
		list.sort(null);
		return list;
	}

	/** Converts every dimension of the save in id order and returns the conversions made. */
	public int convertSave(@NotNull File saveFolder, @NotNull ProgressListener progress) {
		ArrayList<ArrayList<File>> regions = new ArrayList<>();
		int totalConversions = 0;
		for (Dimension dimension : Dimension.dimensionList) {
			regions.add(regionFiles(saveFolder, dimension));
			totalConversions += regions.get(regions.size() - 1).size();
		}
		int conversionsPerformed = 0;
		for (int i = 0; i < Dimension.dimensionList.length; i++) {
			conversionsPerformed += this.convertDimensionRegions(Dimension.dimensionList[i], regions.get(i), conversionsPerformed, totalConversions, progress);
		}
		if (totalConversions > 0) progress.progressStagePercentage(Math.round(100.0f * conversionsPerformed / totalConversions));
		LOGGER.info("Converted {} of {} region files of {} from version {} to {}", conversionsPerformed, totalConversions, saveFolder, this.fromVersion(), this.toVersion());
		return conversionsPerformed;
	}

	/**
	 * Converts one dimension's region files and returns how many were converted; conversionsPerformed
	 * and totalConversions give the progress of the whole save.
	 */
	abstract int convertDimensionRegions(@NotNull Dimension dimension, @NotNull ArrayList<File> regionFiles, int conversionsPerformed, int totalConversions, @NotNull ProgressListener progress);

	public abstract int fromVersion();

	public abstract int toVersion();
}
