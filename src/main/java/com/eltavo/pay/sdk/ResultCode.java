package com.eltavo.pay.sdk;

public enum ResultCode
{

	/* SDK内部调用错误,返回值为小于零的数值 */
	/** 发生未知错误. */
	OTHER_ERROR(-1, "发生未知错误，请联系客服!"),
	/** 网络异常. */
	NET_ERROR(-2, "网络异常。"),
	/** 服务器返回异常. */
	SERVER_ERROR(-3, "服务器异常。"),

	/** 用户取消。 */
	USER_CANCELED(-7, "用户取消。"),

	/* 接口确定返回值,返回值为大于等于零的数值 */
	/** 访问成功. */
	SUCCESS(0, "成功"),
	/** 发送的请求数据太长. */
	REQUEST_DATA_LENGTH_IS_TOO_LONG(6, "发送的请求数据太长。"),
	/** 接口已经停用，需要升级SDK. */
	INTERFACE_HAS_DEACTIVATED(10, "接口已经停用，需要升级SDK。"),
	/** 服务器维护中. */
	SERVER_MAINTENANCE(901, "服务器维护中。"),
	/** 用户未登录或者过期，请重新登录. */
	INVALIDATE_LOGIN(903, "用户未登录或已过期，请重新登录。"),
	/** 参数或接口错误. */
	PARAMETER_INTERFACE_ERROR(906, "接口参数出错。"),
	/** 非法访问. */
	ILLEGAL_REQUEST(907, "非法访问。"),
	/** app暂时不可用. */
	APP_UNUSED(908, "应用不可用。"),
	/** 邮箱错误. */
	EMAIL_SCHEME_ERROR(909, "邮箱格式错误。"),
	/** 密码错误. */
	PASSWORD_ERROR(910, "密码输入有误，请重新输入！"),
	/** 邮件发送错误. */
	EMAIL_SENT_FAILURE(911, "邮件发送错误。"),
	/** 商品不存在 */
	GOODS_NOT_EXIST(912, "商品不存在"),
	/** 用户无详细资料 */
	USER_HAS_NOT_DETAILS(4001, "用户无详细资料"),
	/** 用户名为空 */
	USER_NAME_NULL(3005, "用户名为空。"),

	/** 密码为空 */
	PASSWORD_NULL(3006, "密码为空。"),
	/** 交易号不存在 */
	RECHARGE_ID_NOT_EXIST(7001, "交易号不存在。"),

	/** 商品个数不够 */
	GOODS_NOT_ENOUGH(11002, "商品个数不够"),

	/** 余额不足 */
	BALANCE_NOT_ENOUGH(12001, "余额不足"),

	/** 支付失败 */
	PAYMENT_FAILURE_ORDERED(12007, "下单成功！付款失败！"),

	/** 商品已经被购买 */
	GOODS_PURCHASED(12008, "商品已被购买"),

	/*以下是自选支付的错误提示*/
	/** 余额不足 */
	BALANCE_NOT_ENOUGH_CUSTOM(29001, "余额不足"),

	/** 支付失败 */
	PAYMENT_FAILURE_ORDERED_CUSTOM(29007, "下单成功！付款失败！"),

	/** 支付单不存在 */
	PAYMENT_ID_NOT_EXIST(22002, "订单不存在"),
	
	/**反馈格式错误*/
	FEED_BACK_DATA_SCHEME_ERROR(15001, "反馈内容太长或太短")

	;
	public final int code;

	public final String message;

	private ResultCode(int code, String message)
	{
		this.code = code;
		this.message = message;
	}

	/**
	 * Get enum constant by number.
	 * 
	 * @param code
	 *            number of the constant.
	 * @return enum constant.
	 */
	public static ResultCode fromCode(int code)
	{
		ResultCode stateCode = OTHER_ERROR;
		for (ResultCode state : values())
		{
			if (state.code == code)
			{
				stateCode = state;
			}
		}
		return stateCode;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("result code:").append(code);
		sb.append(" msg:").append(message);
		return sb.toString();
	}
}
