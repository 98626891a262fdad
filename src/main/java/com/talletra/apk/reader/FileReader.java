/*
 * Reads one value from the APK Signing Block. It finds the ZIP end-of-central-directory record,
 * steps back from the central directory to the block footer, then scans the block's ID-value
 * pairs. readString is the entry point; findPair drives findCentralDirOffset and read. Missing or
 * malformed structures end in null.
 */
package com.talletra.apk.reader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * @描述: 从APK签名块(APK Signing Block)中读取指定ID的值
 */
final class FileReader {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    /**
     * The comment length is a 16-bit field, so the record must lie within the last 22 + 65535
     * bytes.
     */
    private static final int MAX_COMMENT_SIZE = 0xffff;
    private static final String BLOCK_MAGIC = "APK Sig Block 42";

    private FileReader() {
    }

    /**
     * 读取签名块中ID为id的值(UTF-8), 没有时返回null
     */
    static String readString(File apk, int id) {
        // A null, missing or non-regular file returns null before anything is opened.
        if (apk == null || !apk.isFile()) {
            return null;
        }
        // try-with-resources closes the file on every path. An IOException, including a read past
        // the end, becomes null.
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ByteBuffer value = findPair(file, id);
            if (value == null) {
                return null;
            }
            byte[] bytes = new byte[value.remaining()];
            value.get(bytes);
            return new String(bytes, Charset.forName("UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }

    private static ByteBuffer findPair(RandomAccessFile file, int id) throws IOException {
        long centralDirOffset = findCentralDirOffset(file);
        // The block needs at least 32 bytes before the central directory: the 24-byte footer plus
        // its leading 8-byte size field.
        if (centralDirOffset < 32) {
            return null;
        }
        // 签名块尾部: 块大小(8字节) + 魔数(16字节)
        ByteBuffer footer = read(file, centralDirOffset - 24, 24);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!BLOCK_MAGIC.equals(new String(magic, Charset.forName("US-ASCII")))) {
            return null;
        }
        // The size counts everything after the leading size field. For example, offset 5000 and
        // size 100 give a start of 4892, so the pairs span 4900 to 4976, where the footer begins.
        long blockSize = footer.getLong(0);
        long blockStart = centralDirOffset - blockSize - 8;
        // Rejects sizes too small for the footer, blocks that would start before the file, and
        // sizes too large for the int read length.
        if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
            return null;
        }
        // 键值对位于开头的块大小(8字节)之后, 结尾的块大小与魔数之前
        ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
        // Each pair is an 8-byte length, a 4-byte ID, then length minus 4 value bytes. 12 bytes is
        // the smallest header.
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            // A length shorter than its ID or longer than what is left ends the scan with null
            // instead of skipping ahead.
            if (length < 4 || length > pairs.remaining()) {
                return null;
            }
            int pairId = pairs.getInt();
            int valueLength = (int) (length - 4);
            if (pairId == id) {
                // slice shares bytes from the current position. Limiting it to valueLength keeps
                // the following pairs out of the result.
                ByteBuffer value = pairs.slice();
                value.limit(valueLength);
                return value;
            }
            pairs.position(pairs.position() + valueLength);
        }
        return null;
    }

    // 从文件尾部查找EOCD, 返回中央目录偏移
    private static long findCentralDirOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return -1;
        }
        int tailSize = (int) Math.min(length, EOCD_MIN_SIZE + MAX_COMMENT_SIZE);
        ByteBuffer tail = read(file, length - tailSize, tailSize);
        // Scans backwards, accepting a signature only when its comment-length field at +20 equals
        // the bytes after the 22-byte record. This rejects signature bytes sitting inside a
        // comment. With no comment, pos is tailSize - 22 and the required length is 0.
        for (int pos = tailSize - EOCD_MIN_SIZE; pos >= 0; pos--) {
            if (tail.getInt(pos) == EOCD_SIGNATURE
                    && (tail.getShort(pos + 20) & 0xffff) == tailSize - EOCD_MIN_SIZE - pos) {
                // The offset at +16 is unsigned 32-bit, so it is masked into a long to keep large
                // offsets positive.
                return tail.getInt(pos + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        // ZIP and signing-block fields are little-endian, so every returned buffer uses that
        // order.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
