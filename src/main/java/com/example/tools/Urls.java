/*
 * Holds a table of server endpoint paths in static fields, fills it from an XML stream, and hands
 * the paths back as full URLs. parse walks the stream with Android's pull parser. For each Item
 * tag it stores the second attribute in the field whose key matches the first attribute. Most
 * getters return host followed by that stored path, so parse must run, and must supply a host
 * item, before those getters give usable values. Some paths also have setters that replace the
 * stored fragment after parsing, while host can only come from parse.
 */
package com.example.tools;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * All members are static, so a value stored by parse or by a setter is seen by every caller of
 * this class, and nothing is kept per instance.
 */
public class Urls {
/**
 * Prefix that the getters put in front of each stored path. It stays null until parse meets an
 * Item whose key is host, and Java string concatenation then turns null into the text null, so a
 * login fragment of /a would come back as null/a.
 */
private static String host;
	/**
	 * Each field from here down holds one fragment, taken as written from an Item's second
	 * attribute. It stays null until parse or its setter assigns it, and a path getter over a null
	 * field returns host followed by the text null.
	 */
	private static String BannerList;
	private static String StatisticsData;// 首页数据统计
	private static String Notice;
	private static String AppProduct;// 理财工具大类
	private static String BidDetail;
	private static String BidInvestorCount;
	private static String investBid;// 投标
	private static String register;
	private static String sendSMSCode;
	private static String voiceCodeVerify;
	private static String login;
	private static String resetPwd;
	private static String Message;
	private static String updateMessage;
	private static String AccountFunds;
	private static String BorrowTenderList;
	private static String BorrowRecycleList;
	private static String BorrowRecycledList;
	private static String RecivedRepayment;
	private static String HasRepayment;
	private static String DealRecords;
	private static String homePhotoUpload;
	private static String certifyRealName;// 身份证认证
	private static String changeBindMobile;// 修改绑定手机
	private static String sendEmailCode;// 更改邮箱（第一步）
	private static String bindEmail;// 绑定邮箱（第二步）
	private static String changeEmail;// 更改邮箱（第二步）
	private static String modifyLoginPwd;
	private static String modifyDealPwd;
	private static String bindBankCard;// 绑定银行卡
	/**
	 * Unlike the other fields, this value is handed back by getMiyao exactly as parsed, with no
	 * host prefix.
	 */
	private static String miyao;
	private static String checkMobile;
	private static String RedAndBalance;// 获取红包和余额
	private static String BidInvestMsg;
	private static String checkRealAuth;// 查询实名认证信息
	private static String queryUserInfo;// 查询个人信息
	private static String queryAllDebt;// 查询大债权
	private static String feedback;
	private static String WaitRepayTotal;// 获取待还合计
	private static String ProfitTotal;// 收益合计
	private static String PayConfig;// 获取充值方式
	private static String recharge;// 充值订单
	private static String PayOrderResult;// 充值结果
	private static String withdraw;// 提现
	private static String WithdrawFee;// 提现手续费率
	private static String delBankCard;
	private static String MyPayingBorrow;
	private static String MyBorrow;
	private static String MyPayingBorrowInfo;
	private static String MyPayedBorrow;
	private static String PhotoUpload;// 上传头像
	private static String resetDealPwd;
	private static String CommonProblem;
	private static String RecommendUser;// 邀请记录
	private static String AllDebt;// 查询大债权
	private static String FriendManage;// 获取好友列表
	private static String CreditAssignmentDetail;// 获取债权转让详情
	private static String buyCreditAssignment;// 购买债权转让
	private static String queryRedPacket;// 查询我的红包
	private static String openRedPacket;// 开启红包
	private static String BorrowRecycleInfo;
	private static String BorrowRecycledInfo;
	private static String sendVerifyCode;// 发送验证码
	private static String queryUnreadMsgNum;// 查询未读消息数
	private static String queryMyDebt;// 查询转出债权
	private static String revokeCreditAssignment;// 撤销债权转让
	private static String assignmentRequest;// 债权转让请求
	private static String applyCreditAssignment;// 我要卖出

	private static String xinshou;// 新手帮助
	private static String xinshou02;
	private static String aboutbby;
	private static String par;// 合作机构
	private static String team;// 投资团队
	private static String gongsizizhi;// 公司资质
	private static String fengkong;// 风控报告
	private static String dulidanbao;// 独立担保公司
	private static String zijin;// 资金托管
	private static String wangzhananquan;// 网站安全
	private static String falv;// 法律法规
	private static String queryMessage;// 消息列表
	private static String downloadApp;// 下载页面

	private static String shareMessage;// 获取分享文案
	private static String queryVersion;// 查询版本号（安卓）
	private static String checkEmail;// 验证邮箱是否存在
	private static String shareSendCoupon;// 分享赠送优惠券
	private static String queryFundList;// 查询基金列表
	private static String visitActivityOne;// 访问原生活动页面（一）
	private static String visitActivityTwo;// 访问原生活动页面（二）

