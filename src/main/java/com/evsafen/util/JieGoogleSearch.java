/*
 * Runs a web search by fetching a results page with JieHttpClient, scraping titles, links and
 * snippets from its HTML, and handing the list to a caller's callback. search stores the observer
 * and callback on a fresh instance, which the HTTP client calls back through getHttpResult when
 * the page arrives; that method parses the page and calls the observer with the list plus a status
 * string.
 */
package com.evsafen.util;

import com.evsafen.vo.JieGoogleArticle;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Google 搜尋工具類別
 */
public class JieGoogleSearch {

    /**
     * Each search makes a new instance for its observer and callback, so a second search started
     * before the first returns leaves the first result to its own callback.
     */
    private static JieGoogleSearch sharedInstance = new JieGoogleSearch();

    private Object observer = null;
    private String callback = "";

    public static void search(Object observer, String keyword, int start, String callback) {
        sharedInstance = new JieGoogleSearch();
        sharedInstance.observer = observer;
        sharedInstance.callback = callback;
        JieHttpClient httpClient = new JieHttpClient(sharedInstance);
        httpClient.encoding = "big5";
        // The keyword is URL-encoded into q, and start goes unchanged into the start parameter as
        // the result offset.
        String url = "https://www.google.com.tw/search?q="+URLEncoder.encode(keyword).replace(" ", "+")+"&start="+start;
        httpClient.GET(url, "getHttpResult");
    }

    public void getHttpResult(Object result) {
        if (result != null) {
            ArrayList<JieGoogleArticle> articleList = parseGoogleArticleArray(result.toString());

            // The status is NEXT when the page holds this marker text and COMPLETE otherwise; it
            // reaches the observer inside a JiePassObject, so the callback must take (Object,
            // JiePassObject).
            if (result.toString().indexOf("下一頁</span>")!=-1) {
                JieFunction.call(observer, articleList, callback, "NEXT");
            }
            else {
                JieFunction.call(observer, articleList, callback, "COMPLETE");
            }
        }
        else {
            JieFunction.call(observer, new ArrayList<JieGoogleArticle>(), callback, "COMPLETE");
        }
    }

    /**
     * 解析 Google Search 文章列表
     * @param result
     * @return
     */
    private ArrayList<JieGoogleArticle> parseGoogleArticleArray(String result) {
        ArrayList<JieGoogleArticle> articleList = new ArrayList<>();

        // Each pass takes the first title, link and snippet still in the text, then cuts the text
        // past this closing marker, so the loop ends once no marker remains; entries whose URL is
        // already listed or whose title holds the given marker text are dropped.
        while (result.indexOf("</span><br></div>") != -1) {
            JieGoogleArticle article = new JieGoogleArticle();

            article.title = JieStringTools.substringAfterFromTo(result, "<h3 class=\"r\"><a href=", "</a>");
            article.title = JieStringTools.substringAfterFrom(article.title, ">");
            article.title = JieStringTools.removeHTMLTag(article.title);

            article.url = JieStringTools.substringAfterFromTo(result, "<cite>", "</cite>");
            article.url = JieStringTools.removeHTMLTag(article.url);

            article.desc = JieStringTools.substringAfterFromTo(result, "<span class=\"st\">", "</span>");
            article.desc = JieStringTools.removeHTMLTag(article.desc);

            result = JieStringTools.substringAfterFrom(result, "</span><br></div>");

            if (!checkGoogleArticleExist(article.url, articleList)
                    && article.title.indexOf("圖片搜尋結果")==-1) {
                articleList.add(article);
            }
        }

        return articleList;
    }

    private boolean checkGoogleArticleExist(String url, ArrayList<JieGoogleArticle> articleList) {
        boolean exist = false;
        for (JieGoogleArticle article : articleList) {
            if (article.url.equals(url)) {
                exist = true;
            }
        }
        return exist;
    }

}
