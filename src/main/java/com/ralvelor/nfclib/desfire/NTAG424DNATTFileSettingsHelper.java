/*
 * Converts NTAG424DNATTFileSettings to and from the byte layout of a file-settings block. The SDM
 * layout here adds a TT-status flag and a 3-byte TT-status offset.
 * generateFileSettingBitMapForNTAG424DNATT appends an options byte, two access-rights bytes and
 * the 3-byte offsets to a caller-supplied prefix. parse reads them back in the same order, so both
 * methods have to change together. A private decoder produces the error message used when a
 * response is too short.
 */
package com.ralvelor.nfclib.desfire;

import android.view.KeyEvent;

import com.strings.decoder.XorCipher;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.util.Arrays;

public class NTAG424DNATTFileSettingsHelper {
    private static int counter;
    private static long key;
    private static int index;

    static {
        // Key that decodeString mixes into every decoded character.
        key = 6659225069394158583L;
        index = 1;

    }

    // Decodes an encoded string constant; the first four chars are the seed and are dropped.
    private static String decodeString(final String decryptString, final int n) {
        final char[] chars = decryptString != null ? decryptString.toCharArray() : null;
        // The loop keeps its counters in XorCipher's static index and position fields, so it holds
        // XorCipher.lock to stop other decodes from overwriting them mid-loop.
        synchronized (XorCipher.lock) {
            final char[] decrypt = XorCipher.prepare(key, chars, n);
            // The first four chars are left unchanged and act as a repeating seed. Char i is XORed
            // with seed char i % 4 and with the low 16 bits of (i - 4) * key, and only the chars
            // after the seed are returned.
            XorCipher.index = 4;
            while (XorCipher.index < decrypt.length) {
                XorCipher.position = -4 + XorCipher.index;
                final char[] array = decrypt;
                final int current = XorCipher.index;
                array[current] ^= (char)(array[current % 4] ^ (int)(XorCipher.position * key));
                ++XorCipher.index;
            }
            return new String(decrypt, 4, decrypt.length - 4);
        }
    }

