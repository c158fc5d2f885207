/*
 * Holds the server endpoint URLs as static strings, each built by appending a service path to one
 * shared base. The base comes from the coushu.server system property when that is set, and
 * otherwise from a fixed default. It is read once, when the class loads, so the property must be
 * set before any endpoint is first used. The endpoints are grouped into user and payment calls,
 * goods, orders, addresses and logistics, shop-owner calls, and shared queries. They are passed as
 * the url argument of the MyJsonParseUtils request methods.
 */
package com.example.makeupproject.base;

/**
 * Every field is built by string concatenation during class initialization. HEADER is final. The
 * endpoint fields are public and non-final, so any code can reassign one, and later reads then see
 * the new value.
 */
public class NetworkConnectionsUtils {

    /**
     * The base must end with a slash, because every path below is appended to it without one. A
     * base lacking the trailing slash would run the host and the first path segment together.
     */
    public static final String HEADER = System.getProperty("coushu.server", "http://203.0.113.10:8080/");

    /**
     * 用户服务
     */
    //获取uuid
    public static String getuuid = HEADER + "coushu/1.0/app/others/getuuid";
    //获取icon
    public static String geticons = HEADER + "coushu/1.0/app/others/geticons";
    //微信登录
    public static String wechatlogin = HEADER + "coushu/1.0/app/user/wechatlogin";
    //app获取手机号
    public static String mobLogin = HEADER + "coushu/1.0/app/user/getphone";
    //手机号登录
    public static String login = HEADER + "coushu/1.0/app/user/appregister";
    //获取用户信息
    public static String getUserInfo = HEADER + "coushu/1.0/app/user/getuserinfo";
    //更新用户信息
    public static String updateUserInfo = HEADER + "coushu/1.0/app/user/updateuserinfo";
    //发起支付宝支付
    public static String submitOrder = HEADER + "coushu/1.0/app/zfb/create";
    //发起微信支付
    public static String wxSubmitOrder = HEADER + "coushu/1.0/app/wx/create";
    //检查手机号
    public static String checkphone = HEADER + "coushu/1.0/app/user/checkphone";

    /**
     * 商品服务
     */
    //获取商品分类
    public static String getproductcategory = HEADER + "coushu/1.0/app/others/getproductcategory";
    //添加收藏
    public static String savecollection = HEADER + "coushu/1.0/app/collection/savecollection";
    //删除收藏
    public static String deleteCollection = HEADER + "coushu/1.0/app/collection/deleteCollection";
    //收藏列表
    public static String collectionList = HEADER + "coushu/1.0/app/collection/list";
    //添加关注
    public static String savefollow = HEADER + "coushu/1.0/app/follow/savefollow";
    //移除关注
    public static String deletefollow = HEADER + "coushu/1.0/app/follow/deletefollow";
    //根据id获取二级分类信息
    public static String getproductcategorytwoinfo = HEADER + "coushu/1.0/app/others/getproductcategorytwoinfo";
    //根据id获取商品规格
    public static String getspecsbyid = HEADER + "coushu/1.0/app/others/getspecsbyid";
    //获取商品规格
    public static String getproductspecs = HEADER + "coushu/1.0/app/others/getproductspecs";
    //通过条件获取商品列表
    public static String getproducts = HEADER + "coushu/1.0/app/products/getproducts";
    //获取商品详情
    public static String getproductdetail = HEADER + "coushu/1.0/app/products/getproductdetail";
    //获取商品评价
    public static String getevals = HEADER + "coushu/1.0/app/evaluate/getevals";
    //添加评价
    public static String saveval = HEADER + "coushu/1.0/app/evaluate/saveval";
    //根据id获取分类
    public static String getcategorybyid = HEADER + "coushu/1.0/app/others/getcategorybyid";
    //获取我的订单
    public static String getmyorder = HEADER + "coushu/1.0/app/order/getmyorder";
    //获取订单详情
    public static String getorderdetail = HEADER + "coushu/1.0/app/order/getorderdetail";
    /**
     * Sits under the same products service prefix as getproducts, getproductdetail and
     * searchproductlist. It follows the same versioned path pattern as its neighbours.
     */
    public static String searchproductbycas = HEADER + "coushu/1.0/app/products/searchproductbycas";
    //获取首页banner
    public static String getbanner = HEADER + "coushu/1.0/app/products/getbanner";
    //查询商品
    public static String searchproductlist = HEADER + "coushu/1.0/app/products/searchproductlist";
    //添加地址
    public static String addressAdd = HEADER + "coushu/1.0/app/address/add";
    //删除地址
    public static String addressDel = HEADER + "coushu/1.0/app/address/delete";
    //修改地址
    public static String addressEdit = HEADER + "coushu/1.0/app/address/edit";
    //地址列表
    public static String addressList = HEADER + "coushu/1.0/app/address/list";
    //订单列表
    public static String getorder = HEADER + "coushu/1.0/app/order/getorder";
    //保存订单
    public static String saveorder = HEADER + "coushu/1.0/app/order/saveorder";
    //订单修改类型
    public static String updateordertype = HEADER + "coushu/1.0/app/order/updateordertype";
    //物流列表
    public static String logisticsList = HEADER + "coushu/coushu/pmsExpress/listexp";

    /**
     * 商家服务
     */
    //获取商家首页
    public static String getshophome = HEADER + "coushu/1.0/app/myshop/getshophome";
    //获取商家商品列表
    public static String getshopproductlist = HEADER + "coushu/1.0/app/myshop/getshopproductlist";
    //添加商品
    public static String saveproduct = HEADER + "coushu/1.0/app/products/saveproduct";
    //获取商家商品详情
    public static String getshopproductdetail = HEADER + "coushu/1.0/app/myshop/getproductdetail";
    //更新商品
    public static String updateproduct = HEADER + "coushu/1.0/app/myshop/updateproduct";
    //商家订单列表
    public static String getmyshoporder = HEADER + "coushu/1.0/app/myshop/getmyshoporder";
    //商家订单详情
    public static String getmyshoporderdetail = HEADER + "coushu/1.0/app/myshop/getmyshoporderdetail";


    /***
     * 公共服务
     */
    //快递订单查询接口
    public static String querytrack = HEADER + "coushu/1.0/app/kd/querytrack";
    /**
     * Listed among the shared queries, but its path is under the products service, like getbanner
     * and getproducts. It is built from HEADER in the same way as every other endpoint here.
     */
    public static String getcounts = HEADER + "coushu/1.0/app/products/getcounts";
    //获取关注列表
    public static String getfollows = HEADER + "coushu/1.0/app/follow/getfollows";
    //评论
    public static String comment = HEADER + "coushu/1.0/app/others/comment";
    //自己发布的商品
    public static String getshopprolist = HEADER + "coushu/1.0/app/myshop/getshopprolist";
    //查询店铺商品
    public static String queryshopprolist = HEADER + "coushu/1.0/app/myshop/queryshopprolist";
    //获取待评价的列表
    public static String getwaitevaluate = HEADER + "coushu/1.0/app/evaluate/getwaitevaluate";
}
