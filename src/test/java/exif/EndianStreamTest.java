/*
 * Checks EndianInputStream and EndianOutputStream, which move multi-byte values into and out of
 * bytes in the order held by byteOrder; the input side also counts consumed bytes in position.
 * Reads past the end raise EOFException, and a null order makes multi-byte reads fail. On the
 * writer, byteOrder can be changed between writes.
 */
package exif;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteOrder;
import org.junit.Test;

public class EndianStreamTest {
    /**
     * Ends in 0xFF, 0xFE so some reads meet bytes with the sign bit set.
     */
    private static final byte[] BYTES = {1, 2, 3, 4, 5, 6, 7, 8, (byte) 0xFF, (byte) 0xFE};

    private static EndianInputStream in(ByteOrder order, byte[] bytes) {
        return new EndianInputStream(new ByteArrayInputStream(bytes), order);
    }

    @Test
    public void readsFollowTheByteOrder() throws IOException {
        EndianInputStream little = in(ByteOrder.LITTLE_ENDIAN, BYTES);
        assertEquals(0x04030201, little.readInt());
        assertEquals((short) 0x0605, little.readShort());
        assertEquals(0x0807, little.readUnsignedShort());
        assertEquals((short) 0xFEFF, little.readShort());
        // Four, then three two-byte reads give 10 bytes consumed.
        assertEquals(10, little.position);
        assertEquals(0x0807060504030201L, in(ByteOrder.LITTLE_ENDIAN, BYTES).readLong());

        // The byte-array constructor reads big-endian, as the expected values here show.
        EndianInputStream big = new EndianInputStream(BYTES);
        assertEquals(0x0102030405060708L, big.readLong());
        // 0xFF 0xFE yields 65534 rather than a negative short.
        assertEquals(0xFFFE, big.readUnsignedShort());
        EndianInputStream bigInt = in(ByteOrder.BIG_ENDIAN, BYTES);
        assertEquals(0x01020304, bigInt.readInt());
        assertEquals((short) 0x0506, bigInt.readShort());
        assertEquals(-2L, in(ByteOrder.BIG_ENDIAN, new byte[] {-1, -1, -1, -1, -1, -1, -1, -2}).readLong());
        // Little-endian bytes 00 00 C0 BF assemble the IEEE 754 bit pattern 0xBFC00000, which is
        // -1.5.
        assertEquals(-1.5f, in(ByteOrder.LITTLE_ENDIAN, new byte[] {0, 0, (byte) 0xC0, (byte) 0xBF}).readFloat(), 0f);
    }

    @Test
    public void endOfStreamThrows() throws IOException {
        EndianInputStream three = new EndianInputStream(new byte[] {1, 2, 3});
        assertThrows(EOFException.class, three::readInt);
        // Position still advances to 4 after the failed int read on three bytes.
        assertEquals(4, three.position);
        assertThrows(EOFException.class, in(ByteOrder.BIG_ENDIAN, new byte[7])::readLong);
        assertThrows(EOFException.class, in(ByteOrder.LITTLE_ENDIAN, new byte[1])::readShort);
        assertThrows(EOFException.class, new EndianInputStream(new byte[0])::readByte);

        EndianInputStream skip = new EndianInputStream(BYTES);
        skip.skipFully(8);
        assertEquals(8, skip.position);
        assertEquals((byte) 0xFF, skip.readByte());
        EOFException e = assertThrows(EOFException.class, () -> skip.skipFully(10));
        assertEquals("Reached EOF while skipping 10 bytes.", e.getMessage());
        // Only one byte remained, so the skip of 10 fails and position stays at 9.
        assertEquals(9, skip.position);
    }

    @Test
    public void nullByteOrderAndUnsupportedCalls() {
        EndianInputStream none = in(null, BYTES);
        IOException e = assertThrows(IOException.class, none::readInt);
        assertEquals("Invalid byte order: null", e.getMessage());
        assertThrows(IOException.class, none::readShort);
        assertThrows(IOException.class, none::readUnsignedShort);
        assertThrows(IOException.class, none::readLong);
        assertThrows(UnsupportedOperationException.class, () -> none.mark(1));
        assertThrows(UnsupportedOperationException.class, none::reset);
        assertThrows(UnsupportedOperationException.class, () -> none.skipBytes(1));
    }

    @Test
    public void writesFollowTheByteOrder() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        EndianOutputStream out = new EndianOutputStream(bytes, ByteOrder.LITTLE_ENDIAN);
        out.writeInt(0x01020304);
        out.writeShort((short) -1);
        out.byteOrder = ByteOrder.BIG_ENDIAN;
        out.writeInt(0x01020304);
        out.writeShort((short) 0x0506);
        // Only the low byte of 0x1FF is written, giving 0xFF, which shows as -1.
        out.writeByte(0x1FF);
        // Writes the two bytes starting at offset 1, namely 8 and 7.
        out.write(new byte[] {9, 8, 7}, 1, 2);
        out.byteOrder = null;
        out.writeInt(1);
        out.writeShort((short) 1);
        // With byteOrder null, writeInt and writeShort add no bytes and throw nothing, so the
        // array ends at 8, 7.
        assertArrayEquals(new byte[] {4, 3, 2, 1, -1, -1, 1, 2, 3, 4, 5, 6, -1, 8, 7}, bytes.toByteArray());
    }
}
