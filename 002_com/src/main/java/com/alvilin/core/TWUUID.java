/*
 * Holds a 128-bit identifier as two longs and converts it to and from the 36-character hyphenated
 * hex form. fromString checks the hyphen positions and parses each field through parse, while the
 * constructor builds the text through digits and caches it. Identifiers whose msb has zero in bits
 * 12 to 15 are treated as special: makeSpecial creates them from a 12-bit code and a 64-bit
 * subcode, which getSpecialCode and getSpecialSubCode read back.
 */
package com.alvilin.core;

import com.gartaro.annotation.serialization.Persisted;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.io.Serializable;
import java.util.UUID;

@Persisted
public final class TWUUID implements Serializable, Comparable<TWUUID> {
    private static final long serialVersionUID = 39227699276623176L;
    private final long lsb;
    private final long msb;
    private String cacheToString = null;
    
    public static final String DUMMY_UUID = "46ab33d6-3cf8-4cd3-bb72-8258fbc340c6";

    public static TWUUID fromString(String uuidString) {
        if (null == uuidString) return null;
        // Only the length and hyphen positions are checked here; invalid always throws, and any
        // non-hex digit is rejected later in parse.
        if (uuidString.length() != 36 ||
                '-' != uuidString.charAt(8) ||
                '-' != uuidString.charAt(13) ||
                '-' != uuidString.charAt(18) ||
                '-' != uuidString.charAt(23)) {
            invalid(uuidString);
        }
        // parse the hex fields directly
        long msb = (parse(uuidString, 0, 8) << 32) +
                (parse(uuidString, 9, 4) << 16) +
                 parse(uuidString, 14, 4);
        // Upper-case hex is accepted, but toString emits lower case, so a round trip normalises
        // case.
        long lsb = (parse(uuidString, 19, 4) << 48) +
                parse(uuidString, 24, 12);
        return new TWUUID(msb, lsb);
    }

    public static String getDBValue(TWUUID id) {
        if (id == null) return null;
        return id.toString();
    }

    public static TWUUID newUUID() {
        UUID uuid = UUID.randomUUID();
        return new TWUUID(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits());
    }

    public static <T extends POType.WithUUID<T>> ID<T> newID(T type) {
        return ID.get(type, newUUID());
    }
    
    private TWUUID(long msb, long lsb) {
        this.msb = msb;
        this.lsb = lsb;
        this.cacheToString = digits(msb >> 32, 8) + '-' + digits(msb >> 16, 4) + '-' + digits(msb, 4) + '-' + digits(lsb >> 48, 4) + '-' + digits(lsb, 12);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TWUUID uuid = (TWUUID) o;

        return msb == uuid.msb && lsb == uuid.lsb;
    }

    public String toString() {
        if (this.cacheToString == null) {
            this.cacheToString = digits(msb >> 32, 8) + '-' + digits(msb >> 16, 4) + '-' + digits(msb, 4) + '-' + digits(lsb >> 48, 4) + '-' + digits(lsb, 12);
        }
        return this.cacheToString;
    }

    public int hashCode() {
        // Uses only the top 32 bits of msb; equal ids share msb, so this stays consistent with
        // equals.
        return (int)(msb >> 32);
    }

    public int dbHashCode() {
        return this.hashCode();
    }

    private static long parse(String id, int pos, int digits) {
        long rc = 0;
        int end = pos + digits;
        for (; pos < end; ++pos) {
            int v = Character.digit(id.charAt(pos), 16);
            if (v < 0) invalid(id);
            // Each hex digit shifts the total left by four bits, so "00ff" yields 0xFF.
            rc = (rc << 4) + v;
        }
        return rc;
    }

    private static void invalid(String id) {
        throw new IllegalArgumentException("Invalid UUID string '" + id + "'");
    }

    private static String digits(long val, int digits) {
        long hi = 1L << (digits * 4);
        // Setting the bit just above the field forces a fixed width: for val 0xA and 4 digits, hi
        // is 0x10000, the hex string is "1000a" and dropping the first char leaves "000a".
        return Long.toHexString(hi | (val & (hi - 1))).substring(1);
    }

    public int compareTo(TWUUID o) {
        if (msb < o.msb) return -1;
        if (msb > o.msb) return 1;
        if (lsb < o.lsb) return -1;
        if (lsb > o.lsb) return 1;
        return 0;
    }

    /**
     * Alternative to equals() if you know for sure the other side is an UUID as well
     * (no need for instanceof and a cast)
     * @param other the other UUID
     * @return true if both UUIDs have the same bits
     */
    public boolean fastEquals(TWUUID other) {
        // Throws NullPointerException when other is null.
        return other.msb == msb && other.lsb == lsb;
    }

    public boolean hasSpecialMeaning() {
        // In a standard UUID these bits hold the version, so ids from newUUID (version 4) are
        // never special.
        return 0L == (msb & 0xF000L);
    }

    public int getSpecialCode() {
        if (!hasSpecialMeaning()) {
            throw new IllegalArgumentException(this + " is not special");
        }
        return (int)msb & 0x0FFF;
    }

    public long getSpecialSubCode() {
        if (!hasSpecialMeaning()) {
            throw new IllegalArgumentException(this + " is not special");
        }
        return lsb;
    }

    public static TWUUID makeSpecial(int code, long subCode) {
        if (code < 0 || code > 0x0FFF) {
            throw new IllegalArgumentException(code + " is not a valid code");
        }
        // msb equals code, so bits 12-15 are zero; code 5 with subCode 1 prints as
        // 00000000-0000-0005-0000-000000000001.
        return new TWUUID(code, subCode);
    }
}
