/*
 * An endless quiver that stacks to one and is worn in the chest armor slot with no armor material.
 * Using it equips it, and dispensing it fires a purple arrow.
 */
package net.minecraft.core.item;

import java.util.Random;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.entity.projectile.ProjectileArrowPurple;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.material.ArmorMaterial;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemQuiverEndless extends Item implements IArmorItem<HumanArmorShape>, IDispensable {
	public ItemQuiverEndless(@NotNull String name, @NotNull String namespaceId, int id) {
		super(name, namespaceId, id);
		setMaxStackSize(1);
	}
	
	@Override
	@Nullable
	public ItemStack onUse(@NotNull ItemStack selfStack, @NotNull World world, @NotNull Player player) {
		HumanArmorShape humanArmorShape = getArmorShape();
		final ItemStack currentArmorInSlot = player.getItemInArmorSlot(humanArmorShape);
		// Using it swaps the held stack into the chest slot and returns whatever was there before
		// as the result of the use.
		player.setItemInArmorSlot(humanArmorShape, selfStack);
		return currentArmorInSlot;
	}
	
	@Nullable
	@Override
	public ArmorMaterial getArmorMaterial() {
		return null;
	}
	
	@Override
	@NotNull
	public HumanArmorShape getArmorShape() {
		return HumanArmorShape.CHEST;
	}
	
	@Override
	public void onDispensed(@NotNull ItemStack selfStack, @NotNull World world, @NotNull Random random, @NotNull Direction direction, double x, double y, double z) {
		@NotNull ProjectileArrowPurple arrow = new ProjectileArrowPurple(world, x, y, z);
		// Aims along the dispenser direction with 0.1 added to the vertical part for a slight
		// upward tilt; 1.1 and 6 are passed as the heading's last two arguments.
		arrow.setHeading(direction.offsetX(), direction.offsetY() + 0.1, direction.offsetZ(), 1.1f, 6f);
		arrow.setDoesArrowBelongToPlayer(true);
		// Nothing in this method reduces the stack, so repeated dispensing keeps producing arrows.
		world.entityJoinedWorld(arrow);
	}
}
