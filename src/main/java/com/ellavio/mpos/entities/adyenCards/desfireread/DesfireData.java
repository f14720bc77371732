/*
 * Describes what to read from a DESFire application: its Aid, a key number, and lists of file ids,
 * offsets and lengths. The boxed Integer and list fields stay null until set, so a default Gson
 * drops any unset key from the terminal request.
 */
package com.ellavio.mpos.entities.adyenCards.desfireread;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DesfireData {

    @SerializedName("Aid")
    @Expose
    private String aid;
    /**
     * Boxed, so a key id of 0 is still sent, while an unset key id is omitted.
     */
    @SerializedName("KeyId")
    @Expose
    private Integer keyId;
    @SerializedName("FileIds")
    @Expose
    private List<Integer> fileIds;
    @SerializedName("FileOffsets")
    @Expose
    private List<Integer> fileOffsets;
    @SerializedName("FileLengths")
    @Expose
    private List<Integer> fileLengths;

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setKeyId(Integer keyId) {
        this.keyId = keyId;
    }

    public void setFileIds(List<Integer> fileIds) {
        this.fileIds = fileIds;
    }

    public void setFileOffsets(List<Integer> fileOffsets) {
        this.fileOffsets = fileOffsets;
    }

    public void setFileLengths(List<Integer> fileLengths) {
        this.fileLengths = fileLengths;
    }
}
