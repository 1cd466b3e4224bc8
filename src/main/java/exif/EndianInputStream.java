/*
 * Reads typed values from a wrapped stream through a DataInputStream and counts consumed bytes in
 * position. readShort, readUnsignedShort, readInt and readLong assemble their bytes in the current
 * byteOrder, and readFloat and readDouble build on them, whereas readChar, readBoolean and readUTF
 * delegate to DataInputStream, which reads big-endian. byteOrder can be changed between reads to
 * switch the order of later values. mark, reset and skipBytes throw UnsupportedOperationException
 * and readLine returns null, so callers move forward with skipFully.
 */
package exif;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

import colors.ColorPaintHelper;

public class EndianInputStream extends InputStream implements DataInput {
    /**
     * The reads compare byteOrder against these constants by identity, which works because
     * ByteOrder has exactly these two instances.
     */
    public static final ByteOrder BIG_ENDIAN_ORDER = ByteOrder.BIG_ENDIAN;
    public static final ByteOrder LITTLE_ENDIAN_ORDER = ByteOrder.LITTLE_ENDIAN;
    /**
     * Scratch space allocated on first need and then kept; it is used only when skip() makes no
     * progress.
     */
    public byte[] buffer;
    public ByteOrder byteOrder;
    public final DataInputStream dataInput;
    /**
     * The single-value reads add to this before reading, so a read that ends in EOFException has
     * still advanced it.
     */
    public int position;

    public EndianInputStream(byte[] bytes) {
        this(new ByteArrayInputStream(bytes), ByteOrder.BIG_ENDIAN);
    }

    @Override
    public final int available() throws IOException {
        return this.dataInput.available();
    }

    /**
     * skip() may return 0 before the end, so each such round reads up to 8192 bytes into the
     * scratch buffer instead; skipping 10000 bytes that way takes one read of 8192 and one of
     * 1808. position is updated once after the loop, so it stays unchanged if EOFException is
     * thrown.
     */
    public final void skipFully(int length) throws IOException {
        int totalSkipped = 0;
        while (totalSkipped < length) {
            DataInputStream dataInputStream = this.dataInput;
            int remaining = length - totalSkipped;
            int skipped = (int) dataInputStream.skip(remaining);
            if (skipped <= 0) {
                if (this.buffer == null) {
                    this.buffer = new byte[8192];
                }
                int min = Math.min(8192, remaining);
                skipped = dataInputStream.read(this.buffer, 0, min);
                if (skipped == -1) {
                    throw new EOFException(ColorPaintHelper.join("Reached EOF while skipping ", length, " bytes."));
                }
            }
            totalSkipped += skipped;
        }
        this.position += totalSkipped;
    }

