// Stand-in for the app's backend (the real server can't be had): a small in-memory HTTP server on 127.0.0.1.
package coushu.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * 凑数后台的替身：用户（按手机号）、令牌、资料、开店申请及平台审核、店铺、商品、订单、评价和图片，都存在内存里。
 * 每个接口回答 {"code":200,"message":..,"result":..}；令牌不认识时 code 为 8001，参数缺失或不对时为 500 并附中文说明。
 * 参数取自表单（application/x-www-form-urlencoded）、查询串或 JSON 请求体。
 * 两个 app 代码不调用的接口：
 * - order/saveorder {token, productid, num（默认 1）, specs（可选，商品 appProductDetailParamList 的下标）, orderid（可选）}：
 *   令牌的用户作为买家下单，订单从状态 "2"（待付款）开始；带 orderid 时商品加进买家这家店待付款的那张订单；
 * - /coushu/1.0/platform/reviewshop {phone, pass（"1" 通过，"0" 驳回）, reason（驳回时必填）}：平台审核开店申请。
 * data.json 与 icons/ 从 stubs/coushu/server 读取（在项目根目录下运行）。
 */
public class CoushuServer {
    static final String APP = "/coushu/1.0/app/";
    private static final List<String> IMAGE_FIELDS = Arrays.asList("portrait", "idzimg", "idfimg", "buslicenseimg");
    private static final List<String> KEPT_FIELDS = Arrays.asList("token", "phone", "type", "reason");
    private static final List<String> PERSON_FIELDS = Arrays.asList("shopname", "realname", "contactnum", "idzimg", "idfimg");
    private static final List<String> QIYE_FIELDS = Arrays.asList("creditcode", "buslicense", "buslicenseimg");

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>(); // by phone
    private final Map<String, String> tokens = new HashMap<>(); // token -> phone
    private final Map<String, JsonObject> shops = new LinkedHashMap<>(); // by shopno
    private final Map<String, JsonObject> products = new LinkedHashMap<>(); // by id
    private final Map<String, JsonObject> orders = new LinkedHashMap<>(); // by orderid
    private final List<JsonObject> evaluations = new ArrayList<>();
    private final List<byte[]> images = new ArrayList<>();

    interface Route {
        JsonElement run(Req q);
    }

