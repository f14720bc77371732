/*
 * Converts NTAG424DNAFileSettings to and from the byte layout of a file-settings block.
 * generateFileSettingBitMapForNTAG424DNA appends an SDM options byte, two SDM access-rights bytes
 * and a run of 3-byte offsets to a caller-supplied prefix. parse reads a response in the same
 * field order, so the conditions in both methods must stay in step. The option bits and the two
 * nibbles of the second access-rights byte decide which offsets are present. A private decoder
 * produces the error message used when a response is too short.
 */
package com.ralvelor.nfclib.desfire;

import com.strings.decoder.XorCipher;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.util.Arrays;

public final class NTAG424DNAFileSettingsHelper {
    private static int counter;
    private static long key;
    private static int index;

    static {
        // Key that decodeString mixes into every decoded character.
        key = -1344458710062225552L;
        index = 1;

    }

    // Decodes an encoded string constant; the first four chars are the seed and are dropped.
    private static String decodeString(final String decryptString, final int n) {
        // A null argument is passed on as a null array.
        final char[] chars = decryptString != null ? decryptString.toCharArray() : null;
        // The loop keeps its counters in XorCipher's static index and position fields, so it holds
        // XorCipher.lock to stop other decodes from overwriting them mid-loop.
        synchronized (XorCipher.lock) {
            final char[] decrypt = XorCipher.prepare(key, chars, n);
            // The first four chars are left unchanged and act as a repeating seed. Char i is XORed
            // with seed char i % 4 and with the low 16 bits of (i - 4) * key. For example, char 5
            // uses seed char 1 and 1 * key.
            XorCipher.index = 4;
            while (XorCipher.index < decrypt.length) {
                XorCipher.position = -4 + XorCipher.index;
                final char[] array = decrypt;
                final int current = XorCipher.index;
                array[current] ^= (char)(array[current % 4] ^ (int)(XorCipher.position * key));
                ++XorCipher.index;
            }
            // Only the chars after the four-char seed are returned.
            return new String(decrypt, 4, decrypt.length - 4);
        }
    }