    public static byte[] generateFileSettingBitMapForNTAG424DNATT(byte[] bitmap, final MFPDESFireFile.FileSettings fileSettings) {
        index = (counter + 119) % 128;
        if ((counter + 119) % 2 == 0) {
            ((NTAG424DNATTFileSettings) fileSettings).isSDMEnabled();
            throw null;
        }
        // fileSettings must be an NTAG424DNATTFileSettings. When SDM is on, bitmap[0] is changed
        // in place, so the caller's prefix must be non-empty.
        final NTAG424DNATTFileSettings ntag424DNATTFileSettings = (NTAG424DNATTFileSettings)fileSettings;
        if (ntag424DNATTFileSettings.isSDMEnabled()) {
            bitmap[0] |= 1 << 6;
            byte options = 0;
            if (ntag424DNATTFileSettings.isUIDMirroringEnabled()) {
                // Bit 7 is UID mirroring. Below it, 0x40 is the read counter, 0x20 the limit, 0x10
                // encryption and 0x08 TT status, and bit 0 is set in every case.
                options = (byte)((byte)(0 | 0) | 128);
            }
            byte withReadCounter = options;
            if (ntag424DNATTFileSettings.isSDMReadCounterEnabled()) {
                withReadCounter = (byte)(options | 0x40);
            }
            byte withLimit = withReadCounter;
            if (ntag424DNATTFileSettings.isSDMReadCounterLimitEnabled()) {
                withLimit = (byte)(withReadCounter | 0x20);
            }
            byte withEncryption = withLimit;
            if (ntag424DNATTFileSettings.isSDMEncryptFileDataEnabled()) {
                withEncryption = (byte)(withLimit | 0x10);
            }
            byte withTTStatus = withEncryption;
            if (ntag424DNATTFileSettings.isTTStatusEnabled()) {
                withTTStatus = (byte)(withEncryption | 0x8);
            }
            // For example, with every flag on, the options byte is 0x80 | 0x40 | 0x20 | 0x10 |
            // 0x08 | 0x01 = 0xF9.
            final byte sdmOptions = (byte)(withTTStatus | 0x1);
            bitmap = CustomModules.getUtility().concat(bitmap, new byte[] { sdmOptions });
            bitmap = CustomModules.getUtility().concat(bitmap, ntag424DNATTFileSettings.getSdmAccessRights());
            // The mask keeps the sign-extended shift in 0..15. For example, a rights byte of 0xE2
            // gives 14, which brings in the UID and read-counter offsets.
            final byte rightsHigh = (byte)((ntag424DNATTFileSettings.getSdmAccessRights()[1] >> 4) & 0xF);
            if (ntag424DNATTFileSettings.isUIDMirroringEnabled() && rightsHigh == 14) {
                bitmap = CustomModules.getUtility().concat(bitmap, ntag424DNATTFileSettings.getUidOffset());
            }
            if (ntag424DNATTFileSettings.isSDMReadCounterEnabled() && rightsHigh == 14) {
                bitmap = CustomModules.getUtility().concat(bitmap, ntag424DNATTFileSettings.getSdmReadCounterOffset());
            }
            // A high nibble of 0 to 4 brings in the PICC-data offset.
            if (rightsHigh >= 0 && rightsHigh <= 4) {
                bitmap = CustomModules.getUtility().concat(bitmap, ntag424DNATTFileSettings.getPiccDataOffset());
                index = (85 + counter) % 128;
            }
            // The TT-status offset comes after the PICC-data offset and before the MAC fields,
            // which is where parse reads it.
            if (ntag424DNATTFileSettings.isTTStatusEnabled()) {
                index = (counter + 95) % 128;
                if ((95 + counter) % 2 == 0) {
                    final IUtility utility = CustomModules.getUtility();
                    final byte[][] parts = new byte[3][];
                    parts[1] = bitmap;
                    parts[0] = ntag424DNATTFileSettings.getTtStatusOffset();

                    bitmap = utility.concat(parts);
                }
                else {
                    bitmap = CustomModules.getUtility().concat(bitmap, ntag424DNATTFileSettings.getTtStatusOffset());
                }
            }
            // A low nibble of 15 leaves out all MAC-related fields. Any other value writes the MAC
            // input, the optional encryption offset and length, and then the MAC offset.
            final byte rightsLow = (byte)(ntag424DNATTFileSettings.getSdmAccessRights()[1] & 0xF);
            byte[] withMacInput;
            if (rightsLow != 15) {
                withMacInput = CustomModules.getUtility().concat(bitmap, ntag424DNATTFileSettings.getSdmMacInputOffset());
            }
            else {
                withMacInput = bitmap;
            }
            bitmap = withMacInput;
            if (rightsLow != 15) {
                if (ntag424DNATTFileSettings.isSDMEncryptFileDataEnabled()) {
                    final byte[] withEncryptionOffset = CustomModules.getUtility().concat(withMacInput, ntag424DNATTFileSettings.getSdmEncryptionOffset());
                    bitmap = CustomModules.getUtility().concat(withEncryptionOffset, ntag424DNATTFileSettings.getSdmEncryptionLength());
                }
            }
            if (rightsLow != 15) {
                bitmap = CustomModules.getUtility().concat(bitmap, ntag424DNATTFileSettings.getSdmMacOffset());
            }
            // The counter limit goes last and depends only on its option bit.
            if (ntag424DNATTFileSettings.isSDMReadCounterLimitEnabled()) {
                bitmap = CustomModules.getUtility().concat(bitmap, ntag424DNATTFileSettings.getSdmReadCounterLimit());
            }
        }
        return bitmap;
    }