	/**
	 * There is nothing to set up, because every field belongs to the class itself; creating an
	 * instance neither reads nor resets any stored path.
	 */
	public Urls() {
	}

	/**
	 * Copies values from Item tags in the stream into the matching static fields. The caller keeps
	 * ownership of the stream, and nothing here closes it. A field whose key does not appear keeps
	 * the value it already had, so a second call with a smaller file only overwrites the keys that
	 * file contains.
	 */
	public static void parse(InputStream inStream) {
		// Each call gets a fresh pull parser, so no parser state carries over from an earlier
		// call.
		XmlPullParser parser = Xml.newPullParser();
		try {
			// The bytes are read with the UTF-8 encoding given here.
			parser.setInput(inStream, "UTF-8");
			// The parser starts on the START_DOCUMENT event, and the loop advances one event at a
			// time until it reaches END_DOCUMENT.
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Only elements named exactly Item are read, at any nesting depth. Every other
					// start tag, all text and all end tags pass through without effect.
					if ("Item".equals(parser.getName())) {
						// Attributes are read by position, not by name: index 0 is the key and
						// index 1 the value, so attribute order in the XML matters. For example,
						// an Item whose first attribute is login and whose second is /a sets login
						// to /a, whatever the two attributes are called. An Item with too few
						// attributes makes this read throw, which ends parsing through the catch
						// below.
						String itemType = parser.getAttributeValue(0);
						// Keys are compared case-sensitively, so Login would not match login. Each
						// check is a separate if rather than an else-if, so every check runs for
						// each Item, and a key that matches no check is ignored.
						if ("host".equals(itemType)) {
							// If the XML repeats a key, the later Item overwrites the earlier
							// value, because every matching start tag assigns the field directly.
							host = parser.getAttributeValue(1);
						}
						// The host Item may appear anywhere in the file, because the getters join
						// host and path only when they are called, not here.
						if ("BannerList".equals(itemType)) {
							BannerList = parser.getAttributeValue(1);
						}
						if ("StatisticsData".equals(itemType)) {
							StatisticsData = parser.getAttributeValue(1);
						}
						if ("Notice".equals(itemType)) {
							Notice = parser.getAttributeValue(1);
						}
						if ("AppProduct".equals(itemType)) { // 理财大类
							AppProduct = parser.getAttributeValue(1);
						}
						if ("BidDetail".equals(itemType)) { // 标详情
							BidDetail = parser.getAttributeValue(1);
						}
						if ("BidInvestorCount".equals(itemType)) { // 标的投资人数
							BidInvestorCount = parser.getAttributeValue(1);
						}
						if ("investBid".equals(itemType)) { // 投标
							investBid = parser.getAttributeValue(1);
						}
						if ("register".equals(itemType)) { // 注册
							register = parser.getAttributeValue(1);
						}
						if ("sendSMSCode".equals(itemType)) { // 发送短信验证
							sendSMSCode = parser.getAttributeValue(1);
						}
						if ("voiceCodeVerify".equals(itemType)) { // 语音验证
							voiceCodeVerify = parser.getAttributeValue(1);
						}
						if ("login".equals(itemType)) { // 登陆
							login = parser.getAttributeValue(1);
						}
						if ("resetPwd".equals(itemType)) { // 重设密码
							resetPwd = parser.getAttributeValue(1);
						}
						if ("Message".equals(itemType)) { // 获取用户消息
							Message = parser.getAttributeValue(1);
						}
						if ("updateMessage".equals(itemType)) { // 更新用户消息
							updateMessage = parser.getAttributeValue(1);
						}
						if ("AccountFunds".equals(itemType)) { // 账户资金
							AccountFunds = parser.getAttributeValue(1);
						}
						if ("BorrowTenderList".equals(itemType)) { // 获取投标记录
							BorrowTenderList = parser.getAttributeValue(1);
						}
						if ("BorrowRecycleList".equals(itemType)) { // 获取债权记录（债权回收）
							BorrowRecycleList = parser.getAttributeValue(1);
						}
						if ("BorrowRecycledList".equals(itemType)) { // 获取标已回收记录
							BorrowRecycledList = parser.getAttributeValue(1);
						}
						if ("RecivedRepayment".equals(itemType)) { // 已收还款
							RecivedRepayment = parser.getAttributeValue(1);
						}
						if ("HasRepayment".equals(itemType)) { // 获取债权记录（已还款）
							HasRepayment = parser.getAttributeValue(1);
						}
						if ("DealRecords".equals(itemType)) { // 账户交易记录
							DealRecords = parser.getAttributeValue(1);
						}
						if ("homePhotoUpload".equals(itemType)) { // 首页照片上传
							homePhotoUpload = parser.getAttributeValue(1);
						}
						if ("certifyRealName".equals(itemType)) { // 身份证认证
							certifyRealName = parser.getAttributeValue(1);
						}
						if ("changeBindMobile".equals(itemType)) { // 修改绑定手机
							changeBindMobile = parser.getAttributeValue(1);
						}
						if ("sendEmailCode".equals(itemType)) { // 更改邮箱（第一步）
							sendEmailCode = parser.getAttributeValue(1);
						}
						if ("bindEmail".equals(itemType)) { // 绑定邮箱（第二步）
							bindEmail = parser.getAttributeValue(1);
						}
						if ("changeEmail".equals(itemType)) { // 更改邮箱（第二步）
							changeEmail = parser.getAttributeValue(1);
						}
						if ("modifyLoginPwd".equals(itemType)) { // 修改登录密码
							modifyLoginPwd = parser.getAttributeValue(1);
						}
						if ("modifyDealPwd".equals(itemType)) { // 修改交易密码
							modifyDealPwd = parser.getAttributeValue(1);
						}
						if ("bindBankCard".equals(itemType)) { // 绑定银行卡
							bindBankCard = parser.getAttributeValue(1);
						}
						// This value is stored the same way as the paths but is never combined
						// with host later.
						if ("miyao".equals(itemType)) { // 密钥
							miyao = parser.getAttributeValue(1);
						}
						if ("checkMobile".equals(itemType)) { // 验证手机是否已注册
							checkMobile = parser.getAttributeValue(1);
						}
						if ("RedAndBalance".equals(itemType)) { // 获取红包和余额
							RedAndBalance = parser.getAttributeValue(1);
						}
						if ("BidInvestMsg".equals(itemType)) { // 获取注册或者激活标的用户信息
							BidInvestMsg = parser.getAttributeValue(1);
						}
						if ("checkRealAuth".equals(itemType)) { // 查询实名认证信息
							checkRealAuth = parser.getAttributeValue(1);
						}
						if ("queryUserInfo".equals(itemType)) { // 查询个人信息
							queryUserInfo = parser.getAttributeValue(1);
						}
						if ("queryAllDebt".equals(itemType)) { // 获取债权列表
							queryAllDebt = parser.getAttributeValue(1);
						}
						if ("feedback".equals(itemType)) { // 意见反馈
							feedback = parser.getAttributeValue(1);
						}
						if ("WaitRepayTotal".equals(itemType)) { // 获取待还合计
							WaitRepayTotal = parser.getAttributeValue(1);
						}
						if ("ProfitTotal".equals(itemType)) { // 收益合计
							ProfitTotal = parser.getAttributeValue(1);
						}
						if ("PayConfig".equals(itemType)) { // 获取充值方式
							PayConfig = parser.getAttributeValue(1);
						}
						if ("recharge".equals(itemType)) { // 充值订单
							recharge = parser.getAttributeValue(1);
						}
						if ("PayOrderResult".equals(itemType)) { // 充值结果
							PayOrderResult = parser.getAttributeValue(1);
						}
						if ("withdraw".equals(itemType)) { // 提现
							withdraw = parser.getAttributeValue(1);
						}
						if ("WithdrawFee".equals(itemType)) { // 提现手续费率
							WithdrawFee = parser.getAttributeValue(1);
						}
						if ("delBankCard".equals(itemType)) { // 解绑银行卡
							delBankCard = parser.getAttributeValue(1);
						}
						if ("MyPayingBorrow".equals(itemType)) { // 我的借款中（待还款）
							MyPayingBorrow = parser.getAttributeValue(1);
						}
						if ("MyBorrow".equals(itemType)) { // 我的借款中（我的借款）
							MyBorrow = parser.getAttributeValue(1);
						}
						if ("MyPayingBorrowInfo".equals(itemType)) { // 我的借款中（待还款）标详情
							MyPayingBorrowInfo = parser.getAttributeValue(1);
						}
						if ("MyPayedBorrow".equals(itemType)) { // 我的借款
							MyPayedBorrow = parser.getAttributeValue(1);
						}
						if ("PhotoUpload".equals(itemType)) { // 上传照片
							PhotoUpload = parser.getAttributeValue(1);
						}
						if ("resetDealPwd".equals(itemType)) { // 重置交易密码
							resetDealPwd = parser.getAttributeValue(1);
						}
						if ("PhotoUpload".equals(itemType)) { // 上传头像
							PhotoUpload = parser.getAttributeValue(1);
						}
						if ("CommonProblem".equals(itemType)) { // 常见问题
							CommonProblem = parser.getAttributeValue(1);
						}
						if ("RecommendUser".equals(itemType)) { // 邀请记录
							RecommendUser = parser.getAttributeValue(1);
						}
						if ("AllDebt".equals(itemType)) { // 查询大债权
							AllDebt = parser.getAttributeValue(1);
						}
						if ("FriendManage".equals(itemType)) { // 获得好友列表
							FriendManage = parser.getAttributeValue(1);
						}
						if ("CreditAssignmentDetail".equals(itemType)) { // 获取债权转让详情
							CreditAssignmentDetail = parser.getAttributeValue(1);
						}
						if ("buyCreditAssignment".equals(itemType)) { // 购买债权转让
							buyCreditAssignment = parser.getAttributeValue(1);
						}
						if ("queryUserInfo".equals(itemType)) { // 查询个人信息
							queryUserInfo = parser.getAttributeValue(1);
						}
						if ("queryAllDebt".equals(itemType)) { // 获取债权列表
							queryAllDebt = parser.getAttributeValue(1);
						}
						if ("feedback".equals(itemType)) { // 发表意见反馈
							feedback = parser.getAttributeValue(1);
						}
						if ("WaitRepayTotal".equals(itemType)) { // 获取待还合计
							WaitRepayTotal = parser.getAttributeValue(1);
						}
						if ("ProfitTotal".equals(itemType)) { // 收益合计
							ProfitTotal = parser.getAttributeValue(1);
						}
						if ("PayConfig".equals(itemType)) { // 获取充值方式
							PayConfig = parser.getAttributeValue(1);
						}
						if ("recharge".equals(itemType)) { // 充值订单
							recharge = parser.getAttributeValue(1);
						}
						if ("PayOrderResult".equals(itemType)) { // 充值结果
							PayOrderResult = parser.getAttributeValue(1);
						}
						if ("withdraw".equals(itemType)) { // 提现
							withdraw = parser.getAttributeValue(1);
						}
						if ("WithdrawFee".equals(itemType)) { // 提现手续费率
							WithdrawFee = parser.getAttributeValue(1);
						}
						if ("delBankCard".equals(itemType)) { // 删除银行卡
							delBankCard = parser.getAttributeValue(1);
						}
						if ("MyPayingBorrow".equals(itemType)) { // 我的借款中列表
							MyPayingBorrow = parser.getAttributeValue(1);
						}
						if ("MyBorrow".equals(itemType)) { // 我的借款列表
							MyBorrow = parser.getAttributeValue(1);
						}
						if ("MyPayingBorrowInfo".equals(itemType)) { // 我的借款中详情
							MyPayingBorrowInfo = parser.getAttributeValue(1);
						}
						if ("MyPayedBorrow".equals(itemType)) { // 我的借款
							MyPayedBorrow = parser.getAttributeValue(1);
						}
						if ("PhotoUpload".equals(itemType)) { // 上传头像
							PhotoUpload = parser.getAttributeValue(1);
						}
						if ("resetDealPwd".equals(itemType)) { // 重设交易密码
							resetDealPwd = parser.getAttributeValue(1);
						}
						if ("PhotoUpload".equals(itemType)) { // 上传头像
							PhotoUpload = parser.getAttributeValue(1);
						}
						if ("CommonProblem".equals(itemType)) { // 常见问题
							CommonProblem = parser.getAttributeValue(1);
						}
						if ("RecommendUser".equals(itemType)) { // 邀请记录
							RecommendUser = parser.getAttributeValue(1);
						}
						if ("AllDebt".equals(itemType)) { // 查询所有债权
							AllDebt = parser.getAttributeValue(1);
						}
						if ("FriendManage".equals(itemType)) { // 好友管理
							FriendManage = parser.getAttributeValue(1);
						}
						if ("CreditAssignmentDetail".equals(itemType)) { // 债权转让详情
							CreditAssignmentDetail = parser.getAttributeValue(1);
						}
						if ("buyCreditAssignment".equals(itemType)) { // 购买债权转让
							buyCreditAssignment = parser.getAttributeValue(1);
						}
						if ("queryRedPacket".equals(itemType)) { // 查询我的红包
							queryRedPacket = parser.getAttributeValue(1);
						}
						if ("openRedPacket".equals(itemType)) { // 开启我的红包
							openRedPacket = parser.getAttributeValue(1);
						}
						if ("BorrowRecycleInfo".equals(itemType)) { // 债权回收详情
							BorrowRecycleInfo = parser.getAttributeValue(1);
						}
						if ("BorrowRecycledInfo".equals(itemType)) { // 债权回收详情（已回收）
							BorrowRecycledInfo = parser.getAttributeValue(1);
						}
						if ("sendVerifyCode".equals(itemType)) { // 发送验证码
							sendVerifyCode = parser.getAttributeValue(1);
						}
						if ("queryUnreadMsgNum".equals(itemType)) { // 查询未读消息数
							queryUnreadMsgNum = parser.getAttributeValue(1);
						}
						if ("queryMyDebt".equals(itemType)) { // 查询转出债权
							queryMyDebt = parser.getAttributeValue(1);
						}
						if ("revokeCreditAssignment".equals(itemType)) { // 撤销债权转让
							revokeCreditAssignment = parser.getAttributeValue(1);
						}
						if ("assignmentRequest".equals(itemType)) { // 债权转让请求
							assignmentRequest = parser.getAttributeValue(1);
						}
						if ("applyCreditAssignment".equals(itemType)) { // 我要卖出
							applyCreditAssignment = parser.getAttributeValue(1);
						}
						if ("xinshou".equals(itemType)) { // 新手帮助
							xinshou = parser.getAttributeValue(1);
						}
						if ("xinshou02".equals(itemType)) { // 新手帮助2
							xinshou02 = parser.getAttributeValue(1);
						}
						if ("aboutbby".equals(itemType)) {
							aboutbby = parser.getAttributeValue(1);
						}
						if ("par".equals(itemType)) { // 合作机构
							par = parser.getAttributeValue(1);
						}
						if ("team".equals(itemType)) { // 投资团队
							team = parser.getAttributeValue(1);
						}
						if ("gongsizizhi".equals(itemType)) { // 公司资质
							gongsizizhi = parser.getAttributeValue(1);
						}
						if ("fengkong".equals(itemType)) { // 风控报告
							fengkong = parser.getAttributeValue(1);
						}
						if ("dulidanbao".equals(itemType)) { // 独立担保公司
							dulidanbao = parser.getAttributeValue(1);
						}
						if ("zijin".equals(itemType)) { // 资金托管
							zijin = parser.getAttributeValue(1);
						}
						if ("wangzhananquan".equals(itemType)) { // 网站安全
							wangzhananquan = parser.getAttributeValue(1);
						}
						if ("falv".equals(itemType)) { // 法律法规
							falv = parser.getAttributeValue(1);
						}
						if ("queryRedPacket".equals(itemType)) { // 查询我的红包
							queryRedPacket = parser.getAttributeValue(1);
						}
						if ("openRedPacket".equals(itemType)) { // 开启我的红包
							openRedPacket = parser.getAttributeValue(1);
						}
						if ("BorrowRecycleInfo".equals(itemType)) { // 债权回收详情
							BorrowRecycleInfo = parser.getAttributeValue(1);
						}
						if ("BorrowRecycledInfo".equals(itemType)) { // 债权回收详情（已回收）
							BorrowRecycledInfo = parser.getAttributeValue(1);
						}
						if ("sendVerifyCode".equals(itemType)) { // 发送验证码
							sendVerifyCode = parser.getAttributeValue(1);
						}
						if ("queryUnreadMsgNum".equals(itemType)) { // 查询未读消息数
							queryUnreadMsgNum = parser.getAttributeValue(1);
						}
						if ("queryMessage".equals(itemType)) { // 消息列表
							queryMessage = parser.getAttributeValue(1);
						}
						if ("downloadApp".equals(itemType)) { // 下载页面
							downloadApp = parser.getAttributeValue(1);
						}
						if ("shareMessage".equals(itemType)) { // 获取分享文案
							shareMessage = parser.getAttributeValue(1);
						}
						if ("queryVersion".equals(itemType)) { // 查询版本号(安卓)
							queryVersion = parser.getAttributeValue(1);
						}
						if ("checkEmail".equals(itemType)) { // 验证邮箱是否存在
							checkEmail = parser.getAttributeValue(1);
						}
						if ("shareSendCoupon".equals(itemType)) { // 分享赠送优惠券
							shareSendCoupon = parser.getAttributeValue(1);
						}
						if ("queryFundList".equals(itemType)) { // 查询基金列表
							queryFundList = parser.getAttributeValue(1);
						}
						if ("visitActivityOne".equals(itemType)) { // 访问原生活动页面（一）
							visitActivityOne = parser.getAttributeValue(1);
						}
						if ("visitActivityTwo".equals(itemType)) { // 访问原生活动页面（二）
							visitActivityTwo = parser.getAttributeValue(1);
						}
					}
					// This break leaves only the switch; the while loop goes on to advance the
					// parser.
					break;
				// End tags carry nothing this method needs, since values come from attributes and
				// element text is never read.
				case XmlPullParser.END_TAG:
					break;
				}
				// Moves to the next start tag, end tag, text or end-of-document event; without
				// this step the loop would see the same event forever.
				eventType = parser.next();
			}
		} catch (Exception e) {
			// Any parse or I/O failure, including malformed XML, is printed and absorbed, and the
			// method returns normally. Fields assigned before the failure keep their new values
			// and the rest keep their old ones, so a caller cannot tell a partial load from a full
			// one.
			e.printStackTrace();
		}
	}

	/**
	 * Builds host plus the stored fragment again on every call, so a later parse or setter changes
	 * the result at once. With host abc and fragment /v1, this returns abc/v1.
	 */
	public static String getVisitActivityOne() {
		return host + visitActivityOne;
	}

	/**
	 * Replaces the fragment that parse read. The parameter has the same name as the field and
	 * hides it, so the assignment needs the Urls qualifier to reach the static field. Pass only
	 * the path part, because the getter adds host in front.
	 */
	public static void setVisitActivityOne(String visitActivityOne) {
		Urls.visitActivityOne = visitActivityOne;
	}

	public static String getVisitActivityTwo() {
		return host + visitActivityTwo;
	}

	public static void setVisitActivityTwo(String visitActivityTwo) {
		Urls.visitActivityTwo = visitActivityTwo;
	}

	/**
	 * If this is called before any parse, both parts are null and the result is the
	 * eight-character text nullnull.
	 */
	public static String getShareSendCoupon() {
		return host + shareSendCoupon;
	}

	public static void setShareSendCoupon(String shareSendCoupon) {
		Urls.shareSendCoupon = shareSendCoupon;
	}

	/**
	 * The value set by setXinshou lasts until a later parse that contains the xinshou key
	 * overwrites it.
	 */
	public static String getXinshou() {
		return host + xinshou;
	}

	public static void setXinshou(String xinshou) {
		Urls.xinshou = xinshou;
	}

	/**
	 * No separator is added between the two parts, so host must end exactly where the fragment
	 * begins: host abc with fragment v gives abcv, not abc/v.
	 */
	public static String getQueryVersion() {
		return host + queryVersion;
	}

	public static void setQueryVersion(String queryVersion) {
		Urls.queryVersion = queryVersion;
	}

	public static String getShareMessage() {
		return host + shareMessage;
	}

	public static void setShareMessage(String shareMessage) {
		Urls.shareMessage = shareMessage;
	}

	public static String getDownloadApp() {
		return host + downloadApp;
	}

	public static void setDownloadApp(String downloadApp) {
		Urls.downloadApp = downloadApp;
	}

	/**
	 * Like the other page getters nearby, this only joins strings; it never checks that either
	 * part is present.
	 */
	public static String getFalv() {
		return host + falv;
	}

	public static void setFalv(String falv) {
		Urls.falv = falv;
	}

	public static String getZijin() {
		return host + zijin;
	}

	public static void setZijin(String zijin) {
		Urls.zijin = zijin;
	}

	public static String getWangzhananquan() {
		return host + wangzhananquan;
	}

	public static void setWangzhananquan(String wangzhananquan) {
		Urls.wangzhananquan = wangzhananquan;
	}

	public static String getDulidanbao() {
		return host + dulidanbao;
	}

	public static void setDulidanbao(String dulidanbao) {
		Urls.dulidanbao = dulidanbao;
	}

	public static String getFengkong() {
		return host + fengkong;
	}

	public static void setFengkong(String fengkong) {
		Urls.fengkong = fengkong;
	}

	public static String getGongsizizhi() {
		return host + gongsizizhi;
	}

	public static void setGongsizizhi(String gongsizizhi) {
		Urls.gongsizizhi = gongsizizhi;
	}

	public static String getTeam() {
		return host + team;
	}

	public static void setTeam(String team) {
		Urls.team = team;
	}

	public static String getPar() {
		return host + par;
	}

	public static void setPar(String par) {
		Urls.par = par;
	}

	/**
	 * The aboutbby key goes through parse exactly like the others and gets the same host prefix.
	 */
	public static String getAboutbby() {
		return host + aboutbby;
	}

	public static void setAboutbby(String aboutbby) {
		Urls.aboutbby = aboutbby;
	}

	public static String getXinshou02() {
		return host + xinshou02;
	}

	public static void setXinshou02(String xinshou02) {
		Urls.xinshou02 = xinshou02;
	}

	public static String getApplyCreditAssignment() {
		return host + applyCreditAssignment;
	}

	public static void setApplyCreditAssignment(String applyCreditAssignment) {
		Urls.applyCreditAssignment = applyCreditAssignment;
	}

	public static String getAssignmentRequest() {
		return host + assignmentRequest;
	}

	public static void setAssignmentRequest(String assignmentRequest) {
		Urls.assignmentRequest = assignmentRequest;
	}

	public static String getRevokeCreditAssignment() {
		return host + revokeCreditAssignment;
	}

	public static void setRevokeCreditAssignment(String revokeCreditAssignment) {
		Urls.revokeCreditAssignment = revokeCreditAssignment;
	}

	public static String getQueryMyDebt() {
		return host + queryMyDebt;
	}

	public static void setQueryMyDebt(String queryMyDebt) {
		Urls.queryMyDebt = queryMyDebt;
	}

	public static String getQueryUnreadMsgNum() {
		return host + queryUnreadMsgNum;
	}

	public static void setQueryUnreadMsgNum(String queryUnreadMsgNum) {
		Urls.queryUnreadMsgNum = queryUnreadMsgNum;
	}

	public static String getSendVerifyCode() {
		return host + sendVerifyCode;
	}

	public static void setSendVerifyCode(String sendVerifyCode) {
		Urls.sendVerifyCode = sendVerifyCode;
	}

	/**
	 * Same joining rule as the other getters, applied to the recycled-detail fragment.
	 */
	public static String getBorrowRecycledInfo() {
		return host + BorrowRecycledInfo;
	}

	/**
	 * The parameter starts with a lowercase letter and the field with a capital, so the plain
	 * assignment reaches the static field without a Urls qualifier.
	 */
	public static void setBorrowRecycledInfo(String borrowRecycledInfo) {
		BorrowRecycledInfo = borrowRecycledInfo;
	}

	public static String getBorrowRecycleInfo() {
		return host + BorrowRecycleInfo;
	}

	public static void setBorrowRecycleInfo(String borrowRecycleInfo) {
		BorrowRecycleInfo = borrowRecycleInfo;
	}

	public static String getOpenRedPacket() {
		return host + openRedPacket;
	}

	public static void setOpenRedPacket(String openRedPacket) {
		Urls.openRedPacket = openRedPacket;
	}

	public static String getQueryRedPacket() {
		return host + queryRedPacket;
	}

	public static void setQueryRedPacket(String queryRedPacket) {
		Urls.queryRedPacket = queryRedPacket;
	}

	/**
	 * Returns the bare prefix, which is null before parse has seen a host item. There is no setter
	 * for it, so only parse can change it, and changing it changes the result of every path
	 * getter.
	 */
	public static String getHost() {
		return host;
	}

	/**
	 * The getters from here to getBindBankCard have no matching setters, so these paths can only
	 * come from parse.
	 */
	public static String getBannerList() {
		return host + BannerList;
	}

	public static String getStatisticsData() {
		return host + StatisticsData;
	}

	public static String getNotice() {
		return host + Notice;
	}

	public static String getAppProduct() {
		return host + AppProduct;
	}

	public static String getBidDetail() {
		return host + BidDetail;
	}

	public static String getInvestBid() {
		return host + investBid;
	}

	public static String getRegister() {
		return host + register;
	}

	public static String getSendSMSCode() {
		return host + sendSMSCode;
	}

	public static String getVoiceCodeVerify() {
		return host + voiceCodeVerify;
	}

	/**
	 * The result depends on both the host Item and the login Item having been parsed; if either is
	 * missing, the text null appears in the returned string.
	 */
	public static String getLogin() {
		return host + login;
	}

	public static String getResetPwd() {
		return host + resetPwd;
	}

	public static String getMessage() {
		return host + Message;
	}

	public static String getUpdateMessage() {
		return host + updateMessage;
	}

	public static String getAccountFunds() {
		return host + AccountFunds;
	}

	public static String getBorrowTenderList() {
		return host + BorrowTenderList;
	}

	public static String getBorrowRecycleList() {
		return host + BorrowRecycleList;
	}

	public static String getBorrowRecycledList() {
		return host + BorrowRecycledList;
	}

	public static String getRecivedRepayment() {
		return host + RecivedRepayment;
	}

	public static String getHasRepayment() {
		return host + HasRepayment;
	}

	public static String getDealRecords() {
		return host + DealRecords;
	}

	public static String getHomePhotoUpload() {
		return host + homePhotoUpload;
	}

	public static String getCertifyRealName() {
		return host + certifyRealName;
	}

	public static String getChangeBindMobile() {
		return host + changeBindMobile;
	}

	public static String getSendEmailCode() {
		return host + sendEmailCode;
	}

	public static String getBindEmail() {
		return host + bindEmail;
	}

	public static String getChangeEmail() {
		return host + changeEmail;
	}

	public static String getModifyLoginPwd() {
		return host + modifyLoginPwd;
	}

	public static String getModifyDealPwd() {
		return host + modifyDealPwd;
	}

	public static String getBindBankCard() {
		return host + bindBankCard;
	}

	/**
	 * Returns the stored value as is, without host, unlike every path getter. It is null until
	 * parse or setMiyao assigns it.
	 */
	public static String getMiyao() {
		return miyao;
	}

	public static void setMiyao(String miyao) {
		Urls.miyao = miyao;
	}

	public static String getBidInvestorCount() {
		return host + BidInvestorCount;
	}

	/**
	 * Direct assignment to the capitalised field; the getter above reads the new value on its next
	 * call.
	 */
	public static void setBidInvestorCount(String bidInvestorCount) {
		BidInvestorCount = bidInvestorCount;
	}

	public static String getCheckMobile() {
		return host + checkMobile;
	}

	public static void setCheckMobile(String checkMobile) {
	}

	/**
	 * Joins host and the parsed or set fragment when called, with no caching.
	 */
	public static String getRedAndBalance() {
		return host + RedAndBalance;
	}

	public static void setRedAndBalance(String redAndBalance) {
		RedAndBalance = redAndBalance;
	}

	public static String getBidInvestMsg() {
		return host + BidInvestMsg;
	}

	public static void setBidInvestMsg(String bidInvestMsg) {
		BidInvestMsg = bidInvestMsg;
	}

	public static String getCheckRealAuth() {
		return host + checkRealAuth;
	}

	/**
	 * Uses the Urls qualifier because the parameter hides the field of the same name.
	 */
	public static void setCheckRealAuth(String checkRealAuth) {
		Urls.checkRealAuth = checkRealAuth;
	}

	public static String getQueryUserInfo() {
		return host + queryUserInfo;
	}

	public static void setQueryUserInfo(String queryUserInfo) {
		Urls.queryUserInfo = queryUserInfo;
	}

	public static String getQueryAllDebt() {
		return host + queryAllDebt;
	}

	public static void setQueryAllDebt(String queryAllDebt) {
		Urls.queryAllDebt = queryAllDebt;
	}

	public static String getFeedback() {
		return host + feedback;
	}

	public static void setFeedback(String feedback) {
		Urls.feedback = feedback;
	}

	/**
	 * Each getter builds a new string on every call, so callers should not rely on getting the
	 * same object twice.
	 */
	public static String getWaitRepayTotal() {
		return host + WaitRepayTotal;
	}

	public static void setWaitRepayTotal(String waitRepayTotal) {
		WaitRepayTotal = waitRepayTotal;
	}

	public static String getProfitTotal() {
		return host + ProfitTotal;
	}

	public static void setProfitTotal(String profitTotal) {
		ProfitTotal = profitTotal;
	}

	public static String getPayConfig() {
		return host + PayConfig;
	}

	public static void setPayConfig(String payConfig) {
		PayConfig = payConfig;
	}

	public static String getRecharge() {
		return host + recharge;
	}

	/**
	 * A value stored here before parse is kept if the parsed stream has no recharge key, and is
	 * replaced if it has one.
	 */
	public static void setRecharge(String recharge) {
		Urls.recharge = recharge;
	}

	public static String getPayOrderResult() {
		return host + PayOrderResult;
	}

	public static void setPayOrderResult(String payOrderResult) {
		PayOrderResult = payOrderResult;
	}

	public static String getWithdraw() {
		return host + withdraw;
	}

	public static void setWithdraw(String withdraw) {
		Urls.withdraw = withdraw;
	}

	public static String getWithdrawFee() {
		return host + WithdrawFee;
	}

	public static void setWithdrawFee(String withdrawFee) {
		WithdrawFee = withdrawFee;
	}

	public static String getDelBankCard() {
		return host + delBankCard;
	}

	public static void setDelBankCard(String delBankCard) {
		Urls.delBankCard = delBankCard;
	}

	public static String getMyPayingBorrow() {
		return host + MyPayingBorrow;
	}

	public static void setMyPayingBorrow(String myPayingBorrow) {
		MyPayingBorrow = myPayingBorrow;
	}

	public static String getMyBorrow() {
		return host + MyBorrow;
	}

	public static void setMyBorrow(String myBorrow) {
		MyBorrow = myBorrow;
	}

	public static String getMyPayingBorrowInfo() {
		return host + MyPayingBorrowInfo;
	}

	public static void setMyPayingBorrowInfo(String myPayingBorrowInfo) {
		MyPayingBorrowInfo = myPayingBorrowInfo;
	}

	public static String getMyPayedBorrow() {
		return host + MyPayedBorrow;
	}

	public static void setMyPayedBorrow(String myPayedBorrow) {
		MyPayedBorrow = myPayedBorrow;
	}

	/**
	 * The same field is filled whenever parse meets an Item keyed PhotoUpload.
	 */
	public static String getPhotoUpload() {
		return host + PhotoUpload;
	}

	public static void setPhotoUpload(String photoUpload) {
		PhotoUpload = photoUpload;
	}

	public static String getResetDealPwd() {
		return host + resetDealPwd;
	}

	public static void setResetDealPwd(String resetDealPwd) {
		Urls.resetDealPwd = resetDealPwd;
	}

	/**
	 * Same host-plus-fragment rule as the rest of the class.
	 */
	public static String getCommonProblem() {
		return host + CommonProblem;
	}

	public static void setCommonProblem(String commonProblem) {
		CommonProblem = commonProblem;
	}

	public static String getRecommendUser() {
		return host + RecommendUser;
	}

	public static void setRecommendUser(String recommendUser) {
		RecommendUser = recommendUser;
	}

	public static String getAllDebt() {
		return host + AllDebt;
	}

	public static void setAllDebt(String allDebt) {
		AllDebt = allDebt;
	}

	public static String getFriendManage() {
		return host + FriendManage;
	}

	public static void setFriendManage(String friendManage) {
		FriendManage = friendManage;
	}

	public static String getCreditAssignmentDetail() {
		return host + CreditAssignmentDetail;
	}

	public static void setCreditAssignmentDetail(String creditAssignmentDetail) {
		CreditAssignmentDetail = creditAssignmentDetail;
	}

	public static String getBuyCreditAssignment() {
		return host + buyCreditAssignment;
	}

	public static void setBuyCreditAssignment(String buyCreditAssignment) {
		Urls.buyCreditAssignment = buyCreditAssignment;
	}

	/**
	 * The position of this key in the XML does not matter, because each Item sets only its own
	 * field; only a repeated key changes an earlier result.
	 */
	public static String getQueryMessage() {
		return host + queryMessage;
	}

	public static void setQueryMessage(String queryMessage) {
		Urls.queryMessage = queryMessage;
	}

	public static String getCheckEmail() {
		return host + checkEmail;
	}

	public static void setCheckEmail(String checkEmail) {
		Urls.checkEmail = checkEmail;
	}

	public static String getQueryFundList() {
		return host + queryFundList;
	}

	/**
	 * Takes effect on the next getQueryFundList call, and a later parse that includes
	 * queryFundList overwrites it.
	 */
	public static void setQueryFundList(String queryFundList) {
		Urls.queryFundList = queryFundList;
	}

}
