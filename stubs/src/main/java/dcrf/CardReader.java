/*
 * Stand-in for the dcrf contactless (Mifare) card reader driver that POSN's PosPpcardUtl reads
 * prepaid cards with. No reader is attached: the card on the reader is the text of the system
 * property dcrf.card (padded to the 16 characters of a card block); without it getCards fails as
 * the driver does when no card is found.
 */
package dcrf;

public class CardReader {

    private String card;

    public String getStatus(int port) {
        return card == null ? "no card" : "card " + card.trim();
    }

    public void getCards() {
        String value = System.getProperty("dcrf.card");
        if (value == null || value.trim().length() == 0) {
            throw new IllegalStateException("no card on the reader");
        }
        card = String.format("%-16s", value.trim());
    }

    /**
     * The 16 characters of the block read (the card number); the keys and sector are not checked.
     */
    public char[] ReadCard(short block, char[] password, short passModel, short sector) {
        if (card == null) {
            throw new IllegalStateException("no card on the reader");
        }
        return card.toCharArray();
    }

    public void beep(short length) {
    }

    public void exit() {
        card = null;
    }
}
