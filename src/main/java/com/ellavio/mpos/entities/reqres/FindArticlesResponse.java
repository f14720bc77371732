/*
 * Parses an article search reply. getArticles returns the list under "articles", or null when that
 * key is absent.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.Article;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindArticlesResponse extends CommonResponse {
    @Expose
    @SerializedName("articles")
    private List<Article> articles;

    public static FindArticlesResponse parse(String json) {
        return new Gson().fromJson(json, FindArticlesResponse.class);
    }

    public List<Article> getArticles() {
        return articles;
    }
}
