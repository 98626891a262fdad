/*
 * Tests that ApkChannels reads channel data from an APK signing block. The APK is a minimal file
 * built byte by byte and made visible through the application's sourceDir. apkWith lays out the
 * entries, the signing block and an end-of-central-directory record, so a reader can reach the
 * block by going back from the central directory offset. Each test writes its file into a fresh
 * temporary folder.
 */
package com.talletra.apk.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ApkChannelsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An APK-shaped file: entries, a signing block holding the given pairs, an empty central directory, EOCD. */
    private File apkWith(int[] ids, String[] values) throws Exception {
        // The ZIP format and the signing-block format store their integers little-endian. The
        // 4096-byte buffer bounds the combined size of all pairs.
        ByteBuffer pairs = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < ids.length; i++) {
            byte[] v = values[i].getBytes(StandardCharsets.UTF_8);
            // Each pair is an 8-byte length, then the 4-byte id, then the value, and the length
            // covers the id and the value. For "sig" the length is 3 + 4 = 7.
            pairs.putLong(v.length + 4).putInt(ids[i]).put(v);
        }
        int pairsLength = pairs.position();
        byte[] entries = "PK-entries".getBytes(StandardCharsets.US_ASCII);
        // The size field counts everything after itself: the pairs, the trailing 8-byte copy of
        // the size and the 16-byte magic, which gives pairsLength + 24. The leading size field's
        // own 8 bytes are added separately in the allocation, together with 22 bytes for the end
        // record.
        long blockSize = pairsLength + 24;
        ByteBuffer apk = ByteBuffer.allocate(entries.length + 8 + (int) blockSize + 22).order(ByteOrder.LITTLE_ENDIAN);
        apk.put(entries).putLong(blockSize).put(pairs.array(), 0, pairsLength).putLong(blockSize)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The central directory is empty, so the end record starts right after the block's magic.
        // The offset it stores therefore points to the byte just after the block footer.
        int centralDir = apk.position();
        // The end record holds its signature, zero disk numbers, zero entry counts, a central
        // directory size of 0, that offset and a zero comment length, 22 bytes in all.
        apk.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putShort((short) 0).putInt(0).putInt(centralDir).putShort((short) 0);
        File file = tmp.newFile("app.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk.array());
        }
        return file;
    }

    @Test
    public void readsChannelAndExtrasFromTheSigningBlock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The JSON under 0x71777777 is what gets parsed. The other pair shows that a block holding
        // an unrelated id still yields the channel.
        File apk = apkWith(new int[]{0x7109871a, 0x71777777},
                new String[]{"signature", "{\"channel\":\"store\",\"campaign\":\"spring\"}"});
        app.getApplicationInfo().sourceDir = apk.getAbsolutePath();

        assertEquals("store", ApkChannels.getChannel(app));
        assertEquals("spring", ApkChannels.getChannelInfo(app).getExtraInfo().get("campaign"));
        // getChannelValue looks up any key of the JSON, and "channel" gives the same value as
        // getChannel.
        assertEquals("store", ApkChannels.getChannelValue(app, "channel"));
    }

    @Test
    public void withoutTheChannelPairTheDefaultIsUsed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = apkWith(new int[]{0x7109871a}, new String[]{"sig"}).getAbsolutePath();

        // With no 0x71777777 pair, getChannel falls back to the given default and getChannelMap
        // returns null instead of an empty map.
        assertEquals("official", ApkChannels.getChannel(app, "official"));
        assertNull(ApkChannels.getChannelMap(app));
    }
}
