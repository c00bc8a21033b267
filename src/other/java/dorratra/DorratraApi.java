/*
 * Prints two fixed status lines to standard output, then returns.
 */
package dorratra;

public class DorratraApi {

    public static void main(String args[]) {
        System.out.println("Ready to init native...");
        System.out.println("Call native...");
    }
}
