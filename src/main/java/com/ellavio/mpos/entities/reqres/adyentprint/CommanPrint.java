package com.ellavio.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The decoded print data of a receipt or report for the terminal printer: a list of commands, each
 * a line or layout mark identified by its id.
 */
public class CommanPrint {
    @Expose
    @SerializedName("commands")
    private List<Command> commands;

    public List<Command> getCommands() {
        return commands;
    }

    public static class Command {
        @Expose
        @SerializedName("id")
        private int id;
        @Expose
        @SerializedName("text")
        private String text;
        @Expose
        @SerializedName("code")
        private String code;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getCode() {
            return code;
        }
    }
}
