/*
 * The root group of the shop screen: a left scroll column of category buttons and, beside it, a
 * two-column product list loaded page by page over HTTP. The constructor builds the column, and
 * the rebuildCategories call inside it loads the first page of the initial type. The flow is:
 * fetch starts an HttpFetcher, onResponse posts a ResponseHandler to the render loop, and that
 * handler fills the static products list and calls rebuildProducts. The category, subcategory and
 * load-more listeners drive the same cycle by writing this panel's package-private fields
 * directly. Textures collected in textures are released by dispose.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import org.json.JSONArray;
import org.json.JSONObject;
import net.daltenia.zhaocha.AssetLoader;
import net.daltenia.zhaocha.game.PackDownloader;
import net.daltenia.zhaocha.c.HttpFetcher;
import net.daltenia.zhaocha.c.ResponseListener;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;

public final class ShopPanel2 extends Group implements Disposable, ResponseListener {
    /**
     * Every texture added here is disposed by dispose, including those that createButton and each
     * ProductItem register.
     */
    ArrayList textures = new ArrayList();

    //分类
    private static ArrayList categories;

    //商品
    static ArrayList products = new ArrayList();

    //商品列表相关
    private Table productTable;
    /**
     * Recreated by each non-empty rebuildProducts and null until the first one. The listeners
     * null-check it before hiding it.
     */
    ScrollPane productScroll;

    //为 true 时响应按分类列表解析
    boolean loadingCategories;

    //是否还有更多
    boolean hasMore;
    //加载更多
    Image loadMoreImage;
    private ArrayList pendingItems = new ArrayList();
    /**
     * The type whose pages are listed. LoadMoreListener reuses it for the next page, and
     * BuyRunnable passes it through Integer.valueOf, so it must hold digits.
     */
    String currentType;
    /**
     * Set by LoadMoreListener to the list's scroll offset just before the next page is requested.
     */
    float scrollPosition;
    /**
     * A shared slot for the latest ProgressButton made by a ProductItem or BuyRunnable; each new
     * one replaces only the reference, not earlier badge actors.
     */
    ProgressButton buyBadge;
    /**
     * The latest PackDownloader started by BuyRunnable; a second purchase overwrites the
     * reference.
     */
    PackDownloader downloadTask;

    //加载更多材质
    private Texture loadMoreTexture;
    //分类列表名
    private String classListName = "ShopClassList";

    // 360 时循环旋转，否则做一次轻微缩放
    static void animateActor(Actor actor, int degrees, float duration) {
        // Centring the origin makes rotation and scaling pivot on the actor's middle, not its
        // lower-left corner.
        actor.setOrigin(actor.getWidth() / 2.0F, actor.getHeight() / 2.0F);
        if (degrees == 360) {
            // With 360 and 1 s, the first leg turns from 0 to 360. After that the actor swings
            // between 360 and -360, each leg taking one second, forever.
            actor.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(degrees, duration),
                    Actions.rotateTo(-degrees, duration))));
        } else {
            // Any angle other than 360 is ignored; the actor shrinks to 99% and returns, each leg
            // lasting duration, once.
            actor.addAction(Actions.sequence(Actions.scaleTo(0.99F, 0.99F, duration),
                    Actions.scaleTo(1.0F, 1.0F, duration)));
        }
    }

    //第几页，第一页开始
    int page = 1;
    //每页显示多少条数据
    int pageSize = 10;

    //商品加载中
    Image loadingIcon;
    /**
     * Width of the category scroll; the product list and the subcategory panel sit 20 units to its
     * right.
     */
    private int listWidth = 159;
    /**
     * Height of the category scroll; the product scroll is 14 shorter, 397.
     */
    private int listHeight = 411;
    private int itemHeight = 171;

    //分类名称
    private String[] categoryNames = new String[]{
            "",
            "俊男美女",
            "搞笑趣图",
            "萌娃宠物",
            "电影电视",
            "卡通动漫",
            "美食诱惑",
            "运动体育"
    };
    /**
     * rebuildCategories loads initialType only while this holds 1010. A value "1", "2" and so on
     * highlights the lower tile with that key.
     */
    String selectedCategory = "1010";

    /**
     * The type requested on the first build; it is used only while selectedCategory still equals
     * 1010.
     */
    private String initialType;

    public ShopPanel2(String type) {
        this.initialType = type;

        categoryTable = new Table();
        categoryTable.align(Align.top);

        categoryScroll = new ScrollPane(categoryTable);
        // The scroll sits 7 units in from the left edge and is 159 wide and 411 tall.
        categoryScroll.setBounds(0 + 7.0F, 0.0F, listWidth, listHeight);

        this.addActor(categoryScroll);

        //加载某个分类的第一页数据列表

        selectedCategory = "1010";
        // This call reaches loadFirstPage. rebuildProducts, which needs loadMoreListener,
        // loadingIconImage and placeholderImage, runs only from the runnable onResponse posts, not
        // within this call.
        this.rebuildCategories();


        // One listener instance is shared by every load-more image that rebuildProducts creates.
        loadMoreListener = new LoadMoreListener(this, (byte) 0);

        // 加载更多
        // The asset manager owns this texture, so it stays out of textures and dispose() leaves it.
        Texture texture = (Texture) AssetLoader.get("data/button/load_more_1.png");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        loadMoreTexture = texture;

        // The spinner texture; LoadMoreListener builds its own small spinner Image from this same
        // texture.
        texture = new Texture(Gdx.files.internal("data/image_load.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        loadingTexture = texture;
        textures.add(texture);

        // 加载图标
        loadingIconImage = new Image(loadingTexture);
        loadingIconImage.setPosition(460.0F, 180.0F);
        // Spins forever while a type's first page loads; rebuildProducts hides it.
        animateActor(loadingIconImage, 360, 1.0F);

        this.addActor(loadingIconImage);

        // 暂无内容图
        texture = new Texture("data/not_img.png");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textures.add(texture);
        placeholderImage = new Image(texture);
        placeholderImage.setPosition(420.0F, 100.0F);
        this.addActor(placeholderImage);

        // Hidden until a reply leaves products empty; rebuildProducts then shows it.
        placeholderImage.setVisible(false);
    }

    Texture loadingTexture;
    /**
     * The large spinner: shown during a type's first load, shown again by
     * SubcategoryClickListener, hidden by rebuildProducts.
     */
    Image loadingIconImage;

    //分类行
    Table categoryTable;
    //分类列表
    ScrollPane categoryScroll;
    //加载更多监听
    private LoadMoreListener loadMoreListener;

    // 创建按钮，upPath 为空时使用空白背景
    Button createButton(String upPath, String downPath) {
        Texture up = null;
        // An empty upPath gives the button a blank BaseDrawable up state. downPath has no such
        // case and is always loaded from file.
        if (!upPath.equals("")) {
            up = new Texture(Gdx.files.internal(upPath));
            up.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        Texture down = new Texture(Gdx.files.internal(downPath));
        down.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Both textures go into textures, so dispose frees them along with the panel.
        if (up != null) {
            textures.add(up);
        }
        textures.add(down);
        return up != null
                ? new Button(new SpriteDrawable(new Sprite(up)), new SpriteDrawable(new Sprite(down)))
                : new Button(new BaseDrawable(), new SpriteDrawable(new Sprite(down)));
    }

    /**
     * Resets paging for a new type. For example, loadFirstPage("3") empties products, sets page 1,
     * pageSize 10 and hasMore true, and requests type=3&page=1&length=10. The reply then refills
     * the list through ResponseHandler.
     */
    void loadFirstPage(String type) {
        // 重置
        loadingCategories = false;
        hasMore = true;
        // Clearing here is what makes a new type replace the list rather than extend it, because
        // ResponseHandler only appends.
        products.clear();

        currentType = type;

        page = 1;
        pageSize = 10;

        // The query carries type, page and length; LoadMoreListener sends the same query with page
        // advanced by one.
        this.fetch("http://203.0.113.10:8080/zhaocha/?r=Downloads/DownloadLists&type=" + type + "&page=" + page + "&length=" + pageSize);
    }

    /**
     * 重建分类列表
     */
    public final void rebuildCategories() {
        // 构造第一层级的默认项
        Texture dj = (Texture) AssetLoader.load("data/shop/dj.png", Texture.class);
        dj.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image dj_image = new Image(dj);
        // This method only appends rows, so callers clear categoryTable before rebuilding; the
        // constructor starts with an empty table.
        categoryTable.add(dj_image).width(dj_image.getWidth()).height(dj_image.getHeight()).row();

        // Each sheet is cut into 150x50 cells, and each row of cells becomes one button, with dj1
        // as its up look and dj2 as its down look.
        TextureRegion[][] default_region = TextureRegion.split((Texture) AssetLoader.load("data/shop/dj1.png", Texture.class), 150, 50);
        TextureRegion[][] selected_region = TextureRegion.split((Texture) AssetLoader.load("data/shop/dj2.png", Texture.class), 150, 50);
        // The loop runs over the rows of the dj1 sheet, so dj2 needs at least as many rows. Row i
        // gets a CategoryClickListener with index i, counting from 0.
        for (int i = 0; i < default_region.length; i++) {
            TextureRegion tr_1 = default_region[i][0];
            TextureRegion tr_2 = selected_region[i][0];
            tr_1.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            tr_2.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Button button = new Button(new TextureRegionDrawable(tr_1), new TextureRegionDrawable(tr_2));
            button.addListener(new CategoryClickListener(this, i));
            categoryTable.add(button).width(button.getWidth()).height(button.getHeight()).row();
        }

        Texture tuku = (Texture) AssetLoader.load("data/shop/tuku.png", Texture.class);
        tuku.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image tuku_image = new Image(tuku);
        categoryTable.add(tuku_image).width(tuku_image.getWidth()).height(tuku_image.getHeight()).row();

        //按钮状态
        //selected -> 有焦点   default -> 没有焦点
        TextureRegion[][] tuk2_region = TextureRegion.split((Texture) AssetLoader.load("data/shop/tuku2.png", Texture.class), 150, 50);
        TextureRegion[][] tuk1_region = TextureRegion.split((Texture) AssetLoader.load("data/shop/tuku1.png", Texture.class), 150, 50);
        for (int i = 0; i < tuk2_region.length; i++) {
            // Lower tiles are keyed by row plus one, so row 0 sends type "1" and row 2 sends "3".
            String currentType = (i + 1) + "";
            TextureRegion tr_1 = tuk2_region[i][0];
            TextureRegion tr_2 = tuk1_region[i][0];
            tr_1.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            tr_2.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Button button;
            // The selected key's tile swaps the two regions: at rest it shows the tuku1 look,
            // which the other tiles show only while pressed.
            if (selectedCategory.equals(currentType)) {
                button = new Button(new TextureRegionDrawable(tr_2), new TextureRegionDrawable(tr_1));
            } else {
                button = new Button(new TextureRegionDrawable(tr_1), new TextureRegionDrawable(tr_2));
            }
            button.addListener(new SubcategoryClickListener(this, currentType));
            categoryTable.add(button).width(button.getWidth()).height(button.getHeight()).row();
        }

        // pack sizes the table to its rows so the scroll pane can measure its content.
        categoryTable.pack();

        // Only the 1010 sentinel triggers a load. Rebuilds after a tile tap do not refetch,
        // because SubcategoryClickListener calls loadFirstPage itself before rebuilding.
        if (selectedCategory.equals("1010")) {
            loadFirstPage(initialType);
        }
    }

    /**
     * 构建商品列表区域
     */
    public final void rebuildProducts() {
        // The product list takes the spot a CategoryClickListener subcategory panel occupies, so
        // that panel is removed first.
        if (subcategoryPanel != null) {
            subcategoryPanel.remove();
        }

        // Returns before the old scroll is touched, so an earlier list stays as it was; the
        // listeners hide it before refetching.
        if(products.size() == 0) {
            placeholderImage.setVisible(true);
            loadingIconImage.setVisible(false);   //加载图标隐藏
            return;
        }

        //新建
        if(productTable != null) {
            productTable.clear();    //先清空
            productTable.remove();
        }
        if(productScroll != null) {
            productScroll.clear();  //先清空
            productScroll.remove();
        }
        // Table and scroll are rebuilt from the whole products list each time, so a load-more page
        // also recreates every earlier ProductItem.
        productTable = new Table();
        productScroll = new ScrollPane(productTable);
        // Placed 20 units right of the category column (x = 179 for the 159-wide scroll), 608 wide
        // and 397 tall.
        productScroll.setBounds(categoryScroll.getWidth() + 20.0F, 0.0F, 608.0F, listHeight - 14);

        // i counts the cells in the current row; after the second item row() is called and i
        // resets. So items 1 and 2 fill row one, items 3 and 4 fill row two, and an odd last item
        // leaves a half row.
        int i = 1;
        Iterator iterator = products.iterator();
        while (iterator.hasNext()) {
            ProductInfo product = (ProductInfo) iterator.next();
            ProductItem productItem = new ProductItem(this, product.title, product.intro,
                    product.picUrl, product.downloadUrl, product.id, (byte) 0);
            //一行两个
            productTable.add(productItem).width(298.0F).height(167.0F).pad(3.0F);

            //每2个 -> 1行
            if(i == 2) {
                // Calling row() here starts a fresh row, so the load-more image added after the
                // loop begins on its own line whenever the item count is even.
                productTable.row();
                i = 1;
                continue;
            }
            i++;
        }

        if(hasMore) {
            loadMoreImage = new Image(loadMoreTexture);
            loadMoreImage.addListener(loadMoreListener);

            // colspan(2) lets the load-more image span both columns of the grid.
            productTable.add(loadMoreImage).width(loadMoreTexture.getWidth()).height(loadMoreTexture.getHeight()).colspan(2).row();
        }
        productTable.pack();

        // Any angle other than 360 selects scaling, so the new list gets a single pulse of 0.2 s
        // in total.
        animateActor(productScroll, 1, 0.1F);

        // The scroll pane is laid out before it is added to the panel.
        productScroll.validate();
        this.addActor(productScroll);

        loadingIconImage.setVisible(false);   //加载图标隐藏
        // Removes the small spinner that LoadMoreListener adds; the field keeps pointing at the
        // removed actor.
        if (loadingIcon != null) {
            loadingIcon.remove();
        }
    }

    @Override
    public void onResponse(int statusCode, byte[] body, int tag) {
        // Replies other than 200 are dropped, so the spinner stays visible and nothing is rebuilt;
        // the tag is not read.
        if (statusCode == HttpURLConnection.HTTP_OK) {
            // Parsing and actor changes are posted to the render loop, because this callback comes
            // from HttpFetcher rather than from the scene.
            Gdx.app.postRunnable(new ResponseHandler(this, body));
        }
    }

    ShopPanel subcategoryPanel;
    Image placeholderImage;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

    }

    /*****=== start网络功能 ===*****/

    /* 请求数据 */
    public void fetch(String url) {
        // Each call starts a new HttpFetcher with this panel as listener. Earlier requests are not
        // cancelled, and their replies are handled in the order they are posted.
        new HttpFetcher(url, this).start();
    }

    public void parseCategories(String response) {
        // Replaces the static categories list on every call; a JSON error leaves only the entries
        // parsed before it.
        categories = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                CategoryInfo categoryInfo = new CategoryInfo(this, (byte) 0);
                JSONObject jsonObject =jsonArray.getJSONObject(i);
                categoryInfo.typeId = jsonObject.getString("type");
                categoryInfo.typeName = jsonObject.getString("typename");
                categories.add(categoryInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dispose() {
        // Frees every registered texture, including ProductItem backgrounds and createButton
        // textures; the list itself is not emptied.
        for (Iterator iterator = textures.iterator(); iterator
                .hasNext();) {
            ((Texture) iterator.next()).dispose();
        }
    }
}
