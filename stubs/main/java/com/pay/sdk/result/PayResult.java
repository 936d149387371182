package com.pay.sdk.result;

/**
 * Stand-in for the pay SDK's result parser that UiHandler calls. parse() reads a result string such
 * as resultStatus={9000};memo={...};result={...total_fee="1.00"...} into resultStatus, resultText
 * (the memo, or a short text for the status when the memo is empty) and amount (total_fee).
 */
public class PayResult {
	private final String raw;
	public String resultStatus;
	public String resultText;
	public float amount;

	public PayResult(String raw) {
		this.raw = raw;
	}

	public void parse() {
		resultStatus = value("resultStatus={", "}");
		String memo = value("memo={", "}");
		if (memo.length() > 0) {
			resultText = memo;
		} else if ("9000".equals(resultStatus)) {
			resultText = "支付成功";
		} else if ("6001".equals(resultStatus)) {
			resultText = "支付已取消";
		} else {
			resultText = "支付未完成";
		}
		String fee = value("total_fee=\"", "\"");
		amount = fee.length() > 0 ? Float.parseFloat(fee) : 0;
	}

	private String value(String start, String end) {
		int from = raw.indexOf(start);
		if (from < 0) {
			return "";
		}
		from += start.length();
		int to = raw.indexOf(end, from);
		return to < 0 ? "" : raw.substring(from, to);
	}
}
