/*
 * Byte codes for telephone keypad symbols: digits 0–9 map to their own value, hash to 10, star to
 * 11 and error to 12. NUM_OF_KEY_SYMBOLES, 13, counts all codes, so it fits as the length of an
 * array indexed by code.
 */
package BraleTor.action;

public interface KeyPadSymboles {

    public static final int NUM_OF_KEY_SYMBOLES = 13;
    
    public static final byte K0 = 0;
    public static final byte K1 = 1;
    public static final byte K2 = 2;
    public static final byte K3 = 3;
    public static final byte K4 = 4;
    public static final byte K5 = 5;
    public static final byte K6 = 6;
    public static final byte K7 = 7;
    public static final byte K8 = 8;
    public static final byte K9 = 9;
    public static final byte KHASH = 10;
    public static final byte KSTAR = 11;
    public static final byte KERROR = 12;

}