    /**
     * Throws for null or fewer than 7 bytes, and returns null for any type other than DATA_FILE.
     * Otherwise reads access nibbles and file size, and reads SDM fields only when bit 6 of byte 1
     * is set.
     */
    public static NTAG424DNATTFileSettings parse(final byte[] response) {
        counter = (index + 19) % 128;
        if (response == null || response.length < 7) {
            throw new InvalidResponseLengthException(decodeString("", 1 + KeyEvent.keyCodeFromString("")).intern());
        }
        final byte fileType = response[0];
        if (MFPDESFireFile.FileType.get(fileType) != MFPDESFireFile.FileType.DATA_FILE) {
            return null;
        }
        final MFPCard.CommunicationMode communicationModeForFile = MFPCardHelper.getCommunicationModeForFile(response[1]);
        final boolean sdmEnabled = (response[1] & 0x40) == 0x40;
        final byte accessRightsByte3 = response[3];
        final byte accessRightsByte2 = response[2];
        // The high and low nibbles of byte 3 give the first two access values, and those of byte 2
        // the last two.
        final NTAG424DNATTFileSettings ntag424DNATTFileSettings = new NTAG424DNATTFileSettings(communicationModeForFile, (byte)(accessRightsByte3 >> 4 & 0xF), (byte)(accessRightsByte3 & 0xF), (byte)(accessRightsByte2 >> 4 & 0xF), (byte)(accessRightsByte2 & 0xF));
        final int fileSize = CustomModules.getUtility().bytesToInt(Arrays.copyOfRange(response, 4, 7));
        ntag424DNATTFileSettings.setFileSize(fileSize);
        ntag424DNATTFileSettings.setSDMEnabled(sdmEnabled);
        if (sdmEnabled) {
            // An SDM file with no options byte comes back with its SDM flags and offsets left
            // unset.
            if (response.length <= 7) {
                return ntag424DNATTFileSettings;
            }
            final byte sdmOptions = response[7];
            if ((sdmOptions & 0xFFFFFF80) == 0xFFFFFF80) {
                counter = (23 + index) % 128;
            }
            // The byte is sign-extended, so this test is true exactly when bit 7 is set. For
            // example, 0xC9 becomes 0xFFFFFFC9, which masks to 0xFFFFFF80.
            final boolean uidMirroring = (sdmOptions & 0xFFFFFF80) == 0xFFFFFF80;
            final boolean readCounter = (sdmOptions & 0x40) == 0x40;
            final boolean readCounterLimit = (sdmOptions & 0x20) == 0x20;
            final boolean encryptFileData = (sdmOptions & 0x10) == 0x10;
            final boolean ttStatus = (sdmOptions & 0x8) == 0x8;
            ntag424DNATTFileSettings.setUIDMirroringEnabled(uidMirroring);
            ntag424DNATTFileSettings.setSDMReadCounterEnabled(readCounter);
            ntag424DNATTFileSettings.setSDMReadCounterLimitEnabled(readCounterLimit);
            ntag424DNATTFileSettings.setSDMEncryptFileDataEnabled(encryptFileData);
            ntag424DNATTFileSettings.setTTStatusEnabled(ttStatus);
            // The 3-byte fields start after the rights bytes at 8-9. Example: options 0x09 with
            // rights byte 0x2F gives PICC data at 10-12 and TT status at 13-15, and the low nibble
            // 15 means no MAC fields follow. Arrays.copyOfRange zero-fills a field that runs past
            // the end of the response.
            int offset = 10;
            final byte[] accessRights = Arrays.copyOfRange(response, 8, 10);
            ntag424DNATTFileSettings.setSdmAccessRights(accessRights);
            final byte rightsHigh = (byte)(accessRights[1] >> 4 & 0xF);
            final byte rightsLow = (byte)(accessRights[1] & 0xF);
            if (uidMirroring) {
                index = (19 + counter) % 128;
                if (((19 + counter) % 2 == 0) ? (rightsHigh == 19) : (rightsHigh == 14)) {
                    ntag424DNATTFileSettings.setUidOffset(Arrays.copyOfRange(response, 10, 13));
                    offset = 13;
                }
            }
            if (readCounter) {
                counter = (49 + index) % 128;
                if (rightsHigh == 14) {
                    final int counterEnd = offset + 3;
                    ntag424DNATTFileSettings.setSdmReadCounterOffset(Arrays.copyOfRange(response, offset, counterEnd));
                    offset = counterEnd;
                    counter = (97 + index) % 128;
                }
            }
            // The mask already keeps rightsHigh at 0 or above, so only the upper bound is tested.
            if (rightsHigh <= 4) {
                final int piccEnd = offset + 3;
                ntag424DNATTFileSettings.setPiccDataOffset(Arrays.copyOfRange(response, offset, piccEnd));
                offset = piccEnd;
            }
            // The TT-status offset is read after the PICC data, the same place the generator
            // writes it.
            if (ttStatus) {
                final int ttStatusEnd = offset + 3;
                ntag424DNATTFileSettings.setTtStatusOffset(Arrays.copyOfRange(response, offset, ttStatusEnd));
                offset = ttStatusEnd;
            }
            // Reads the MAC input, then the optional encryption offset and length, then the MAC
            // offset, with offset advancing past each field.
            if (rightsLow != 15) {
                counter = (55 + index) % 128;
                final int macInputEnd = offset + 3;
                ntag424DNATTFileSettings.setSdmMacInputOffset(Arrays.copyOfRange(response, offset, macInputEnd));
                offset = macInputEnd;
                if (encryptFileData) {
                    counter = (69 + index) % 128;
                    final int encryptionOffsetEnd = macInputEnd + 3;
                    ntag424DNATTFileSettings.setSdmEncryptionOffset(Arrays.copyOfRange(response, macInputEnd, encryptionOffsetEnd));
                    offset = encryptionOffsetEnd;
                    ntag424DNATTFileSettings.setSdmEncryptionLength(Arrays.copyOfRange(response, offset, offset + 3));
                    offset += 3;
                }
                ntag424DNATTFileSettings.setSdmMacOffset(Arrays.copyOfRange(response, offset, offset + 3));
                offset += 3;
                counter = (107 + index) % 128;
            }
            // The counter limit, when present, starts at whatever offset the earlier fields left.
            if (readCounterLimit) {
                ntag424DNATTFileSettings.setSdmReadCounterLimit(Arrays.copyOfRange(response, offset, offset + 3));
            }
        }
        return ntag424DNATTFileSettings;
    }
}
