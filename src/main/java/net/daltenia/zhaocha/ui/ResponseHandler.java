/*
 * Turns an HTTP response body into shop data. ShopPanel2.onResponse posts this runnable, so the
 * work happens in the render loop. The body is decoded as UTF-8. When the panel's
 * loadingCategories flag is set, the body is parsed as categories and the column is rebuilt.
 * Otherwise it is read as a product array, appended to the static ShopPanel2.products, and the
 * product list is rebuilt.
 */
package net.daltenia.zhaocha.ui;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

class ResponseHandler implements Runnable {
    private final byte[] body;
    final ShopPanel2 shopPanel;

    ResponseHandler(ShopPanel2 shopPanel, byte[] body) {
        this.shopPanel = shopPanel;
        this.body = body;
    }

    @Override
    public void run() {
        // LoadMoreListener and loadFirstPage both clear this flag before fetching, so their
        // replies take the product branch.
        if (shopPanel.loadingCategories) {
            try {
                shopPanel.parseCategories(new String(this.body, "utf-8"));
                shopPanel.rebuildCategories();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            try {
                String response = new String(this.body, "utf-8");
                // If the JSON fails part way through, the products added before the failure are
                // kept, and rebuildProducts below still runs.
                try {
                    JSONArray jsonArray;
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ProductInfo productInfo = new ProductInfo(shopPanel, (byte) 0);
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        productInfo.id = jsonObject.getString("id");
                        productInfo.title = jsonObject.getString("title");
                        productInfo.picUrl = jsonObject.getString("titlepic");
                        productInfo.downloadUrl = jsonObject.getString("downloadurl");
                        productInfo.intro = jsonObject.getString("intro");
                        // Appends rather than replaces, so load-more pages accumulate; only
                        // loadFirstPage empties the list.
                        ShopPanel2.products.add(productInfo);
                    }
                    // The page size is taken as 10 here whatever pageSize says. For example, a
                    // reply of 7 items turns hasMore off, so no load-more image is added. A full
                    // 10 leaves it on, and the next page may come back empty.
                    if (jsonArray.length() < 10) {
                        shopPanel.hasMore = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing failed, so an empty list still shows the placeholder and
                // hides the spinner.
                shopPanel.rebuildProducts();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
