/*
 * Central table of server addresses and request settings for the app's HTTP calls. Nearly every
 * endpoint is a compile-time constant formed by appending a controller path to BaseIp, so all of
 * them point at the same host. The two HTML pages give their full address instead. The remaining
 * fields supply RequestMethod aliases, a company id, a WeChat app id, the Camera_address string,
 * and one flag read from stored preferences when the class is first initialised.
 */
package com.mall.nohttp;

import android.text.TextUtils;

import com.mall.base.App;
import com.mall.utils.PreferencesUtils;
import com.yolanda.nohttp.RequestMethod;

/**
 * Holds only static fields, and callers read them directly, for example HttpIp.login. Final fields
 * with constant initializers are inlined by the Java compiler into every class that uses them, so
 * changing BaseIp or a path means rebuilding those classes as well.
 */
public class HttpIp {
    //基地址
    public static final String TestToken = "https://shop.example/mall/qdCtr/getMessage";
    public static final String BaseIp = "https://shop.example/mall/";
    /**
     * Compared with the stored company id to compute IS_JS. Because it is kept as a String, the
     * match is an exact text comparison, not a numeric one, so leading zeros or spaces in the
     * stored value would make it fail.
     */
    public static final String js_companyid = "7700000002";
    /**
     * WeChat application id kept alongside the endpoints; nothing in this class reads it.
     */
    public static final String WX_APPID = "YOUR_WX_APPID";
    /**
     * Short aliases for NoHttp's RequestMethod values, so request code can take both the method
     * and the URL from this one class.
     */
    public static final RequestMethod POST = RequestMethod.POST;
    public static final RequestMethod GET = RequestMethod.GET;
    /**
     * Evaluated once, during static initialization of HttpIp, by reading the qbb_companyid
     * preference with App.mInstance as the context and comparing it with js_companyid through
     * TextUtils.equals. That method treats two nulls as equal and a single null as unequal. The
     * field is not final and is not recomputed, so a company id saved after the class has loaded
     * is not reflected here until something assigns IS_JS again.
     */
    public static boolean IS_JS = TextUtils.equals(PreferencesUtils.getString(App.mInstance, "qbb_companyid", ""), js_companyid);
    /**
     * Not final, unlike the endpoints, so it can be reassigned at runtime; code that has already
     * copied the old value keeps it.
     */
    public static String Camera_address = "com.mall.qbb.fileprovider";

    // 获取验证码
    public static final String sendSms = BaseIp + "qsCtr/sendSms";
    //login
    public static final String login = BaseIp + "qdCtr/login";
    //注册
    public static final String register = BaseIp + "qdCtr/register";
    // 忘记密码
    public static final String forgetpassword = BaseIp + "qdCtr/forgetPassword";
    // APP更新
    public static final String app_update = BaseIp + "qdCtr/selectCurrentVersion";
    /**
     * Uses the same qdCtr controller as login, register and the other account calls above, and
     * like them its full address is fixed when the class is compiled.
     */
    public static final String APP_del = BaseIp + "qdCtr/delete";