    @Override
    public final void mark(int readLimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override
    public final int read() throws IOException {
        this.position++;
        return this.dataInput.read();
    }

    @Override
    public final boolean readBoolean() throws IOException {
        this.position++;
        return this.dataInput.readBoolean();
    }

    @Override
    public final byte readByte() throws IOException {
        this.position++;
        // read() returns -1 at the end instead of throwing, so that case is turned into
        // EOFException here.
        int readByte = this.dataInput.read();
        if (readByte >= 0) {
            return (byte) readByte;
        }
        throw new EOFException();
    }

    @Override
    public final char readChar() throws IOException {
        this.position += 2;
        return this.dataInput.readChar();
    }

    @Override
    public final double readDouble() throws IOException {
        // Going through readLong makes doubles follow byteOrder, unlike a direct DataInputStream
        // call.
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public final void readFully(byte[] bytes, int offset, int length) throws IOException {
        this.position += length;
        this.dataInput.readFully(bytes, offset, length);
    }

    @Override
    public final void readFully(byte[] bytes) throws IOException {
        this.position += bytes.length;
        this.dataInput.readFully(bytes);
    }

    @Override
    public final int readInt() throws IOException {
        this.position += 4;
        InputStream inputStream = this.dataInput;
        int b0 = inputStream.read();
        int b1 = inputStream.read();
        int b2 = inputStream.read();
        int b3 = inputStream.read();
        // read() yields 0 to 255 or -1, so the OR is negative only if at least one byte hit the
        // end.
        if ((b0 | b1 | b2 | b3) < 0) {
            throw new EOFException();
        }
        ByteOrder byteOrder = this.byteOrder;
        if (byteOrder == LITTLE_ENDIAN_ORDER) {
            // Bytes 01 02 03 04 give 0x04030201 here and 0x01020304 in the big-endian branch.
            return (b3 << 24) + (b2 << 16) + (b1 << 8) + b0;
        }
        if (byteOrder == BIG_ENDIAN_ORDER) {
            return (b0 << 24) + (b1 << 16) + (b2 << 8) + b3;
        }
        // Reached only when byteOrder is null, since ByteOrder has no other instances.
        throw new IOException("Invalid byte order: " + this.byteOrder);
    }

    @Override
    public final String readLine() {
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override
    public final long readLong() throws IOException {
        this.position += 8;
        InputStream inputStream = this.dataInput;
        int b0 = inputStream.read();
        int b1 = inputStream.read();
        int b2 = inputStream.read();
        int b3 = inputStream.read();
        int b4 = inputStream.read();
        int b5 = inputStream.read();
        int b6 = inputStream.read();
        int b7 = inputStream.read();
        if ((b0 | b1 | b2 | b3 | b4 | b5 | b6 | b7) < 0) {
            throw new EOFException();
        }
        ByteOrder byteOrder = this.byteOrder;
        if (byteOrder == LITTLE_ENDIAN_ORDER) {
            // Each byte is widened to long before shifting, because Java takes an int shift count
            // modulo 32, so b7 << 56 on an int would land at bit 24.
            return ((long) b7 << 56) + ((long) b6 << 48) + ((long) b5 << 40) + ((long) b4 << 32)
                    + ((long) b3 << 24) + ((long) b2 << 16) + ((long) b1 << 8) + b0;
        }
        if (byteOrder == BIG_ENDIAN_ORDER) {
            return ((long) b0 << 56) + ((long) b1 << 48) + ((long) b2 << 40) + ((long) b3 << 32)
                    + ((long) b4 << 24) + ((long) b5 << 16) + ((long) b6 << 8) + b7;
        }
        throw new IOException("Invalid byte order: " + this.byteOrder);
    }

    @Override
    public final short readShort() throws IOException {
        this.position += 2;
        InputStream inputStream = this.dataInput;
        int b0 = inputStream.read();
        int b1 = inputStream.read();
        if ((b0 | b1) < 0) {
            throw new EOFException();
        }
        ByteOrder byteOrder = this.byteOrder;
        if (byteOrder == LITTLE_ENDIAN_ORDER) {
            // The cast keeps the sign: little-endian bytes FE FF give 0xFFFE, which becomes -2,
            // while readUnsignedShort returns 65534 for the same bytes.
            return (short) ((b1 << 8) + b0);
        }
        if (byteOrder == BIG_ENDIAN_ORDER) {
            return (short) ((b0 << 8) + b1);
        }
        throw new IOException("Invalid byte order: " + this.byteOrder);
    }

    @Override
    public final String readUTF() throws IOException {
        this.position += 2;
        return this.dataInput.readUTF();
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        this.position++;
        return this.dataInput.readUnsignedByte();
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        this.position += 2;
        InputStream inputStream = this.dataInput;
        int b0 = inputStream.read();
        int b1 = inputStream.read();
        if ((b0 | b1) < 0) {
            throw new EOFException();
        }
        ByteOrder byteOrder = this.byteOrder;
        if (byteOrder == LITTLE_ENDIAN_ORDER) {
            return (b1 << 8) + b0;
        }
        if (byteOrder == BIG_ENDIAN_ORDER) {
            return (b0 << 8) + b1;
        }
        throw new IOException("Invalid byte order: " + this.byteOrder);
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override
    public final int skipBytes(int count) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }

    public EndianInputStream(InputStream inputStream) {
        this(inputStream, ByteOrder.BIG_ENDIAN);
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) throws IOException {
        int read = this.dataInput.read(bytes, offset, length);
        this.position += read;
        return read;
    }

    /**
     * The constructor the others delegate to, both passing big-endian.
     */
    public EndianInputStream(InputStream inputStream, ByteOrder byteOrder) {
        this.byteOrder = ByteOrder.BIG_ENDIAN;
        this.dataInput = new DataInputStream(inputStream);
        this.dataInput.mark(0);
        this.position = 0;
        this.byteOrder = byteOrder;
    }
}
