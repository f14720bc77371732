/*
 * Holds one display instruction whose fields Gson binds to the JSON keys Device, InfoQualify and
 * OutputContent. The nested OutputContent carries what is to be shown, and the getters and setters
 * only read and store values.
 */
package com.ellavio.mpos.entities.reqres.adyenabort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DisplayAbort {

    @SerializedName("Device")
    @Expose
    private String device;
    @SerializedName("InfoQualify")
    @Expose
    private String infoQualify;
    /**
     * Has no initializer, so it stays null when the JSON lacks an OutputContent key; check it
     * before reading text from it.
     */
    @SerializedName("OutputContent")
    @Expose
    private OutputContent outputContent;

    public final String getDevice() {
        return device;
    }

    public final String getInfoQualify() {
        return infoQualify;
    }

    public final OutputContent getOutputContent() {
        return outputContent;
    }

    public final void setDevice(String device) {
        this.device = device;
    }

    public final void setInfoQualify(String infoQualify) {
        this.infoQualify = infoQualify;
    }

    public final void setOutputContent(OutputContent outputContent) {
        this.outputContent = outputContent;
    }
}