    //首页图片展示
    public static final String homeAllGoods = BaseIp + "qgCtr/selectAllGoods";
    //首页商品按类别展示
    public static final String homePagePicture = BaseIp + "qpCtr/homePagePicture";
    //首页一键拥有图片
    public static final String oneTouchPicture = BaseIp + "qpCtr/oneTouchPicture";
    //商品详情
    public static final String goods_detail = BaseIp + "qgCtr/selectGoodsDetail";
    //商品分类头部列表
    public static final String goods_fenlei_head = BaseIp + "qcateCtr/selectTopCategory";
    //商品关键字搜索
    public static final String goods_keyword = BaseIp + "QbbHistoryqueryCtr/findHistoryquery";
    //商品分类列表
    public static final String goods_fenlei = BaseIp + "qcateCtr/selectAllCategory";
    //商品分类下商品列表
    public static final String goods_classify_list = BaseIp + "qgCtr/selectGoodsByCategoryId";
    //上传头像
    public static final String upload_head = BaseIp + "qdCtr/updateuserpicture";
    //商品加入购物车
    public static final String goods_insertCache = BaseIp + "qcCtr/insertCache";
    //购物车列表
    public static final String goods_selectCache = BaseIp + "qcCtr/selectCache";
    //购物车商品金额计算
    public static final String goods_AmountPrice = BaseIp + "qcCtr/getOrderAmount";
    //商品删除删除购物车
    public static final String del_cart = BaseIp + "qcCtr/deleteCache";
    //收货地址列表
    public static final String address_list = BaseIp + "qbbReceiptaddressCtr/findQbbReceiptaddress";
    //默认地址设置
    public static final String check_address = BaseIp + "qbbReceiptaddressCtr/updateQbbReceiptaddressFocus";
    //新增地址
    public static final String add_address = BaseIp + "qbbReceiptaddressCtr/commitQbbReceiptaddress";
    //更新地址
    public static final String update_address = BaseIp + "qbbReceiptaddressCtr/updateQbbReceiptaddress";
    //删除地址
    public static final String del_address = BaseIp + "qbbReceiptaddressCtr/deleteQbbReceiptaddress";
    //用户协议
    public static final String user_xieyi_html = "https://shop.example/mall/aboutus/user_agreement.html";
    //隐私政策
    public static final String user_yinsi_html = "https://shop.example/mall/aboutus/privacy_policy.html";
    //订单金额计算
    public static final String count_price = BaseIp + "qmoCtr/countAllOrderDc";
    //订单提交
    public static final String order_commit = BaseIp + "qmoCtr/commitOrder";
    //钱包预充值金额返显
    public static final String wallet_ye_detail = BaseIp + "qmoCtr/YEfindOrder";
    //订单修改地址
    public static final String order_update_address = BaseIp + "qmoCtr/updateOrderAddress";
    //按状态查询订单
    public static final String order_status = BaseIp + "qmoCtr/selectOrderDetailByStatus";
    //普通订单详情
    public static final String order_detail = BaseIp + "qmoCtr/findAllOrder";
    /**
     * Distinct from order_detail above: both go to qmoCtr, but this one uses
     * selectOrderDetailByOrderId and that one uses findAllOrder, so swapping them sends an order
     * request to the wrong handler.
     */
    public static final String order_my_detail = BaseIp + "qmoCtr/selectOrderDetailByOrderId";
    //退单订单详情
    public static final String aftersale_list = BaseIp + "qmoCtr/selectRefundOrderDetailByStatus";
    //普通订单确定收货
    public static final String order_queding = BaseIp + "qmoCtr/batchOrder";
    //订单关闭
    public static final String order_close = BaseIp + "pay/closeOrder";
    //普通订单退款
    public static final String order_refund = BaseIp + "qmoCtr/refund";
    //订单退款重新申请
    public static final String order_rerefund = BaseIp + "qmoCtr/rerefund";
    //售后详情
    public static final String order_refund_result = BaseIp + "qmoCtr/refundreult";
    //余额充值
    public static final String wallet_chongzhi = BaseIp + "qmoCtr/YErechargingOrder";
    //提交充值订单
    public static final String wallet_order_commit = BaseIp + "qmoCtr/commitYEOrder";

    //物流列表
    public static final String order_expressDelivery = BaseIp + "qmoCtr/expressDelivery";
    //余额订单支付
    public static final String ye_order_pay = BaseIp + "qmoCtr/YEbuyOrder";
    //微信订单支付
    public static final String wx_order_pay = BaseIp + "pay/createOrder";
    //支付宝订单支付
    public static final String ali_order_pay = BaseIp + "alipayCtr/payOrder";
    //订单催单
    public static final String order_remindshipping = BaseIp + "qmoCtr/remindshipping";
    //订单确认收货
    public static final String order_end = BaseIp + "qmoCtr/updateOrderStatusEnd";
    //充值订单列表
    public static final String wallet_chongzhi_list = BaseIp + "qbbReloadingCentreCtr/selectrechargingorderlist";
    //个人中心消息
    public static final String my_Message = BaseIp + "qbbMessageCtr/findQbbmessageService";
    //个人中心标记信息已读
    public static final String my_commitQbbMessage = BaseIp + "qbbMessageCtr/commitQbbMessage";
    //收藏添加
    public static final String collect_add = BaseIp + "qbbUserCollectionCtr/commitQbbUserCollection";
    //收藏删除
    public static final String collect_del = BaseIp + "qbbUserCollectionCtr/deleteQbbUserCollection";
    //收藏列表
    public static final String collect_list = BaseIp + "qbbUserCollectionCtr/findQbbUserCollection";
    //足迹列表
    public static final String my_foot_list = BaseIp + "qbbUserFootprintCtr/findQbbUserFootprint";
    //足迹删除
    public static final String my_foot_del = BaseIp + "qbbUserFootprintCtr/deleteQbbUserFootprint";
    //我的问题列表
    public static final String my_problem_list = BaseIp + "QbbFAQCtr/findQbbFAQ";
    //优惠券列表
    public static final String coupon_order_list = BaseIp + "QbbUserDiscountCouponCtr/findUserDiscountCoupon";
    //优惠券可领列表
    public static final String coupon_mallDetails_list = BaseIp + "QbbDiscountCouponCtr/findQbbDiscountCoupon";
    //优惠券领取
    public static final String coupon_mallDetails_get = BaseIp + "QbbUserDiscountCouponCtr/commitUserQbbDiscountCoupon";

