/*
 * Shows the business type, price and number of an order just placed, all taken from intent extras.
 * It also builds the signed payment string that both this screen and Order_details use. The pay
 * button hands that string to a task on a new thread, and the check button starts another task the
 * same way.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ZalnoVan.util2.RsaSigner;

import java.net.URLEncoder;

/**
 * 下单成功，显示订单号和价格，可以用支付宝付款
 */
public class Order_succ extends Activity implements View.OnClickListener {
	// 支付宝商户信息，发布前换成真实的值
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	private static final String SELLER = "YOUR_ALIPAY_SELLER";
	private static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

	OrderSuccHandler handler = new OrderSuccHandler(this);
	private String price, no;
	private Button backButton, payButton, checkButton;

	/**
	 * 支付宝的订单信息，用商户私钥签名
	 */
	static String buildPayInfo(String no, String subject, String price) {
		// Each value sits in double quotes and the pairs are joined by &. The subject fills both
		// subject and body.
		String info = "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER + "\"&out_trade_no=\"" + no
				+ "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\"" + price
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		String sign = RsaSigner.sign(info, RSA_PRIVATE);
		// The signature is URL-encoded inside its quotes. If the signer returns null, an empty
		// sign value is sent.
		return info + "&sign=\"" + (sign == null ? "" : URLEncoder.encode(sign)) + "\"&sign_type=\"RSA\"";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_succ);
		price = getIntent().getStringExtra("price");
		no = getIntent().getStringExtra("no");
		String[] types = { "定制行程", "自驾", "接送火车", "接送飞机" };
		// businessType "1" to "4" picks types[0] to types[3], so "2" shows 自驾. A null or
		// non-numeric extra makes parseInt throw, and a number outside 1 to 4 throws on the array
		// index.
		String businessType = getIntent().getStringExtra("businessType");
		((TextView) findViewById(R.id.business_type_tv)).setText(types[Integer.parseInt(businessType) - 1]);
		((TextView) findViewById(R.id.price_tv)).setText(price);
		((TextView) findViewById(R.id.order_no_tv)).setText(no);
		backButton = (Button) findViewById(R.id.back);
		payButton = (Button) findViewById(R.id.pay_btn);
		checkButton = (Button) findViewById(R.id.check_btn);
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == payButton) {
			// The subject is the business-type text shown on screen.
			String payInfo = buildPayInfo(no, ((TextView) findViewById(R.id.business_type_tv)).getText().toString(), price);
			new Thread(new OrderSuccPayTask(this, payInfo)).start();
		} else if (v == checkButton) {
			new Thread(new OrderSuccAccountCheck(this)).start();
		} else if (v == backButton) {
			finish();
		}
	}
}
