/*
 * Screen for picking a city. onCreate wires the views and sends one signed Volley request for the
 * city list, and separate listener classes read and write the shared package-private fields. On
 * success cityData is filled, buildCityList turns it into City objects with an index letter, and
 * the sorted list is shown with letter headers. The side bar jumps to a letter, and a tap returns
 * the chosen city as the result. adapter and cities stay null until a successful response arrives.
 */
package com.dm.sortlistview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.util.AppUtils;
import com.ZalnoVan.util.Md5Util;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Shift_city extends Activity implements OnClickListener{

	/**
	 * Server entries as HashMaps with keys name, tag and id; CityResponseListener appends them and
	 * CityClickListener searches them by name.
	 */
	ArrayList cityData = new ArrayList();
	private SideBar sideBar;
	private TextView dialogText;
	private Button backButton;
	ListView cityListView;
	CityAdapter adapter;
	List cities;
	CityComparator comparator;
	/**
	 * Overlay shown while the request runs; every response and error path hides it, and
	 * TouchBlocker consumes touches on it meanwhile.
	 */
	LinearLayout progressLayout;
	
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE );
		this.setContentView(R.layout.shift_city);
		
		requestQueue = Volley.newRequestQueue(this.getApplicationContext());
		
		backButton = (Button)this.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		progressLayout = (LinearLayout)this.findViewById(R.id.progress_ll);
		progressLayout.setOnTouchListener(new TouchBlocker(this));
	
		comparator = new CityComparator();
		sideBar = (SideBar)this.findViewById(R.id.sidrbar);
		dialogText = (TextView)this.findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);
		sideBar.setOnLetterChangedListener(new SectionScrollListener(this));
		cityListView = (ListView)this.findViewById(R.id.country_lvcountry);
		cityListView.setOnItemClickListener(new CityClickListener(this));
		progressLayout.setVisibility(View.VISIBLE);
		try {
			if(!AppUtils.isNetworkAvailable(this.getApplicationContext()))
			{
				Toast.makeText(this.getApplicationContext(), this.getApplicationContext().getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
				progressLayout.setVisibility(View.GONE);
				return;
			}
		} catch (SocketException e1) {
			progressLayout.setVisibility(View.GONE);
			e1.printStackTrace();
		}
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		final String key = prefs.getString("key_from_server","");
		String tag = "allCity";
		String pagesize = "1000";
		String pageindex = "0";
		String timeStamp = prefs.getString("timeStamp", "");
		SharedPreferences userSettings = getSharedPreferences("user", Context.MODE_PRIVATE);
        String uid = userSettings.getString("id", "");
		StringBuilder url = new StringBuilder("http://service.example/api/http/getCityList.aspx?uid=");
		url.append(uid).append("&tag=").append(tag);
		url.append("&pageindex=").append(pageindex);
		url.append("&pagesize=").append(pagesize);
		url.append("&timestamp=").append(timeStamp);
		
		// The signature covers uid, pageindex, the stored key and timeStamp, concatenated in that
		// order and uppercased; tag and pagesize are not part of it.
		String sign = Md5Util.md5(uid+pageindex+key+timeStamp).toUpperCase();
		url.append("&sign=").append(sign);
		StringRequest request = new StringRequest(url.toString(), 
                new CityResponseListener(this), 
                new CityErrorListener(this));
		requestQueue.add(request);
	}
	


	/**
	 * 根据城市名生成带首字母的城市列表
	 */
	final List buildCityList() {

		List cityList = new ArrayList();
		for (int i = 0; i < cityData.size(); i++) {
			HashMap map = (HashMap) cityData.get(i);
			// Each name is trimmed first; an empty name makes substring(0, 1) throw, which
			// CityResponseListener catches and reports as request_fail.
			String s_name = ((String) map.get("name")).trim();
			String tag = (String)map.get("tag");
			City cityModel = new City();
			cityModel.setName(s_name);
			// Only the first character is converted. One whose pinyin starts with b gives key "B",
			// a Latin "a" gives "A", and "3" or any other non-letter gives "#", so those cities
			// sort last.
			String e_name = toPinyin(s_name.substring(0, 1));
			// For [a-zA-Z] key name
			String key = e_name.substring(0, 1).toUpperCase();
			if (key.matches("[A-Z]")) {
				cityModel.setLetter(key.toUpperCase());
			} else {
				cityModel.setLetter("#"); // in list bottom view
			}
			cityList.add(cityModel);
		}
		return cityList;
	}
	/**
	 * 汉字转换为汉语拼音首字母，英文字符不变
	 * 
	 * @param str
	 *            汉字
	 * @return 拼音
	 */
	private static String toPinyin(String str){
		// Characters above 128 become the first character of the first result of
		// PinyinHelper.toHanyuPinyinStringArray. A character whose conversion throws is dropped,
		// and all other characters are copied unchanged.
		char[] chars = str.toCharArray();
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// result stays empty when the only character's conversion throws, and buildCityList's
		// substring(0, 1) then throws.
		String result = "";
		int length = chars.length;
		String pinyin;
		for (int i = 0; i < length; i++) {
			if (chars[i] > 128) {
				try {
					pinyin = PinyinHelper.toHanyuPinyinStringArray(chars[i], format)[0];
					result += pinyin.charAt(0);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				result += Character.toString(chars[i]);
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		if(v == backButton){
			this.finish();
		}
		
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the dispatcher threads that Volley.newRequestQueue started in onCreate, so they do
		// not outlive the activity.
		requestQueue.stop();
	}
}
