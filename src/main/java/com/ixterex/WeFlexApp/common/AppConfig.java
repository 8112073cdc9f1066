package com.ixterex.WeFlexApp.common;

/**
 * APP配置
 */
public class AppConfig {

    //***********************请求地址***********************//
    //服务器地址：系统属性 weflex.server 可改写，缺省为原地址
    private static final String HTTP_ADDRESS_SERVER = System.getProperty("weflex.server", "https://api.service.example/");
    //七牛上传地址（host:port）：系统属性 weflex.upload.host，未设置时用七牛SDK自己的地址
    public static final String QINIU_UPLOAD_HOST = System.getProperty("weflex.upload.host");
    //获取短信验证码
    public static final String HTTP_ADDRESS_SMS_CODE = HTTP_ADDRESS_SERVER + "login/request";
    //使用手机+验证码方式登录
    public static final String HTTP_ADDRESS_SIGN_IN = HTTP_ADDRESS_SERVER + "login/sms";
    //使用用户名和密码方式登录
    public static final String HTTP_ADDRESS_SIGN_IN_WITH_USERNAME = HTTP_ADDRESS_SERVER + "api/users/login";
    //地址列表页
    public static final String HTTP_ADDRESS_PLACE_LIST_INFO = HTTP_ADDRESS_SERVER + "api/venues";
    //场馆列表（带过滤条件）
    public static final String HTTP_ADDRESS_VENUE_LIST = HTTP_ADDRESS_SERVER + "api/venues?filter=%1$s";
    //场地详细信息
    public static final String HTTP_ADDRESS_PLACE_DETAIL_INFO = HTTP_ADDRESS_SERVER + "api/venues/%1$s?filter=%2$s";
    //场地对应教练详细信息
    public static final String HTTP_ADDRESS_PLACE_DETAIL_COACH = HTTP_ADDRESS_SERVER + "api/collaborators?filter=%1$s";
    //教练详细信息
    public static final String HTTP_ADDRESS_COACH_INFO = HTTP_ADDRESS_SERVER + "api/collaborators/";
    //根据教练取课程列表
    public static final String HTTP_ADDRESS_COACH_COURSE = HTTP_ADDRESS_SERVER + "api/classes?filter=%1$s";
    //根据场馆取课程列表
    public static final String HTTP_ADDRESS_COURSE_LIST = HTTP_ADDRESS_SERVER + "api/class-templates?filter=%1$s";
    //订单列表
    public static final String HTTP_ADDRESS_ORDER_LIST = HTTP_ADDRESS_SERVER + "api/orders?filter=%1$s";
    //订单详情
    public static final String HTTP_ADDRESS_ORDER_INFO = HTTP_ADDRESS_SERVER + "api/orders/%1$s?filter=%2$s";
    //取消订单
    public static final String HTTP_ADDRESS_ORDER_CANCEL = HTTP_ADDRESS_SERVER + "api/order-logs";
    //用户信息
    public static final String HTTP_ADDRESS_USER_INFO = HTTP_ADDRESS_SERVER + "api/users/%1$s";
    //卡列表
    public static final String HTTP_ADDRESS_CARD_LIST = HTTP_ADDRESS_SERVER + "transaction/reduce-memberships?userId=%1$s&venueId=%2$s";
    //下单预约
    public static final String HTTP_ADDRESS_ORDER_ADD = HTTP_ADDRESS_SERVER + "transaction/add-order";
    //七牛token
    public static final String HTTP_ADDRESS_QI_TOKEN = HTTP_ADDRESS_SERVER + "qiniu/uptoken";
    //场馆对应会员列表
    public static final String HTTP_ADDRESS_MEMBER_LIST = HTTP_ADDRESS_SERVER + "api/members?filter=%1$s";
    //用户反馈
    public static final String HTTP_ADDRESS_FEEDBACK = HTTP_ADDRESS_SERVER + "api/user-feedbacks";
}