    static final class Req {
        final JsonObject p = new JsonObject();
        JsonElement json;
        String base;
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private CoushuServer(int port) throws IOException {
        data = JsonParser.parseString(new String(dataFile("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        userRoutes();
        shopRoutes();
        orderRoutes();
        http.start();
    }

    public static CoushuServer start(int port) {
        try {
            return new CoushuServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) {
        CoushuServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + server.port() + "/");
    }

    private void userRoutes() {
        routes.put(APP + "user/appregister", q -> {
            String phone = need(q.p, "phone");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(500, "手机号格式不正确");
            }
            JsonObject user = users.computeIfAbsent(phone, k -> {
                JsonObject u = new JsonObject();
                u.addProperty("phone", k);
                u.addProperty("type", "0");
                return u;
            });
            tokens.remove(str(user, "token"));
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, phone);
            user.addProperty("token", token);
            return user;
        });
        routes.put(APP + "user/getuserinfo", q -> user(q.p));
        routes.put(APP + "user/updateuserinfo", q -> {
            JsonObject user = user(q.p);
            String type = str(q.p, "type");
            boolean apply = "3".equals(type) || "5".equals(type);
            List<String> required = new ArrayList<>(PERSON_FIELDS);
            if ("5".equals(type)) {
                required.addAll(QIYE_FIELDS);
            }
            for (String field : apply ? required : new ArrayList<String>()) {
                if (str(q.p, field) == null && str(user, field) == null) {
                    throw new Fail(500, "开店资料不完整，请补全后再提交");
                }
            }
            for (Map.Entry<String, JsonElement> e : q.p.entrySet()) {
                if (!KEPT_FIELDS.contains(e.getKey()) && !e.getValue().isJsonNull()) {
                    user.add(e.getKey(), IMAGE_FIELDS.contains(e.getKey())
                            ? new JsonPrimitive(image(q, e.getValue().getAsString())) : e.getValue());
                }
            }
            if (apply) {
                user.addProperty("type", type);
                user.remove("reason");
            }
            return new JsonPrimitive("保存成功");
        });
        routes.put(APP + "products/getcounts", q -> {
            String phone = str(user(q.p), "phone");
            JsonObject counts = new JsonObject();
            String[] byStatus = {"toBePaid", "toBeDeliveredCounts", "toBeReceivedCounts", "toBeEvaluateCounts"};
            for (int i = 0; i < byStatus.length; i++) {
                String status = String.valueOf(i + 2);
                counts.addProperty(byStatus[i], String.valueOf(orders.values().stream()
                        .filter(o -> phone.equals(str(o, "buyer")) && status.equals(str(o, "type"))).count()));
            }
            // No path of the stand-in creates refunds, collections, follows, history or coupons.
            for (String none : new String[]{"refundCounts", "collectionCounts", "followCounts", "browsingHistoryCounts", "couponCounts"}) {
                counts.addProperty(none, "0");
            }
            return counts;
        });
        routes.put(APP + "others/geticons", q -> {
            JsonArray icons = new JsonArray();
            JsonElement list = data.getAsJsonObject("icons").get(need(q.p, "type"));
            for (JsonElement e : list == null ? new JsonArray() : list.getAsJsonArray()) {
                JsonObject icon = e.getAsJsonObject().deepCopy();
                icon.addProperty("url", q.base + "/icons/" + str(icon, "url"));
                icons.add(icon);
            }
            return icons;
        });
        routes.put(APP + "others/getproductcategory", q -> data.get("categories"));
        routes.put(APP + "others/comment", q -> new JsonPrimitive(image(q, need(q.p, "image"))));
        routes.put("/coushu/1.0/platform/reviewshop", q -> {
            JsonObject user = users.get(need(q.p, "phone"));
            String type = user == null ? null : str(user, "type");
            String pass = need(q.p, "pass");
            if (!"3".equals(type) && !"5".equals(type)) {
                throw new Fail(500, "该用户没有待审核的开店申请");
            }
            if ("1".equals(pass)) {
                user.addProperty("type", "3".equals(type) ? "1" : "2");
                JsonObject shop = new JsonObject();
                shop.addProperty("shopno", String.valueOf(10001 + shops.size()));
                shop.addProperty("shopname", str(user, "shopname"));
                shop.addProperty("follows", "0");
                shop.addProperty("owner", str(user, "phone"));
                shops.put(str(shop, "shopno"), shop);
            } else if ("0".equals(pass)) {
                user.addProperty("reason", need(q.p, "reason"));
                user.addProperty("type", "3".equals(type) ? "4" : "6");
            } else {
                throw new Fail(500, "审核结果只能是1（通过）或0（驳回）");
            }
            JsonObject answer = user.deepCopy();
            answer.remove("token");
            return answer;
        });
    }

    private void shopRoutes() {
        routes.put(APP + "myshop/getshophome", q -> {
            JsonObject info = shopOf(user(q.p)).deepCopy();
            info.remove("owner");
            String today = LocalDate.now().toString();
            List<JsonObject> todays = new ArrayList<>();
            orders.values().stream().filter(o -> str(o, "shopno").equals(str(info, "shopno")) && today.equals(str(o, "date")))
                    .forEach(todays::add);
            info.addProperty("todayordercounts", String.valueOf(todays.size()));
            // Visitors: the distinct buyers who ordered from the shop today (no shop-page path counts views).
            info.addProperty("todayvis", String.valueOf(todays.stream().map(o -> str(o, "buyer")).distinct().count()));
            info.addProperty("todaymoney", money(todays.stream().filter(this::paid).mapToDouble(o -> num(o, "actualpayment", "")).sum()));
            return info;
        });
        routes.put(APP + "products/saveproduct", q -> {
            JsonObject shop = shopOf(user(q.p));
            JsonObject product = q.p.deepCopy();
            need(product, "title");
            need(product, "categoryid");
            num(product, "couprice", "请填写正确的凑单价");
            num(product, "coucount", "请填写正确的商品数量");
            product.remove("token");
            product.addProperty("id", String.valueOf(products.size() + 1));
            product.addProperty("shopno", str(shop, "shopno"));
            products.put(str(product, "id"), product);
            return new JsonPrimitive(str(product, "id"));
        });
        routes.put(APP + "myshop/getshopproductlist", q -> {
            String shopno = str(shopOf(user(q.p)), "shopno");
            String type = need(q.p, "type");
            JsonArray list = new JsonArray();
            for (JsonObject product : products.values()) {
                JsonObject goods = goods(product);
                if (shopno.equals(str(product, "shopno")) && type.equals(str(goods, "type"))) {
                    list.add(goods);
                }
            }
            return list;
        });
        // 商家商品详情（NetworkConnectionsUtils.getshopproductdetail）{token, id}：存下的整个商品
        routes.put(APP + "myshop/getproductdetail", q -> {
            JsonObject product = products.get(need(q.p, "id"));
            if (product == null || !str(shopOf(user(q.p)), "shopno").equals(str(product, "shopno"))) {
                throw new Fail(500, "商品不存在");
            }
            return product;
        });
        routes.put(APP + "myshop/getmyshoporder", q -> {
            String shopno = str(shopOf(user(q.p)), "shopno");
            String type = str(q.p, "type");
            int page = str(q.p, "curPage") == null ? 1 : (int) num(q.p, "curPage", "页码不正确");
            JsonArray all = orderList(o -> shopno.equals(str(o, "shopno")) && ofType(o, type), false);
            JsonArray list = new JsonArray();
            for (int i = Math.max(0, (page - 1) * 10); i < Math.min(all.size(), page * 10); i++) {
                list.add(all.get(i));
            }
            return list;
        });
    }

    private void orderRoutes() {
        routes.put(APP + "order/saveorder", q -> {
            JsonObject buyer = user(q.p);
            JsonObject product = products.get(need(q.p, "productid"));
            if (product == null) {
                throw new Fail(500, "商品不存在");
            }
            int count = str(q.p, "num") == null ? 1 : (int) num(q.p, "num", "购买数量不正确");
            JsonObject goods = goods(product);
            if (count < 1 || !"1".equals(str(goods, "type")) || count > Integer.parseInt(str(goods, "counts"))) {
                throw new Fail(500, "商品已下架或库存不足");
            }
            JsonObject spec = spec(product, str(q.p, "specs"));
            double price = num(spec == null ? product : spec, "couprice", "商品价格不正确");
            JsonObject item = new JsonObject();
            item.addProperty("productid", str(product, "id"));
            item.addProperty("title", str(product, "title"));
            item.addProperty("imgaddress", str(goods, "imgaddress"));
            item.addProperty("specsimg", spec == null || str(spec, "specsImg") == null ? str(goods, "imgaddress") : str(spec, "specsImg"));
            item.addProperty("names", spec == null ? null : str(spec, "names"));
            item.addProperty("price", money(price));
            item.addProperty("counts", String.valueOf(count));
            // With orderid the product joins the buyer's unpaid order from the same shop (an order of several products).
            if (str(q.p, "orderid") != null) {
                JsonObject joined = buyerOrder(buyer, str(q.p, "orderid"));
                if (!"2".equals(str(joined, "type")) || !str(product, "shopno").equals(str(joined, "shopno"))) {
                    throw new Fail(500, "订单不能再加这件商品");
                }
                joined.getAsJsonArray("payInfo").add(item);
                joined.addProperty("totalprice", money(num(joined, "totalprice", "") + price * count));
                joined.addProperty("actualpayment", money(num(joined, "actualpayment", "") + price * count));
                return view(joined, true);
            }
            JsonObject order = new JsonObject();
            String orderid = String.valueOf(orders.size() + 1);
            order.addProperty("orderid", orderid);
            order.addProperty("orderno", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + orderid);
            order.addProperty("type", "2");
            order.addProperty("buyer", str(buyer, "phone"));
            order.addProperty("shopno", str(product, "shopno"));
            order.addProperty("productid", str(product, "id"));
            order.addProperty("count", count);
            order.addProperty("date", LocalDate.now().toString());
            order.addProperty("totalprice", money(price * count));
            order.addProperty("discountprice", money(0));
            order.addProperty("actualpayment", money(price * count));
            order.add("payInfo", new JsonArray());
            order.getAsJsonArray("payInfo").add(item);
            orders.put(orderid, order);
            return view(order, true);
        });
        routes.put(APP + "order/getmyorder", q -> {
            String phone = str(user(q.p), "phone");
            String type = str(q.p, "type");
            return orderList(o -> phone.equals(str(o, "buyer")) && ofType(o, type), true);
        });
        routes.put(APP + "order/updateordertype", q -> {
            String phone = str(user(q.p), "phone");
            JsonObject order = orders.get(need(q.p, "orderid"));
            if (order == null || !phone.equals(str(order, "buyer")) && !phone.equals(str(shops.get(str(order, "shopno")), "owner"))) {
                throw new Fail(500, "订单不存在");
            }
            String type = need(q.p, "type");
            if (!type.matches("[2-7]")) {
                throw new Fail(500, "订单状态不正确");
            }
            order.addProperty("type", type);
            order.addProperty("descs", str(q.p, "descs"));
            order.addProperty("operation", str(q.p, "operation"));
            // Shipping ("4") may carry the logistics number and company code (OrderListBean num, numcode).
            for (String field : new String[]{"num", "numcode"}) {
                if (str(q.p, field) != null) {
                    order.addProperty(field, str(q.p, field));
                }
            }
            return new JsonPrimitive("修改成功");
        });
        routes.put(APP + "evaluate/getwaitevaluate", q -> {
            JsonObject order = buyerOrder(user(q.p), need(q.p, "orderid"));
            JsonArray list = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("payInfo")) {
                JsonObject goods = e.getAsJsonObject();
                if (!evaluated(str(order, "orderid"), str(goods, "productid"))) {
                    JsonObject wait = new JsonObject();
                    wait.addProperty("orderid", str(order, "orderid"));
                    for (String field : new String[]{"productid", "title", "specsimg", "names"}) {
                        wait.addProperty(field, str(goods, field));
                    }
                    list.add(wait);
                }
            }
            return list;
        });
        routes.put(APP + "evaluate/saveval", q -> {
            if (q.json == null || !q.json.isJsonArray() || q.json.getAsJsonArray().size() == 0) {
                throw new Fail(500, "没有要提交的评价");
            }
            List<JsonObject> saved = new ArrayList<>();
            for (JsonElement e : q.json.getAsJsonArray()) {
                JsonObject eval = e.getAsJsonObject().deepCopy();
                JsonObject order = buyerOrder(user(eval), need(eval, "orderid"));
                String productid = need(eval, "productid");
                boolean inOrder = false;
                for (JsonElement goods : order.getAsJsonArray("payInfo")) {
                    inOrder |= productid.equals(str(goods.getAsJsonObject(), "productid"));
                }
                if (!inOrder || evaluated(str(order, "orderid"), productid)) {
                    throw new Fail(500, "该商品不在订单中或已评价");
                }
                JsonArray urls = new JsonArray();
                JsonElement imgs = eval.get("imgurls");
                for (JsonElement img : imgs != null && imgs.isJsonArray() ? imgs.getAsJsonArray() : new JsonArray()) {
                    urls.add(image(q, img.getAsString()));
                }
                eval.add("imgurls", urls);
                eval.addProperty("phone", str(order, "buyer"));
                eval.addProperty("date", LocalDate.now().toString());
                eval.remove("token");
                saved.add(eval);
            }
            evaluations.addAll(saved);
            return new JsonPrimitive("评价成功");
        });
        routes.put(APP + "evaluate/getevals", q -> {
            String productid = need(q.p, "productid");
            JsonArray list = new JsonArray();
            evaluations.stream().filter(e -> productid.equals(str(e, "productid"))).forEach(list::add);
            return list;
        });
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (path.startsWith("/img/") || path.startsWith("/icons/")) {
                bytes = file(path);
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                if (bytes == null) {
                    throw new Fail(404, "图片不存在");
                }
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    throw new Fail(404, "接口不存在");
                }
                Req q = read(ex);
                synchronized (this) {
                    bytes = envelope(200, "成功", route.run(q));
                }
            }
        } catch (Fail f) {
            status = f.code == 404 ? 404 : 200;
            bytes = envelope(f.code, f.getMessage(), null);
            type = "application/json; charset=utf-8";
        } catch (RuntimeException e) {
            e.printStackTrace();
            bytes = envelope(500, "服务器异常", null);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private byte[] envelope(int code, String message, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("result", result);
        return gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    private Req read(HttpExchange ex) throws IOException {
        Req q = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        q.base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
        form(ex.getRequestURI().getRawQuery(), q.p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.contains("json")) {
            try {
                q.json = JsonParser.parseString(body);
            } catch (JsonParseException e) {
                throw new Fail(500, "请求数据格式不正确");
            }
            if (q.json.isJsonObject()) {
                q.json.getAsJsonObject().entrySet().forEach(e -> q.p.add(e.getKey(), e.getValue()));
            }
        } else {
            form(body, q.p);
        }
        return q;
    }

    private static void form(String text, JsonObject into) {
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private byte[] file(String path) throws IOException {
        String name = path.substring(path.indexOf('/', 1) + 1);
        if (path.startsWith("/icons/")) {
            return name.matches("[\\w-]+\\.png") ? dataFile("icons/" + name) : null;
        }
        synchronized (this) {
            int n = name.matches("\\d+\\.jpg") ? Integer.parseInt(name.substring(0, name.length() - 4)) : 0;
            return n >= 1 && n <= images.size() ? images.get(n - 1) : null;
        }
    }

    private static byte[] dataFile(String name) throws IOException {
        return Files.readAllBytes(Paths.get("stubs/coushu/server", name));
    }

    /** Stores a Base64 image and answers its URL on the stand-in; a value that is already a URL stays. */
    private String image(Req q, String value) {
        if (value == null || value.startsWith("http")) {
            return value;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(value.substring(value.indexOf(',') + 1));
            if (bytes.length == 0) {
                throw new IllegalArgumentException();
            }
            images.add(bytes);
        } catch (IllegalArgumentException e) {
            throw new Fail(500, "图片数据不正确");
        }
        return q.base + "/img/" + images.size() + ".jpg";
    }

    private JsonObject user(JsonObject params) {
        String phone = tokens.get(str(params, "token"));
        if (phone == null) {
            throw new Fail(8001, "登录已失效，请重新登录");
        }
        return users.get(phone);
    }

    private JsonObject shopOf(JsonObject user) {
        for (JsonObject shop : shops.values()) {
            if (str(shop, "owner").equals(str(user, "phone"))) {
                return shop;
            }
        }
        throw new Fail(500, "您还没有开通店铺");
    }

    private JsonObject buyerOrder(JsonObject user, String orderid) {
        JsonObject order = orders.get(orderid);
        if (order == null || !str(user, "phone").equals(str(order, "buyer"))) {
            throw new Fail(500, "订单不存在");
        }
        return order;
    }

    private boolean evaluated(String orderid, String productid) {
        return evaluations.stream().anyMatch(e -> orderid.equals(str(e, "orderid")) && productid.equals(str(e, "productid")));
    }

    private JsonObject spec(JsonObject product, String index) {
        if (index == null) {
            return null;
        }
        JsonElement specs = product.get("appProductDetailParamList");
        int i = index.matches("\\d+") ? Integer.parseInt(index) : -1;
        if (specs == null || !specs.isJsonArray() || i < 0 || i >= specs.getAsJsonArray().size()) {
            throw new Fail(500, "规格不正确");
        }
        return specs.getAsJsonArray().get(i).getAsJsonObject();
    }

    /** The GoodsInfo of a product: on sale ("1") until its end date has passed or its stock is gone, else "2". */
    private JsonObject goods(JsonObject product) {
        String id = str(product, "id");
        JsonObject goods = new JsonObject();
        goods.addProperty("id", id);
        goods.addProperty("title", str(product, "title"));
        goods.addProperty("price", str(product, "couprice"));
        JsonElement imgs = product.get("appProductImgParamList");
        for (JsonElement img : imgs != null && imgs.isJsonArray() ? imgs.getAsJsonArray() : new JsonArray()) {
            if ("0".equals(str(img.getAsJsonObject(), "imgtype")) && !goods.has("imgaddress")) {
                goods.addProperty("imgaddress", str(img.getAsJsonObject(), "imgaddress"));
            }
        }
        int sold = 0;
        int held = 0;
        for (JsonObject order : orders.values()) {
            for (JsonElement e : order.getAsJsonArray("payInfo")) {
                if (id.equals(str(e.getAsJsonObject(), "productid"))) {
                    int count = e.getAsJsonObject().get("counts").getAsInt();
                    sold += paid(order) ? count : 0;
                    held += "7".equals(str(order, "type")) ? 0 : count;
                }
            }
        }
        int stock = (int) num(product, "coucount", "") - held;
        goods.addProperty("salesvolume", String.valueOf(sold));
        goods.addProperty("counts", String.valueOf(stock));
        goods.addProperty("type", stock > 0 && !ended(str(product, "endtime")) ? "1" : "2");
        return goods;
    }

    private static boolean ended(String endtime) {
        try {
            return LocalDate.parse(endtime, DateTimeFormatter.ofPattern("y-M-d")).isBefore(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Orders, newest first, as OrderListBean; phone is the other side's: the shop owner's for a buyer, the buyer's for the shop. */
    private JsonArray orderList(Predicate<JsonObject> which, boolean forBuyer) {
        List<JsonObject> all = new ArrayList<>(orders.values());
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (which.test(all.get(i))) {
                list.add(view(all.get(i), forBuyer));
            }
        }
        return list;
    }

    private JsonObject view(JsonObject order, boolean forBuyer) {
        JsonObject view = order.deepCopy();
        JsonObject shop = shops.get(str(order, "shopno"));
        view.addProperty("shopname", str(shop, "shopname"));
        view.addProperty("phone", forBuyer ? str(shop, "owner") : str(order, "buyer"));
        return view;
    }

    private static boolean ofType(JsonObject order, String type) {
        return type == null || "1".equals(type) || type.equals(str(order, "type"));
    }

    private boolean paid(JsonObject order) {
        return str(order, "type").matches("[3-6]");
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        String s = e == null || !e.isJsonPrimitive() ? null : e.getAsString();
        return s == null || s.isEmpty() || "null".equals(s) ? null : s;
    }

    static String need(JsonObject o, String name) {
        String s = str(o, name);
        if (s == null) {
            throw new Fail(500, "缺少参数：" + name);
        }
        return s;
    }

    static double num(JsonObject o, String name, String message) {
        try {
            return Double.parseDouble(need(o, name));
        } catch (NumberFormatException e) {
            throw new Fail(500, message);
        }
    }
}