    /**
     * fileSettings must be an NTAG424DNAFileSettings, or the cast throws ClassCastException. When
     * SDM is off, bitmap comes back unchanged. When it is on, bitmap must have at least one byte,
     * because bitmap[0] is changed in place before anything is appended, and the result is the
     * value returned by the concat calls.
     */
    public static byte[] generateFileSettingBitMapForNTAG424DNA(byte[] bitmap, final MFPDESFireFile.FileSettings fileSettings) {
        index = (51 + counter) % 128;
        final NTAG424DNAFileSettings ntag424DNAFileSettings = (NTAG424DNAFileSettings)fileSettings;
        if (ntag424DNAFileSettings.isSDMEnabled()) {
            // Bit 6 of the first byte marks SDM. parse reads this same bit from response[1].
            bitmap[0] |= 1 << 6;
            byte options = 0;
            if (ntag424DNAFileSettings.isUIDMirroringEnabled()) {
                // Bit 7 (0x80) is UID mirroring. Below it, 0x40 is the read counter, 0x20 the
                // counter limit and 0x10 file-data encryption, and bit 0 is set in every case. For
                // example, UID mirroring plus read counter gives 0x80 | 0x40 | 0x01 = 0xC1.
                options = (byte)((byte)(0 | 0) | 128);
            }
            byte withReadCounter = options;
            if (ntag424DNAFileSettings.isSDMReadCounterEnabled()) {
                counter = (index + 117) % 128;
                withReadCounter = (byte)(options | 0x40);
            }
            byte withLimit = withReadCounter;
            if (ntag424DNAFileSettings.isSDMReadCounterLimitEnabled()) {
                withLimit = (byte)(withReadCounter | 0x20);
            }
            byte withEncryption = withLimit;
            if (ntag424DNAFileSettings.isSDMEncryptFileDataEnabled()) {
                withEncryption = (byte)(withLimit | 0x10);
            }
            final byte sdmOptions = (byte)(withEncryption | 0x1);
            // The options byte comes first, then the access-rights bytes. getSdmAccessRights needs
            // at least two bytes, because element 1 is read next.
            bitmap = CustomModules.getUtility().concat(bitmap, new byte[] { sdmOptions });
            bitmap = CustomModules.getUtility().concat(bitmap, ntag424DNAFileSettings.getSdmAccessRights());
            // The shift sign-extends, and the 0xF mask keeps the result in 0..15, so the
            // rightsHigh >= 0 test below holds for every input. For example, 0xE2 (-30) >> 4 is
            // -2, and -2 & 0xF is 14. A value of 14 brings in the UID and read-counter offsets,
            // and 0 to 4 brings in the PICC-data offset.
            final byte rightsHigh = (byte)((ntag424DNAFileSettings.getSdmAccessRights()[1] >> 4) & 0xF);
            if (ntag424DNAFileSettings.isUIDMirroringEnabled()) {
                byte[] withUidOffset = bitmap;
                if (rightsHigh == 14) {
                    counter = (index + 77) % 128;
                    withUidOffset = CustomModules.getUtility().concat(bitmap, ntag424DNAFileSettings.getUidOffset());
                }
                bitmap = withUidOffset;
            }
            byte[] withCounterOffset = bitmap;
            if (ntag424DNAFileSettings.isSDMReadCounterEnabled()) {
                if (rightsHigh == 14) {
                    counter = (index + 77) % 128;
                    if ((index + 77) % 2 != 0) {
                        final IUtility utility = CustomModules.getUtility();
                        final byte[][] parts = new byte[5][];
                        parts[0] = bitmap;
                        parts[0] = ntag424DNAFileSettings.getSdmReadCounterOffset();

                        withCounterOffset = utility.concat(parts);
                    }
                    else {
                        withCounterOffset = CustomModules.getUtility().concat(bitmap, ntag424DNAFileSettings.getSdmReadCounterOffset());

                    }
                }
            }
            bitmap = withCounterOffset;
            if (rightsHigh >= 0) {
                if (rightsHigh <= 4) {
                    bitmap = CustomModules.getUtility().concat(withCounterOffset, ntag424DNAFileSettings.getPiccDataOffset());
                }
            }
            // A low nibble of 15 leaves out the MAC-input offset, the encryption offset and
            // length, and the MAC offset. Any other value, such as 2 from 0xE2, includes them.
            final byte rightsLow = (byte)(ntag424DNAFileSettings.getSdmAccessRights()[1] & 0xF);
            if (rightsLow != 15) {
                index = (counter + 29) % 128;
                bitmap = CustomModules.getUtility().concat(bitmap, ntag424DNAFileSettings.getSdmMacInputOffset());
            }
            byte[] result;
            // The encryption offset and length follow the MAC-input offset, and only when the low
            // nibble is not 15 and file-data encryption is on.
            if (rightsLow != 15) {
                if (ntag424DNAFileSettings.isSDMEncryptFileDataEnabled()) {
                    index = (counter + 41) % 128;
                    result = CustomModules.getUtility().concat(bitmap, ntag424DNAFileSettings.getSdmEncryptionOffset());
                    bitmap = CustomModules.getUtility().concat(result, ntag424DNAFileSettings.getSdmEncryptionLength());
                }
            }
            result = bitmap;
            if (rightsLow != 15) {
                result = CustomModules.getUtility().concat(bitmap, ntag424DNAFileSettings.getSdmMacOffset());
            }
            // The counter limit goes last and depends only on its option bit, not on either rights
            // nibble.
            if (ntag424DNAFileSettings.isSDMReadCounterLimitEnabled()) {
                result = CustomModules.getUtility().concat(result, ntag424DNAFileSettings.getSdmReadCounterLimit());
                counter = (index + 9) % 128;
            }
            bitmap = result;
        }
        return bitmap;
    }

