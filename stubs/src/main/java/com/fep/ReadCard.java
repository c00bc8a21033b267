/*
 * Stand-in for the FEP game-centre card reader (com.fep.ReadCard) that POSN's PosPpcardUtl reads
 * member cards with. No reader is attached: the card number is the text of the system property
 * fep.card; without it the reader cannot be opened, as the driver fails when no reader answers.
 */
package com.fep;

public class ReadCard {

    private final String cardNo;

    public ReadCard() {
        String value = System.getProperty("fep.card");
        if (value == null || value.trim().length() == 0) {
            throw new IllegalStateException("no FEP card reader");
        }
        cardNo = value.trim();
    }

    public String getCard_no() {
        return cardNo;
    }

    public void Polling(long microsecond) {
    }

    public void close() {
    }
}
