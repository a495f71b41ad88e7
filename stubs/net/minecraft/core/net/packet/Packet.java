/*
 * Stand-in for the host's network packet: a message that writes itself to a stream, reads itself
 * back, hands itself to a packet handler and estimates its size.
 */
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.core.net.handler.PacketHandler;

public abstract class Packet {
	public abstract void read(DataInputStream dis) throws IOException;

	public abstract void write(DataOutputStream dos) throws IOException;

	public abstract void handlePacket(PacketHandler packetHandler);

	public abstract int getEstimatedSize();
}