    /**
     * Expects a file-type byte, a file-option byte, two access-rights bytes and a 3-byte file
     * size, followed by SDM fields when bit 6 of the option byte is set. Throws for null or fewer
     * than 7 bytes, and returns null for any file type other than DATA_FILE.
     */
    public static NTAG424DNAFileSettings parse(final byte[] response) {
        if (response == null || response.length < 7) {
            throw new InvalidResponseLengthException(decodeString("", android.os.Process.getThreadPriority(0) + 20 >> 6).intern());
        }
        final byte fileType = response[0];
        if (MFPDESFireFile.FileType.get(fileType) != MFPDESFireFile.FileType.DATA_FILE) {
            return null;
        }
        final MFPCard.CommunicationMode communicationModeForFile = MFPCardHelper.getCommunicationModeForFile(response[1]);
        boolean enabled = false;
        if ((response[1] & 0x40) == 0x40) {
            counter = (index + 69) % 128;
            enabled = true;
        }
        final byte accessRightsByte3 = response[3];
        final byte accessRightsByte2 = response[2];
        // The high and low nibbles of byte 3 give the first two access values, and those of byte 2
        // the last two. For example, 0x2E in byte 3 gives 2 and 14.
        final NTAG424DNAFileSettings ntag424DNAFileSettings = new NTAG424DNAFileSettings(communicationModeForFile, (byte)(accessRightsByte3 >> 4 & 0xF), (byte)(accessRightsByte3 & 0xF), (byte)(accessRightsByte2 >> 4 & 0xF), (byte)(accessRightsByte2 & 0xF));
        // Bytes 4 to 6 hold the file size, which bytesToInt turns into an int.
        final int fileSize = CustomModules.getUtility().bytesToInt(Arrays.copyOfRange(response, 4, 7));
        ntag424DNAFileSettings.setFileSize(fileSize);
        ntag424DNAFileSettings.setSDMEnabled(enabled);
        if (enabled) {
            // An SDM file with no options byte comes back with its SDM flags and offsets left
            // unset.
            if (response.length <= 7) {
                return ntag424DNAFileSettings;
            }
            final byte sdmOptions = response[7];
            boolean uidMirroring = false;
            // The byte is sign-extended, so this test matches exactly when bit 7 is set. For
            // example, 0xC1 becomes -63 (0xFFFFFFC1), and 0xFFFFFFC1 & 0xFFFFFF80 = 0xFFFFFF80.
            if ((sdmOptions & 0xFFFFFF80) == 0xFFFFFF80) {
                counter = (63 + index) % 128;
                uidMirroring = true;
            }
            final boolean uidMirroringEnabled = uidMirroring;
            final boolean sdmReadCounterEnabled = (sdmOptions & 0x40) == 0x40;
            if ((sdmOptions & 0x20) == 0x20) {
                counter = (index + 27) % 128;
            }
            final boolean sdmReadCounterLimitEnabled = (sdmOptions & 0x20) == 0x20;
            final boolean sdmEncryptFileDataEnabled = (sdmOptions & 0x10) == 0x10;
            ntag424DNAFileSettings.setUIDMirroringEnabled(uidMirroringEnabled);
            ntag424DNAFileSettings.setSDMReadCounterEnabled(sdmReadCounterEnabled);
            ntag424DNAFileSettings.setSDMReadCounterLimitEnabled(sdmReadCounterLimitEnabled);
            ntag424DNAFileSettings.setSDMEncryptFileDataEnabled(sdmEncryptFileDataEnabled);
            // Bytes 8 and 9 hold the access rights, so the 3-byte fields start at 10, and the
            // offset advances only past fields that are present. Example: options 0x01 with rights
            // byte 0x22 gives PICC data at 10-12, MAC input at 13-15 and MAC offset at 16-18.
            // Arrays.copyOfRange zero-fills a field that runs past the end of the response, and
            // throws if the field starts beyond it.
            int offset = 10;
            final byte[] accessRights = Arrays.copyOfRange(response, 8, 10);
            ntag424DNAFileSettings.setSdmAccessRights(accessRights);
            final byte rightsHigh = (byte)(accessRights[1] >> 4 & 0xF);
            final byte rightsLow = (byte)(accessRights[1] & 0xF);
            if (uidMirroringEnabled) {
                index = (counter + 99) % 128;
                if (rightsHigh == 14) {
                    ntag424DNAFileSettings.setUidOffset(Arrays.copyOfRange(response, 10, 13));
                    offset = 13;
                }
            }
            int afterCounter = offset;
            if (sdmReadCounterEnabled) {
                if (rightsHigh == 14) {
                    index = (107 + counter) % 128;
                    if ((107 + counter) % 2 == 0) {
                        ntag424DNAFileSettings.setSdmReadCounterOffset(Arrays.copyOfRange(response, offset, offset * 3));
                        afterCounter = offset / 3;
                    }
                    else {
                        final int counterEnd = 3 + offset;
                        ntag424DNAFileSettings.setSdmReadCounterOffset(Arrays.copyOfRange(response, offset, counterEnd));
                        afterCounter = counterEnd;
                    }
                }
            }
            int afterPicc;
            if (rightsHigh >= 0) {
                afterPicc = afterCounter;
                if (rightsHigh <= 4) {
                    afterPicc = afterCounter + 3;
                    ntag424DNAFileSettings.setPiccDataOffset(Arrays.copyOfRange(response, afterCounter, afterPicc));
                }
            }
            else {
                afterPicc = afterCounter;
            }
            int afterMac = afterPicc;
            // Reads the MAC input, then the optional encryption offset and length, then the MAC
            // offset. This matches the order the generator writes them in.
            if (rightsLow != 15) {
                final int macInputEnd = afterPicc + 3;
                ntag424DNAFileSettings.setSdmMacInputOffset(Arrays.copyOfRange(response, afterPicc, macInputEnd));
                afterMac = macInputEnd;
                if (sdmEncryptFileDataEnabled) {
                    afterMac = macInputEnd + 3;
                    ntag424DNAFileSettings.setSdmEncryptionOffset(Arrays.copyOfRange(response, macInputEnd, afterMac));
                    ntag424DNAFileSettings.setSdmEncryptionLength(Arrays.copyOfRange(response, afterMac, afterMac + 3));
                    afterMac += 3;
                }
                ntag424DNAFileSettings.setSdmMacOffset(Arrays.copyOfRange(response, afterMac, afterMac + 3));
                afterMac += 3;
            }
            if (sdmReadCounterLimitEnabled) {
                index = (counter + 103) % 128;
                if ((counter + 103) % 2 == 0) {
                    ntag424DNAFileSettings.setSdmReadCounterLimit(Arrays.copyOfRange(response, afterMac, afterMac * 2));
                }
                else {
                    ntag424DNAFileSettings.setSdmReadCounterLimit(Arrays.copyOfRange(response, afterMac, afterMac + 3));
                }
            }
        }
        return ntag424DNAFileSettings;
    }
}
