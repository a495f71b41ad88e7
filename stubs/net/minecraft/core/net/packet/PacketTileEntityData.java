/*
 * Stand-in for the host's tile entity data packet: a tile entity's position and saved NBT, as it is
 * sent to clients.
 */
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.mojang.nbt.NbtIo;
import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.net.handler.PacketHandler;

public class PacketTileEntityData extends Packet {
	public int x;
	public int y;
	public int z;
	public CompoundTag tag;

	public PacketTileEntityData() {
	}

	public PacketTileEntityData(TileEntity tileEntity) {
		this.x = tileEntity.tilePos.x;
		this.y = tileEntity.tilePos.y;
		this.z = tileEntity.tilePos.z;
		this.tag = new CompoundTag();
		tileEntity.writeToNBT(this.tag);
	}

	@Override
	public void read(DataInputStream dis) throws IOException {
		this.x = dis.readInt();
		this.y = dis.readShort();
		this.z = dis.readInt();
		this.tag = NbtIo.read(dis);
	}

	@Override
	public void write(DataOutputStream dos) throws IOException {
		dos.writeInt(this.x);
		dos.writeShort(this.y);
		dos.writeInt(this.z);
		NbtIo.write(this.tag, dos);
	}

	/** The stand-in's handlers have no client world to apply the data to. */
	@Override
	public void handlePacket(PacketHandler packetHandler) {
	}

	@Override
	public int getEstimatedSize() {
		return 10 + this.tag.toString().length();
	}
}
