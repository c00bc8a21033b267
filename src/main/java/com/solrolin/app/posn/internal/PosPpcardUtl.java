/*
 * Reads a prepaid card number through one of two card reader libraries, selected by the shared
 * setting appSettingCardVendor. Both readers return the card number string. On any Throwable they
 * log it, try to release the reader, show a failure message and return null, so callers must check
 * for null.
 */
package com.solrolin.app.posn.internal;

import com.fep.ReadCard;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import dcrf.CardReader;

import java.util.logging.Logger;

/**
 * Class for All card reading function.
 *
 */
public class PosPpcardUtl {

    public static String readPpcard() {
        // "B" picks the ReadCard path; any other value, including null, uses the CardReader path.
        if ("B".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingCardVendor)) {
            return new PosPpcardUtl().doReadFepCard();
        } else {
            return new PosPpcardUtl().doReadPpcard();
        }
    }

    /**
     * Opens a CardReader, detects cards, reads one block with the key buffer, beeps and exits. The
     * card number is the first 16 chars of the read data.
     */
    private String doReadPpcard() {
        CardReader Reader = null;
        try {
            char[] pSBuffer = new char[16];
            pSBuffer[0] = 0xFF;
            pSBuffer[1] = 0xFF;
            pSBuffer[2] = 0xFF;
            pSBuffer[3] = 0xFF;
            pSBuffer[4] = 0xFF;
            pSBuffer[5] = 0xFF;
            pSBuffer[6] = 0xFF;
            char[] _data = new char[16];
            _data[0] = 0x00;
            _data[1] = 0x00;
            _data[2] = 0x00;
            _data[3] = 0x00;
            _data[4] = 0x00;
            _data[5] = 0x00;
            _data[6] = 0xFF;
            _data[7] = 0x07;
            _data[8] = 0x80;
            _data[9] = 0x69;
            _data[10] = 0xFF;
            _data[11] = 0xFF;
            _data[12] = 0xFF;
            _data[13] = 0xFF;
            _data[14] = 0xFF;
            _data[15] = 0xFF;

            Reader = new CardReader();
            System.out.println(Reader.getStatus(1));
            Reader.getCards();
            System.out.println(Reader.getStatus(1));

            // These block, mode and sector values are passed to ReadCard unchanged.
            short block = 0x2A;
            short passModel = 0x00;
            short Sector = 0x0A;
            char[] Data = Reader.ReadCard(block, pSBuffer, passModel, Sector);
            System.out.println(Reader.getStatus(1));
            // If fewer than 16 chars come back, this throws and the catch below returns null.
            String cardNo = new String(Data, 0, 16);
            short BeepLong = 10;

            Reader.beep(BeepLong);

            Reader.exit();
            return cardNo;
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            System.out.println(throwable.getMessage());
            if (Reader != null) {
                try {
                    Reader.exit();
                } catch (Throwable ignored) {
                }
            }
            EpbSimpleMessenger.showSimpleMessage("Read card failed.");
            return null;
        }

    }

    private String doReadFepCard() {
        ReadCard rc = null;
        try {
            rc = new ReadCard();
            String cardNo = "";
            // The card number is read before Polling is called, then the reader is closed.
            cardNo = rc.getCard_no();
            long microsecond = 1000;
            rc.Polling(microsecond);
            rc.close();
            return cardNo;
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            System.out.println(throwable.getMessage());
            if (rc != null) {
                try {
                    rc.close();
                } catch (Throwable ignored) {
                }
            }
            EpbSimpleMessenger.showSimpleMessage("Read FEP card failed.");
            return null;
        }
    }

    /**
     * Private, so instances are made only inside readPpcard.
     */
    private PosPpcardUtl() {
    }
}
