/*
 * Builds the endpoint addresses the app's network calls use, as static string fields on one holder
 * class. A base address is read once from UrlUtil.getUrl() when the class is first initialized,
 * and nearly every other field joins that base with a relative API path. Java initializes static
 * fields in declaration order, so the base is already set when each later field reads it. Each
 * address is computed a single time and then shared process-wide as a plain value. The class holds
 * no request logic.
 */
package com.live.android.erliaorio.api.url;

import com.live.android.erliaorio.utils.UrlUtil;

/**
 * Has no instance state and every member is static, so callers read the fields directly. The first
 * such read initializes the whole list at once.
 */
public class ApiUrls {

    /**
     * Must stay the first declared field. A field placed above it that read ApiUrls.baseUrl would
     * see null during initialization, and concatenation would then start that address with the
     * text "null". The same happens to every address if UrlUtil.getUrl() returns null. The field
     * is public and non-final, but reassigning it later leaves every address already built below
     * unchanged.
     */
    public static String baseUrl = UrlUtil.getUrl();
    /**
     * A fixed literal that does not depend on baseUrl, so it keeps its value whatever
     * UrlUtil.getUrl() returns. No other field in this class is built from it.
     */
    public static String hostUrl = "http://203.0.113.10:18001/";
    /**
     * Each path is joined to the base by plain string concatenation with no separator inserted.
     * For example, a base of "B/" and "api/appHomePage/getHotList" give
     * "B/api/appHomePage/getHotList", while a base of "B" would give
     * "Bapi/appHomePage/getHotList".
     */
    public static String hotListUrl = baseUrl + "api/appHomePage/getHotList";
    public static String discoverUrl = baseUrl + "api/index-discover/all";
    public static String followListUrl = baseUrl + "api/appHomePage/getFollowList";
    public static String recFollowListUrl = baseUrl + "api/appHomePage/getRecFollowList";
    /**
     * Paths under api/relation are not grouped together but appear in several places further down.
     * Search the whole list for a path before adding a new field for it.
     */
    public static String followUrl = baseUrl + "api/relation/follow";
    public static String fansListUrl = baseUrl + "api/relation/fansList";
    public static String followedListUrl = baseUrl + "api/relation/followList";
    public static String checkFollowUrl = baseUrl + "api/relation/checkFollow";
    public static String recommendListUrl = baseUrl + "api/relation/recommendList";
    public static String oauthUrl = baseUrl + "api/user/oauth";
    public static String giftListUrl = baseUrl + "api/gift/list";
    public static String giftSendUrl = baseUrl + "api/gift/user/send";
    public static String callGiftSendUrl = baseUrl + "api/gift/call/send";
    public static String callGiftRecordsUrl = baseUrl + "api/gift/call/records";
    public static String keyListUrl = baseUrl + "api/user/keyList";
    public static String userLabelListUrl = baseUrl + "api/userLabel/list";
    public static String userLabelByStarUrl = baseUrl + "api/userLabel/getListByStar";
    public static String updateAskUrl = baseUrl + "api/user/updateAsk";
    public static String userInfoUrl = baseUrl + "api/user/info";
    public static String userPurposeUrl = baseUrl + "api/user/purpose";
    public static String addUserVisitUrl = baseUrl + "api/user/addUserVisit";
    public static String userSelfUrl = baseUrl + "api/user/self";
    public static String userGiftListUrl = baseUrl + "api/user/gift/list";
    public static String updateUserUrl = baseUrl + "api/user/update";
    public static String updateNewMsgInformUrl = baseUrl + "api/user/updateNewMsgInform";
    public static String deletePhotoUrl = baseUrl + "api/user/photo/del";
    public static String greetUrl = baseUrl + "api/user/greet";
    public static String pullBlackUrl = baseUrl + "api/relation/pullblack";
    public static String pullBlackListUrl = baseUrl + "api/relation/pullblackList";
    /**
     * Only the address is stored here, as for every field. The HTTP method, parameters and headers
     * for each endpoint are chosen by the code that sends the request.
     */
    public static String qiniuTokenUrl = baseUrl + "api/qiniu/getToken";
    public static String updatePositionUrl = baseUrl + "api/user/updatePosition";
    /**
     * Field names and path segments do not always use the same wording. When matching a field to a
     * server route, check the string value rather than the name.
     */
    public static String loginUrl = baseUrl + "api/user/login";
    public static String checkCodeUrl = baseUrl + "api/phone/checkcode";
    public static String registerUrl = baseUrl + "api/user/register";
    public static String anchorIndexUrl = baseUrl + "api/user/anchor/index";
    public static String anchorInfoUrl = baseUrl + "api/user/anchor/info";
    public static String anchorUpdateUrl = baseUrl + "api/user/anchor/update";
    public static String anchorSubmitUrl = baseUrl + "api/user/anchor/submit";
    public static String anchorPriceUrl = baseUrl + "api/user/anchor/price";
    public static String anchorCertificateUrl = baseUrl + "api/user/anchor/certificate";
    /**
     * Each call action has its own independent path. Nothing in this class enforces an order
     * between them; any required sequence is left to the code that sends the requests.
     */
    public static String callAcceptUrl = baseUrl + "api/call/accept";
    public static String callAskUrl = baseUrl + "api/call/ask";
    public static String callDisconnectUrl = baseUrl + "api/call/disconnect";
    public static String callCancelUrl = baseUrl + "api/call/cancel";
    public static String callEvaluateUrl = baseUrl + "api/call/evaluate";
    public static String callingPageInfoUrl = baseUrl + "api/call/getCallingPageInfo";
    public static String callRejectUrl = baseUrl + "api/call/reject";
    public static String callRejectGroupUrl = baseUrl + "api/call/rejectGroupCall";
    public static String callReportStatusUrl = baseUrl + "api/call/reportStatus";
    public static String callStartingUrl = baseUrl + "api/call/startingCall";
    public static String callRecordsUrl = baseUrl + "api/call/records";
    public static String callDelRecordUrl = baseUrl + "api/call/delRecord";
    public static String callBlurringUrl = baseUrl + "api/call/controlBlurring";
    public static String callMessageTipsUrl = baseUrl + "api/call/getMessageTips";
    public static String callCheckUrl = baseUrl + "api/call/check";
    /**
     * These version and configuration fields are ordinary concatenations like the rest. They are
     * fixed when the class loads, so a base that changes afterwards does not reach them.
     */
    public static String textConfigUrl = baseUrl + "api/version/textConfig";
    public static String versionInfoUrl = baseUrl + "api/version/info";
    public static String userCheckUrl = baseUrl + "api/user/check";
    public static String bindPhoneUrl = baseUrl + "api/phone/bind";
    public static String pingUrl = baseUrl + "api/utils/ping";
    public static String versionIgnoreUrl = baseUrl + "api/version/ignore";
    public static String versionCacheUrl = baseUrl + "api/version/getCacheUrl";
    public static String logoutUrl = baseUrl + "api/user/loginOut";
    public static String pushTokenUrl = baseUrl + "api/version/push/updateToken";
    public static String bannerListUrl = baseUrl + "api/banner/list";
    public static String catalogListUrl = baseUrl + "api/charge/getCatalogList";
    public static String preOrderH5Url = baseUrl + "api/charge/getPreOrderH5";
    public static String preOrderUrl = baseUrl + "/api/charge/getPreOrder";
    public static String reportUrl = baseUrl + "api/accusation/report";
    public static String shareInfoUrl = baseUrl + "api/share/getInfo";
    public static String shareSuccessUrl = baseUrl + "api/share/success";
    public static String baseInfoUrl = baseUrl + "api/trade/getBaseInfo";
    public static String withdrawCheckCodeUrl = baseUrl + "api/withdraw/checkcode";
    public static String totalBillsUrl = baseUrl + "/api/trade/getTotalBills";
    public static String monthlyBillsUrl = baseUrl + "api/trade/getMonthlyBills";
    public static String billRecordsUrl = baseUrl + "api/trade/getRecords";
    public static String withdrawBindPhoneUrl = baseUrl + "api/withdraw/bindPhone";
    public static String resetPwdUrl = baseUrl + "api/phone/resetPwd";
    public static String feedbackUrl = baseUrl + "api/accusation/feedback";
    public static String saveGreetingsUrl = baseUrl + "api/find/saveGreetings";
    public static String findGreetUrl = baseUrl + "api/find/greet";
    public static String noReplyChatListUrl = baseUrl + "api/chat/getNoReplyChatList";
    public static String findUserListUrl = baseUrl + "api/find/getUserList";
    public static String findInfoUrl = baseUrl + "api/find/getInfo";
    public static String findGreetingsUrl = baseUrl + "api/find/getGreetings";
    public static String deleteGreetingsUrl = baseUrl + "api/find/deleteGreetings";
    public static String settingGreetingsUrl = baseUrl + "api/find/settingGreetings";
    /**
     * This is the only path in the class that ends in a slash. Anything appended to this value
     * therefore lands in a further path segment instead of extending the last one.
     */
    public static String appConfigUrl = baseUrl + "api/app/config/";
    public static String fastLoginUrl = baseUrl + "api/user/fastLogin";
    public static String userCertifyUrl = baseUrl + "api/user/userCertify";
    public static String certifyQueryUrl = baseUrl + "api/user/certifyQuery";
    public static String idfaBootUrl = baseUrl + "api/idfa/boot";
    public static String visitListUrl = baseUrl + "api/visit/getList";
    public static String mqttConfigUrl = baseUrl + "api/user/config/mqtt";
    public static String chatAddUrl = baseUrl + "api/chat/add";
    public static String discountsListUrl = baseUrl + "api/charge/getDiscountsList";
    public static String preOrderMiniAppUrl = baseUrl + "api/charge/getPreOrderMiniApp";
    public static String loveAddUrl = baseUrl + "api/userLove/add";
    public static String loveListUrl = baseUrl + "api/userLove/getLoveList";
    public static String loveTopUrl = baseUrl + "api/gift/getLoveTop";
    public static String giftLoveListUrl = baseUrl + "api/gift/getLoveList";
    public static String greetListUrl = baseUrl + "api/appHomePage/getGreetList";
    public static String taskListUrl = baseUrl + "api/task/getTaskList";
    public static String taskUpdateUrl = baseUrl + "api/task/updateTask";
    public static String incomeTopUrl = baseUrl + "api/gift/getIncomeTop";
    public static String zoneAddUrl = baseUrl + "api/zone/addZone";
    public static String zoneGetUrl = baseUrl + "api/zone/getZone";
    public static String zoneTopicListUrl = baseUrl + "api/zone/getZoneTopicList";
    public static String zoneLikeUrl = baseUrl + "api/zone/likeZone";
    public static String zoneListUrl = baseUrl + "api/zone/getZoneList";
    public static String userZoneListUrl = baseUrl + "api/zone/getUserZoneList";
    public static String topicZoneListUrl = baseUrl + "api/zone/getTopicZoneList";
    public static String zoneDelUrl = baseUrl + "api/zone/delZone";
    public static String followZoneListUrl = baseUrl + "api/zone/getFollowZoneList";
    public static String comeBackAwardUrl = baseUrl + "api/user/comeBackAward";
    /**
     * Like its neighbours, this address is built once from the base value read at class
     * initialization. Later changes to baseUrl do not reach it.
     */
    public static String matchesCallUrl = baseUrl + "api/call/matchesCall";
    public static String withdrawCertificationUrl = baseUrl + "api/withdraw/certification";
    public static String delUserUrl = baseUrl + "api/user/delUser";
    public static String treasureBoxListUrl = baseUrl + "api/treasurebox/getTreasureBoxList";
    public static String getWithdrawCertificationUrl = baseUrl + "api/withdraw/getCertification";
    public static String updateAnchorPriceUrl = baseUrl + "api/user/updateAnchorPrice";
    public static String voiceGreetingsUrl = baseUrl + "api/find/getVoiceGreetings";
    public static String deleteVoiceGreetingsUrl = baseUrl + "api/find/deleteVoiceGreetings";
    public static String updateNameUrl = baseUrl + "api/find/updateName";
    public static String addVoiceGreetingsUrl = baseUrl + "api/find/addVoiceGreetings";
    public static String onlineStatusUrl = baseUrl + "api/user/getOnlineStatus";
    public static String sendVoiceGreetingsUrl = baseUrl + "api/find/sendVoiceGreetings";
    public static String isNewChatUrl = baseUrl + "api/chat/isNewChat";
    public static String systemConfigUrl = baseUrl + "api/version/getSystemConfig";
    public static String anchorPriceGetUrl = baseUrl + "api/user/getAnchorPrice";
    public static String chargeUserListUrl = baseUrl + "api/index-discover/chargeUserList";
    public static String userOnlineListUrl = baseUrl + "api/appHomePage/getUserOnlineList";
    public static String newOnlineNumUrl = baseUrl + "api/appHomePage/getNewOnlineNum";
    public static String newSignInTaskListUrl = baseUrl + "api/task/getNewSignInTaskList";
    public static String signInNewUrl = baseUrl + "api/task/signInNew";
    public static String searchUserUrl = baseUrl + "api/user/searchUser";
    public static String addFriendUrl = baseUrl + "api/relation/addFriend";
    public static String updateFriendUrl = baseUrl + "api/relation/updateFriend";
    public static String friendApplyListUrl = baseUrl + "api/relation/friendApplyList";
    public static String friendListUrl = baseUrl + "api/relation/friendList";
    public static String friendApplyUrl = baseUrl + "api/relation/friendApply";
    /**
     * Has the same path as giftListUrl but is a separate field. Both start with equal text, and
     * reassigning one leaves the other as it was built.
     */
    public static String giftListAltUrl = baseUrl + "api/gift/list";
    public static String intimacyInfoUrl = baseUrl + "api/user/getIntimacyInfo";
    public static String backpackSendUrl = baseUrl + "api/gift/backpack/send";
    /**
     * Concatenating with the empty string yields the base's text as it was read at initialization.
     * It does not follow later reassignment of baseUrl, and a null base becomes the four-character
     * text "null" here.
     */
    public static String baseUrlString = "" + baseUrl;
    public static String greetingListUrl = baseUrl + "api/find/getGreetingList";
    public static String addTextGreetingUrl = baseUrl + "api/find/addTextGreeting";
    public static String greetUserListUrl = baseUrl + "api/find/getGreetUserList";
    public static String batchGreetUrl = baseUrl + "api/find/batchGreet";
    public static String setDefaultGreetingUrl = baseUrl + "api/find/setDefaultGreeting";
    /**
     * These gift paths are built the same way as giftListUrl and giftSendUrl above. Only the
     * trailing path text distinguishes one gift endpoint from another.
     */
    public static String everydayGiftUrl = baseUrl + "api/gift/giveEverydayGift";
    public static String sendGiftRemindUrl = baseUrl + "api/gift/getSendGiftRemind";
    public static String relieveFriendUrl = baseUrl + "api/relation/relieveFriend";
    public static String addFriendPriceTxtUrl = baseUrl + "api/relation/addFriendPriceTxt";
    public static String addUserGuardConfigUrl = baseUrl + "api/guard/addUserGuardConfig";
    public static String guardListUrl = baseUrl + "api/guard/guardList";
    public static String addUserGuardUrl = baseUrl + "api/guard/addUserGuard";
    public static String updateUserGuardUrl = baseUrl + "api/guard/updateUserGuard";
    public static String guardPriceUrl = baseUrl + "api/guard/getGuardPrice";
    public static String addUserGuardByIdUrl = baseUrl + "api/guard/addUserGuardById";
    public static String commonQuestionUrl = baseUrl + "api/question/getCommonQuestion";
    public static String setWechatUrl = baseUrl + "api/user/setWechat";
    /**
     * Repeats userSelfUrl's path as an independent field. Both are built from the same base during
     * the same initialization.
     */
    public static String userSelfAltUrl = baseUrl + "api/user/self";
    public static String payWechatUnlockUrl = baseUrl + "api/user/payWechatUnlock";
    public static String lookWechatIdUrl = baseUrl + "api/user/lookWechatId";
    public static String wishGiftsUrl = baseUrl + "api/user/getWishGifts";
    public static String addWishUrl = baseUrl + "api/user/addWish";
    public static String checkOwnWishUrl = baseUrl + "api/user/checkOwnWish";
    public static String checkUserWishUrl = baseUrl + "api/user/checkUserWish";
    public static String implementWishUrl = baseUrl + "api/user/implementWish";
    public static String tvListUrl = baseUrl + "api/gift/getTVList";
    public static String anonymityGiftUrl = baseUrl + "api/gift/setAnonymityGift";
    public static String wishPopupUrl = baseUrl + "api/user/wishPopup";
    /**
     * This is the last of the mutable fields. Any field added below baseUrl is initialized after
     * it, so the same concatenation rule applies.
     */
    public static String newListUrl = baseUrl + "api/appHomePage/getNewList";

    /**
     * Declared final, unlike the fields above, so these four cannot be reassigned. Because baseUrl
     * is not a constant expression, they are still computed at class initialization rather than
     * inlined into callers. The ApiUrls qualifier reads the same static field as the bare name.
     */
    public static final String withdrawBaseInfoUrl = ApiUrls.baseUrl + "api/withdraw/getBaseInfo";
    public static final String handleWithdrawUrl = ApiUrls.baseUrl + "api/withdraw/handleWithdraw";
    public static final String convertGoldUrl = ApiUrls.baseUrl + "api/withdraw/convertGold";
    /**
     * Holds the same path as withdrawCertificationUrl. The two fields have equal text, but only
     * this one is final.
     */
    public static final String withdrawCertificationAltUrl = ApiUrls.baseUrl + "api/withdraw/certification";

}