    //是否有优惠券可用
    public static final String coupon_order_number = BaseIp + "qmoCtr/countOrderByDc";
    //使用优惠券
    public static final String coupon_order_use = BaseIp + "qmoCtr/useOrderDc";
    //一级客户服务中心
    public static final String my_customer_list = BaseIp + "QbbCustomerSerivceCenterCtr/findQbbQbbCustomerSerivceCenter";
    // 客户服务中心一级展示大图
    public static final String pay_Img_list = BaseIp + "JsCtr/selectwxcodebycompany";
    //客户服务中心头部2D案例
    public static final String my_2D_JS = BaseIp + "JsCtr/selectAllGoodsflowerposition";
    //客户服务中心中间材料案例
    public static final String my_2D_findMaterial = BaseIp + "qpCtr/findMaterial";
    //客户服务中心插入2D案例
    public static final String my_insert_2D = BaseIp + "qbb_2D/insert_2D";
    //钱包提现列表
    public static final String my_commission_tixian_list = BaseIp + "qdCtr/selectrechargingorderlist";
    //提现
    public static final String my_commission_tixina = BaseIp + "qdCtr/updatecommission";
    //提成详情
    public static final String my_commission_list = BaseIp + "qdCtr/selectcommissionDetail";
    //钱包
    public static final String my_commission = BaseIp + "qdCtr/selectcommission";
    //用户信息
    public static final String my_info = BaseIp + "qdCtr/selectByUserId";
    //标签列表
    public static final String set_tag = BaseIp + "qdCtr/selectTagByuser";
    //图片版权显现
    public static final String start_app = BaseIp + "qpCtr/helloPagePassToken";
    //扫描1-1识别
    public static final String goods_discern = BaseIp + "qgCtr/predict";
    //图片上传
    public static final String image_upload = BaseIp + "qpCtr/postfile";
    //2D图片历史记录列表
    public static final String find_2d_list = BaseIp + "qbb_2D/selectPicture_2D";
    //3D图片列表
    public static final String find_3d_list = BaseIp + "qbb_3D/selectPicture_3D";
    //图片删除
    public static final String delete_2d = BaseIp + "qbb_2D/deletePicture_2D";
    //图片删除
    public static final String delete_3d = BaseIp + "qbb_3D/deletePicture_3D";
    //3D更新图片
    public static final String image_3D_update = BaseIp + "qbb_3D/updatePicture_3DName";
    //原图生成平面图
    public static final String image_2D_add = BaseIp + "qbb_2D/insertPicture_2D";
    //新增图片查询
    public static final String query_Material_list = BaseIp + "qbb_2D/selectPicture_2DToML";
    //新增图片
    public static final String add_Material = BaseIp + "qbb_2D/insertPicture_2DToML";
    //新增3D图片
    public static final String image_3D_add = BaseIp + "qbb_3D/insertPicture_3D";
    //3D渲染
    public static final String image_3D_getImage = BaseIp + "qbb_3D/addUserScene_3D";
    //查询渲染图场景
    public static final String image_3D_pop_selectScene3DByCategory = BaseIp + "qbb_3D/selectScene3DByCategory";
    //我的VR
    public static final String my_VR = BaseIp + "qbb_3D/selectUserScene_3D";
    //2D杂货选择
    public static final String image_2D_pop_selectMaterial2DByScene = BaseIp + "qbb_2D/selectMaterial2DByScene";
    //2D渲染
    public static final String image_2D_getImage = BaseIp + "qbb_2D/addUserScene_2D";
    //2D渲染推荐
    public static final String image_2D_pop_selectScene2DByCategory = BaseIp + "qbb_2D/selectScene2DByCategory";
    //类别
    public static final String image_2D_pop = BaseIp + "qbb_2D/selectCategory";
    //所有花艺
    public static final String image_2D_allflower = BaseIp + "qbb_2D/selectAllGoodsflowerposition";

    //社区
    public static final String community_add = BaseIp + "qbbCommCtr/addQbbCommunity";
    /**
     * The community endpoints all share the qbbCommCtr controller, and their host still comes from
     * BaseIp.
     */
    public static final String community_banner_list = BaseIp + "qbbCommCtr/findQbbCommunityBanner";
    public static final String community_click_zan = BaseIp + "qbbCommCtr/likeQbbCommunity";
    public static final String community_del = BaseIp + "qbbCommCtr/deleteQbbCommunity";
    public static final String community_detail = BaseIp + "qbbCommCtr/findQbbCommunitydetail";
    /**
     * A separate upload path from image_upload. Both end in postfile, but this one goes through
     * qbbCommCtr rather than qpCtr, so community images and general images reach different
     * handlers.
     */
    public static final String community_img_upload = BaseIp + "qbbCommCtr/postfile";
    public static final String community_list = BaseIp + "qbbCommCtr/findQbbCommunity";
    /**
     * The path is updateCommunity, without the Qbb wording the neighbouring paths carry, so it
     * cannot be derived from the others by pattern.
     */
    public static final String community_update = BaseIp + "qbbCommCtr/updateCommunity";


}
