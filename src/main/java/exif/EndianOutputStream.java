/*
 * Writes ints and shorts to a wrapped stream in a byte order that can be changed between calls,
 * and passes raw bytes and arrays through unchanged. Every write goes straight to out, the same
 * stream given to FilterOutputStream. When byteOrder is neither constant, as with null, writeInt
 * and writeShort write nothing.
 */
package exif;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

public final class EndianOutputStream extends FilterOutputStream {
    public final OutputStream out;
    public ByteOrder byteOrder;

    public EndianOutputStream(OutputStream outputStream, ByteOrder byteOrder) {
        super(outputStream);
        this.out = outputStream;
        this.byteOrder = byteOrder;
    }

    public final void writeByte(int b) throws IOException {
        this.out.write(b);
    }

    /**
     * Little-endian sends the lowest byte first, so 0x0A0B0C0D becomes 0D 0C 0B 0A; big-endian
     * sends 0A 0B 0C 0D.
     */
    public final void writeInt(int v) throws IOException {
        ByteOrder byteOrder = this.byteOrder;
        ByteOrder littleEndian = ByteOrder.LITTLE_ENDIAN;
        OutputStream outputStream = this.out;
        if (byteOrder == littleEndian) {
            outputStream.write((v >>> 0) & 255);
            outputStream.write((v >>> 8) & 255);
            outputStream.write((v >>> 16) & 255);
            outputStream.write((v >>> 24) & 255);
            return;
        }
        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            outputStream.write((v >>> 24) & 255);
            outputStream.write((v >>> 16) & 255);
            outputStream.write((v >>> 8) & 255);
            outputStream.write((v >>> 0) & 255);
        }
    }

    /**
     * v is sign-extended to int before the shift, but masking with 255 keeps a single byte, so
     * (short) -2 is written as FE FF little-endian or FF FE big-endian.
     */
    public final void writeShort(short v) throws IOException {
        ByteOrder byteOrder = this.byteOrder;
        ByteOrder littleEndian = ByteOrder.LITTLE_ENDIAN;
        OutputStream outputStream = this.out;
        if (byteOrder == littleEndian) {
            outputStream.write((v >>> 0) & 255);
            outputStream.write((v >>> 8) & 255);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            outputStream.write((v >>> 8) & 255);
            outputStream.write((v >>> 0) & 255);
        }
    }

    @Override
    public final void write(byte[] b) throws IOException {
        this.out.write(b);
    }

    /**
     * Handing the whole range on in one call avoids FilterOutputStream's default of writing one
     * byte at a time.
     */
    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        this.out.write(b, off, len);
    }
}
