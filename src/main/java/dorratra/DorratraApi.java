/*
 * Entry point that only runs DorratraISmart.updatePlu and then returns.
 */
package dorratra;

public class DorratraApi {

    public static void main(String[] args) {
        DorratraISmart.updatePlu();

    }

}
