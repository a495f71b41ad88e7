/*
 * Places a two-block statue, with the bottom block at the target position and the top block
 * directly above. Both carry the same facing, in 16 steps, taken from the player's yaw or lock, or
 * from the clicked side when no player is present.
 */
package net.minecraft.core.item;

import net.minecraft.core.block.Block;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemStatue extends ItemPlaceablePair {
	public ItemStatue(@NotNull String name, @NotNull String namespaceId, int id, @NotNull Block<?> statueBlockBottom, @NotNull Block<?> statueBlockTop) {
		super(name, namespaceId, id, statueBlockBottom, statueBlockTop);
	}
	
	@NotNull
	@Override
	protected PlacementResult getPlacement(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit, @NotNull PlacementResult result) {
		double yRot;
		if (player == null) {
			// Without a player the statue faces the opposite of the side's direction; a player's
			// horizontal rotation lock takes precedence over their free yaw.
			yRot = side.direction.opposite().yaw();
		} else if (player.rotationLockHorizontal != null) {
			yRot = player.rotationLockHorizontal.yaw();
		} else {
			yRot = player.yRot;
		}
		// rotation split into 16 steps
		result.dataA = result.dataB = MathHelper.floor((yRot + 180) * (16d / 360d) + 0.5) & 15;
		result.offsetB.set(0, 1, 0);
		return result;
	}
	
	@Override
	public boolean canPlaceDirectlyAtPosition(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
		// Both the target position and the one above must accept their block; if either fails,
		// placeWithoutShift stops before getPlacement.
		return IPlaceable.canPlaceBlockDirectlyAtPosition(blockA, world, blockPos, side) && IPlaceable.canPlaceBlockDirectlyAtPosition(blockB, world, blockPos.up(new TilePos()), side);
	}
}
