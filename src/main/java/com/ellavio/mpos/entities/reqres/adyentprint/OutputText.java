/*
 * One printed line: text, character style and alignment as strings, plus an end-of-line flag. The
 * flag is a primitive, so Gson always writes it, as false when never set, while unset strings stay
 * null.
 */
package com.ellavio.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutputText {
    @Expose
    @SerializedName("Text")
    private String text;
    @Expose
    @SerializedName("CharacterStyle")
    private String characterStyle;
    @Expose
    @SerializedName("Alignment")
    private String alignment;
    @Expose
    @SerializedName("EndOfLineFlag")
    private boolean endOfLineFlag;

    public void setText(String text) {
        this.text = text;
    }

    public void setCharacterStyle(String characterStyle) {
        this.characterStyle = characterStyle;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public void setEndOfLineFlag(boolean endOfLineFlag) {
        this.endOfLineFlag = endOfLineFlag;
    }
}
