package com.ralvelor.nfclib.desfire;

/**
 * A file of a MIFARE Prime family card.
 */
public class MFPDESFireFile {

    public enum FileType {
        DATA_FILE((byte) 0x00);

        private final byte value;

        FileType(byte value) {
            this.value = value;
        }

        public static FileType get(byte value) {
            for (FileType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public static class FileSettings {

        private final MFPCard.CommunicationMode communicationMode;
        private final byte readAccess;
        private final byte writeAccess;
        private final byte readWriteAccess;
        private final byte changeAccess;
        private int fileSize;

        public FileSettings(MFPCard.CommunicationMode communicationMode, byte readAccess, byte writeAccess,
                            byte readWriteAccess, byte changeAccess) {
            this.communicationMode = communicationMode;
            this.readAccess = readAccess;
            this.writeAccess = writeAccess;
            this.readWriteAccess = readWriteAccess;
            this.changeAccess = changeAccess;
        }

        public MFPCard.CommunicationMode getCommunicationMode() {
            return communicationMode;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }
    }
}
