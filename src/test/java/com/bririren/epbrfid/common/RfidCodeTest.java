/*
 * Round-trips PLU codes through RfidCode.getTagId and RfidDecode.decode. A 15-character code
 * splits into an 11-character stock id, 2 color characters and 2 size characters. A 16-character
 * code keeps 3 color characters. Bad input produces a failure status or an exception with a
 * message.
 */
package com.bririren.epbrfid.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class RfidCodeTest {

    @Test
    public void tagOfAFifteenCharacterPluDecodesToStockColorSizeAndSerial() throws Exception {
        String tagId = RfidCode.getTagId("MWTOECP9H09BLMM", 111);
        // Every tag id is 32 characters, which decode also requires, as badInputIsRefused shows.
        assertEquals(32, tagId.length());
        RfidTagInfo info = RfidDecode.decode(tagId);
        assertEquals("S", info.status);
        assertEquals("MWTOECP9H09", info.stkId);
        assertEquals("BL", info.color);
        assertEquals("MM", info.size);
        assertEquals(111, info.seqNo);
        // qrcode is the 15-character PLU followed by the serial number zero-padded to 12 digits:
        // 111 becomes 000000000111.
        assertEquals("MWTOECP9H09BLMM000000000111", info.qrcode);
    }

    @Test
    public void sixteenCharacterPluKeepsThreeColorCharacters() throws Exception {
        // The largest serial number tried here, 16777215, still decodes unchanged.
        RfidTagInfo info = RfidDecode.decode(RfidCode.getTagId("MWTOECP9H09BLKXL", 16777215));
        assertEquals("BLK", info.color);
        assertEquals("XL", info.size);
        assertEquals(16777215, info.seqNo);
    }

    @Test
    public void badInputIsRefused() {
        assertEquals("TagId length is not 32", RfidDecode.decode("ABC").message);
        // A null tag id gives status F instead of throwing.
        assertEquals("F", RfidDecode.decode(null).status);
        try {
            // Five characters is neither 15 nor 16, so getTagId throws before building any tag.
            RfidCode.getTagId("SHORT", 1);
            fail();
        } catch (Exception expected) {
            assertEquals("pluId length equal 15 or 16", expected.getMessage());
        }
    }
}
