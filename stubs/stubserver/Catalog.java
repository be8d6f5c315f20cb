/*
 * Part of the replacement of the app's two remote backends (byn and yz, see StubServer): the goods catalogue of the
 * byn backend, read from data/goods.json and data/categories.json. It searches titles, filters by platform,
 * category, activity type, channel, material and album, sorts by the app's sort codes, and renders goods rows and
 * details in the fields the app's models read (BynGoodsModelV3, BynGoodsDetailModelV3 and the per-platform details).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Catalog {

    static final class Goods {
        String item_id = "";
        int platform_id;
        String title = "";
        String shop_name = "";
        String price = "0";
        String coupon_money = "0";
        int month_sales;
        String tk_rate = "0";
        int category_id;
        boolean is_tmall;
        List<Integer> activity_types = new ArrayList<>();
        List<Integer> channel_types = new ArrayList<>();
        List<Integer> material_ids = new ArrayList<>();
        List<Integer> album_ids = new ArrayList<>();
        int top_rank;
        String flash_time = "";
        String activity_id = "";
    }

    static final class Category {
        int id;
        int parent_id;
        String name = "";
        String sname = "";
        String logo = "";
    }

    private final Store store;
    final List<Goods> goods;
    private final Map<String, Goods> byId = new LinkedHashMap<>();
    final List<Category> categories;
    final JsonObject platforms;
    final JsonArray materials;
    final JsonArray albums;
    final List<String> flashTimes = new ArrayList<>();
    /** Hot words and how often each was searched; searches add to the counts. */
    final Map<String, Integer> hotWords = new LinkedHashMap<>();
    final JsonArray activities;
    final JsonObject home;

    Catalog(Store store, JsonObject goodsJson, JsonObject categoriesJson) {
        this.store = store;
        goods = J.GSON.fromJson(goodsJson.get("goods"), new TypeToken<List<Goods>>() { }.getType());
        for (Goods g : goods) {
            byId.put(g.item_id, g);
        }
        categories = J.GSON.fromJson(categoriesJson.get("byn_categories"), new TypeToken<List<Category>>() { }.getType());
        platforms = goodsJson.getAsJsonObject("platforms");
        materials = goodsJson.getAsJsonArray("materials");
        albums = goodsJson.getAsJsonArray("albums");
        for (JsonElement e : goodsJson.getAsJsonArray("flash_sale_times")) {
            flashTimes.add(e.getAsString());
        }
        for (JsonElement e : goodsJson.getAsJsonArray("hot_words")) {
            JsonObject o = e.getAsJsonObject();
            hotWords.put(o.get("title").getAsString(), o.get("count").getAsInt());
        }
        activities = goodsJson.getAsJsonArray("activities");
        home = goodsJson.getAsJsonObject("home");
    }

    Goods goods(String itemId) {
        return byId.get(itemId);
    }

    // ------------------------------------------------------------------ derived values

    String discountPrice(Goods g) {
        return J.money(Math.max(0.01, J.num(g.price) - J.num(g.coupon_money)));
    }

    /** The commission of one sale: price after coupon times the rate. */
    double commission(Goods g) {
        return J.num(discountPrice(g)) * J.num(g.tk_rate) / 100.0;
    }

    String cover(Goods g) {
        return store.base + "/img/goods-" + g.item_id + ".png";
    }

    /** The share code of an item, as a tkl: ￥ + a code made from the item id + ￥. */
    String tkl(Goods g) {
        return "￥" + J.md5("tkl" + g.item_id).substring(0, 11).toUpperCase(Locale.ROOT) + "￥";
    }

    /** The platform number of the old v2 numbering (1 TB, 2 TMALL, 3 PDD, 4 JD), which v2 rows carry as mall_id. */
    static int v2MallId(Goods g) {
        switch (g.platform_id) {
            case 1:
                return g.is_tmall ? 2 : 1;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return g.platform_id;
        }
    }

    String platformName(int platform) {
        JsonElement e = platforms.get(String.valueOf(platform));
        return e == null ? "" : e.getAsString();
    }

    /** One goods row, as list screens read it (BynGoodsModelV3). */
    JsonObject row(Goods g) {
        long now = System.currentTimeMillis();
        double fl = commission(g);
        return J.obj("item_id", g.item_id,
                "platform_id", g.platform_id,
                "mall_id", v2MallId(g),
                "activity_id", g.activity_id,
                "title", g.title,
                "cover_image", cover(g),
                "images", J.strings(images(g)),
                "shop_name", g.shop_name,
                "price", g.price,
                "discount_price", discountPrice(g),
                "coupon_money", g.coupon_money,
                "coupon_starttime", J.time(J.daysAgo(now, 3, 0)).substring(0, 10),
                "coupon_endtime", J.time(now + 7 * 86_400_000L).substring(0, 10),
                "month_sales", String.valueOf(g.month_sales),
                "tk_rate", g.tk_rate,
                "fl_commission", J.money(fl),
                "fl_commission_amount", (int) Math.round(fl * 100),
                "is_tmall", g.is_tmall,
                "category_id", g.category_id);
    }

    List<String> images(Goods g) {
        List<String> out = new ArrayList<>();
        out.add(cover(g));
        out.add(store.base + "/img/goods-" + g.item_id + "-b.png");
        out.add(store.base + "/img/goods-" + g.item_id + "-c.png");
        return out;
    }

    /**
     * The detail of one item. One JSON serves every detail model the app parses from it: the common fields, the TB
     * fields (tkl, images), the JD and PDD fields (coupon_click_url, deep_link) and the v2 TB fields (dsr_info,
     * detail_web_url, shop_logo, is_collect).
     */
    JsonObject detail(Goods g, boolean collected) {
        JsonObject o = row(g);
        String buy = store.base + "/h5/buy?item_id=" + g.item_id + "&platform=" + g.platform_id;
        o.addProperty("coupon_click_url", buy);
        o.addProperty("deep_link", buy + "&app=1");
        o.addProperty("tkl", tkl(g));
        o.addProperty("detail_web_url", store.base + "/h5/goods-detail?item_id=" + g.item_id);
        o.addProperty("shop_logo", store.base + "/img/shop-" + g.platform_id + "-" + g.category_id / 100 + "-96x96.png");
        o.add("detail_images", J.strings(images(g)));
        int h = Math.abs(g.item_id.hashCode());
        o.add("dsr_info", J.obj("deliverySpeed", J.money(4.5 + (h % 5) / 10.0),
                "descriptionMatch", J.money(4.5 + (h / 5 % 5) / 10.0),
                "serviceAttitude", J.money(4.5 + (h / 25 % 5) / 10.0)));
        o.addProperty("desc", g.title + "，" + g.shop_name + "发货，券后" + discountPrice(g) + "元。");
        o.addProperty("is_collect", collected);
        o.addProperty("platform_name", platformName(g.platform_id));
        return o;
    }

    // ------------------------------------------------------------------ queries

    List<Goods> find(Predicate<Goods> p) {
        List<Goods> out = new ArrayList<>();
        for (Goods g : goods) {
            if (p.test(g)) {
                out.add(g);
            }
        }
        return out;
    }

    /** Every word of the keyword appears in the title (case ignored). An empty keyword matches nothing. */
    static boolean titleMatches(Goods g, String keyword) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) {
            return false;
        }
        String t = g.title.toLowerCase(Locale.ROOT);
        for (String w : k.split("\\s+")) {
            if (!t.contains(w)) {
                return false;
            }
        }
        return true;
    }

    /** The item is in the category or in one of its children. */
    boolean inCategory(Goods g, int categoryId) {
        if (g.category_id == categoryId) {
            return true;
        }
        Category c = category(g.category_id);
        return c != null && c.parent_id == categoryId;
    }

    Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** Activity type 1 stands for every item of the platform; other types must be listed on the item. */
    static boolean inActivity(Goods g, int activityType) {
        return activityType == 1 || g.activity_types.contains(activityType);
    }

    /**
     * Sorts by the app's codes: discount_price_des/asc and month_sales_des/asc (goods lists), price_desc/asc and
     * sale_desc/asc (albums). Any other code keeps the catalogue order (综合).
     */
    List<Goods> sort(List<Goods> list, String code) {
        Comparator<Goods> byPrice = Comparator.comparingDouble(g -> J.num(discountPrice(g)));
        Comparator<Goods> bySales = Comparator.comparingInt(g -> g.month_sales);
        List<Goods> out = new ArrayList<>(list);
        switch (code) {
            case "discount_price_des":
            case "price_desc":
                out.sort(byPrice.reversed());
                break;
            case "discount_price_asc":
            case "price_asc":
                out.sort(byPrice);
                break;
            case "month_sales_des":
            case "sale_desc":
                out.sort(bySales.reversed());
                break;
            case "month_sales_asc":
            case "sale_asc":
                out.sort(bySales);
                break;
            default:
                break;
        }
        return out;
    }

    JsonObject page(List<Goods> list, int page, int size) {
        List<JsonObject> rows = new ArrayList<>();
        for (Goods g : list) {
            rows.add(row(g));
        }
        return J.page(rows, page, size);
    }

    /** Items like this one: the same platform and category first, then the same top category. */
    List<Goods> similar(Goods g) {
        List<Goods> out = sort(find(x -> x != g && x.platform_id == g.platform_id && x.category_id == g.category_id),
                "month_sales_des");
        Category c = category(g.category_id);
        int top = c == null ? 0 : (c.parent_id == 0 ? c.id : c.parent_id);
        for (Goods x : sort(find(x -> x != g && x.platform_id == g.platform_id && inCategory(x, top)), "month_sales_des")) {
            if (!out.contains(x)) {
                out.add(x);
            }
        }
        return out;
    }

    /** The category tree: top level only (with empty children) or every level, under parentId. */
    JsonArray tree(int parentId, boolean allLevels, int level) {
        JsonArray out = new JsonArray();
        for (Category c : categories) {
            if (c.parent_id == parentId) {
                out.add(J.obj("id", c.id, "level", level, "parent_id", c.parent_id, "name", c.name,
                        "sname", c.sname, "logo", c.logo,
                        "children", allLevels ? tree(c.id, true, level + 1) : new JsonArray()));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ search words

    /** Counts a search, so that hot words follow what people search for. */
    void recordSearch(String keyword) {
        String k = keyword.trim();
        if (!k.isEmpty() && k.length() <= 20) {
            hotWords.merge(k, 1, Integer::sum);
        }
    }

    JsonArray hotWords(int n) {
        List<Map.Entry<String, Integer>> list = new ArrayList<>(hotWords.entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(n, list.size()); i++) {
            out.add(J.obj("title", list.get(i).getKey(), "count", list.get(i).getValue()));
        }
        return out;
    }

    /**
     * Suggestions drawn from the titles: for each title containing the keyword, the title word that holds it,
     * most sold first, at most ten and no repeats.
     */
    List<String> suggestions(String keyword) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        Set<String> out = new LinkedHashSet<>();
        if (k.isEmpty()) {
            return new ArrayList<>();
        }
        for (Goods g : sort(goods, "month_sales_des")) {
            for (String word : g.title.split("\\s+")) {
                if (word.toLowerCase(Locale.ROOT).contains(k)) {
                    out.add(word);
                }
            }
            if (out.size() >= 10) {
                break;
            }
        }
        return new ArrayList<>(out);
    }

    private static final Pattern TKL = Pattern.compile("[￥$€₤¢]([A-Za-z0-9]{6,16})[￥$€₤¢]");
    private static final Pattern ID_IN_URL = Pattern.compile("(?:item\\.jd\\.com/|[?&](?:id|item_id|goods_id)=)(\\d+)");

    /**
     * Finds the item behind pasted text: a share code (tkl), a link holding an item id, or else the title that
     * shares the most characters with the text. Null when nothing matches.
     */
    Goods deepSearch(String text) {
        String t = text.trim();
        if (t.isEmpty()) {
            return null;
        }
        Matcher m = TKL.matcher(t);
        if (m.find()) {
            for (Goods g : goods) {
                if (tkl(g).substring(1, tkl(g).length() - 1).equalsIgnoreCase(m.group(1))) {
                    return g;
                }
            }
        }
        m = ID_IN_URL.matcher(t);
        if (m.find() && byId.containsKey(m.group(1))) {
            return byId.get(m.group(1));
        }
        if (byId.containsKey(t)) {
            return byId.get(t);
        }
        Goods best = null;
        int bestScore = 0;
        for (Goods g : goods) {
            if (titleMatches(g, t)) {
                return g;
            }
            int score = 0;
            for (char c : t.toCharArray()) {
                if (!Character.isWhitespace(c) && g.title.indexOf(c) >= 0) {
                    score++;
                }
            }
            if (score > bestScore) {
                best = g;
                bestScore = score;
            }
        }
        return bestScore >= 2 ? best : null;
    }

    // ------------------------------------------------------------------ flash sales

    /**
     * Today's flash-sale slots: status 0 over (已开抢 earlier), 1 the slot running now (the last one started), 2 not
     * started yet.
     */
    JsonArray flashSlots() {
        LocalTime now = LocalTime.now(J.ZONE);
        int current = -1;
        for (int i = 0; i < flashTimes.size(); i++) {
            if (!LocalTime.parse(flashTimes.get(i)).isAfter(now)) {
                current = i;
            }
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < flashTimes.size(); i++) {
            int status = i < current ? 0 : i == current ? 1 : 2;
            String text = status == 0 ? "已开抢" : status == 1 ? "抢购中" : "即将开始";
            out.add(J.obj("time", flashTimes.get(i), "title", flashTimes.get(i), "status", status,
                    "status_text", text));
        }
        return out;
    }

    /** The slots, each with its first six items under "data", as the home pages show them. */
    JsonArray flashSlotsWithItems() {
        JsonArray out = flashSlots();
        for (JsonElement e : out) {
            JsonObject slot = e.getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (Goods g : flashItems(slot.get("time").getAsString())) {
                if (rows.size() < 6) {
                    rows.add(flashRow(g));
                }
            }
            slot.add("data", rows);
        }
        return out;
    }

    List<Goods> flashItems(String time) {
        return find(g -> g.flash_time.equals(time));
    }

    /** A flash-sale row: the goods row plus the slot, the stock and how much of it is sold. */
    JsonObject flashRow(Goods g) {
        JsonObject o = row(g);
        int h = Math.abs(g.item_id.hashCode());
        int stock = 100 + h % 400;
        int sold = h / 7 % stock;
        o.addProperty("flash_time", g.flash_time);
        o.addProperty("flash_price", discountPrice(g));
        o.addProperty("total_stock", stock);
        o.addProperty("sold_num", sold);
        o.addProperty("sold_rate", sold * 100 / stock);
        return o;
    }

    // ------------------------------------------------------------------ albums

    JsonObject album(int id) {
        for (JsonElement e : albums) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    List<Goods> albumItems(int id, boolean couponOnly) {
        return find(g -> g.album_ids.contains(id) && (!couponOnly || J.num(g.coupon_money) > 0));
    }

    /** Replaces every "item_ids" list inside a decorate page with the rows it names, under "data". */
    void fillItems(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("item_ids")) {
                JsonArray rows = new JsonArray();
                for (JsonElement id : o.remove("item_ids").getAsJsonArray()) {
                    Goods g = goods(id.getAsString());
                    if (g != null) {
                        rows.add(row(g));
                    }
                }
                o.add("data", rows);
            }
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                fillItems(x.getValue());
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                fillItems(x);
            }
        }
    }
}
