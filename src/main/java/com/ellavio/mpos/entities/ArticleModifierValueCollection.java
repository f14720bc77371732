/*
 * Serializable Gson model of a single modifier value: the article it refers to, a name, a unit
 * price and a checked flag. Only the checked flag can change after parsing.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleModifierValueCollection implements Serializable {

    @SerializedName("articleId")
    @Expose
    private String articleId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Primitive fields fall back to 0 and false when the JSON leaves them out.
     */
    @SerializedName("unitPrice")
    @Expose
    private double unitPrice;
    @SerializedName("checked")
    @Expose
    private boolean checked;

    public String getArticleId() {
        return articleId;
    }

    public String getName() {
        return name;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
