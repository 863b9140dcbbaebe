/*
 * Volley success callback for the Custom_line store request. It parses the body as JSON; when ret
 * is "1" it rebuilds customLine.items from the list array, one map of ten string fields per store,
 * and binds a new TitleAdapter over that list to storeSpinner, showing each title. Any other ret
 * shows the server's msg in a toast. The progress layout is hidden before parsing and again on the
 * way out.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.Listener;
import com.common.adapter.TitleAdapter;

/**
 * 定制租车页面,响应监听
 */
final class CustomLineResponseListener implements Listener<String> {
    Custom_line customLine;

    CustomLineResponseListener(Custom_line customLine) {
        this.customLine = customLine;
    }

    @Override
    public void onResponse(String response) {
        Log.d("TAG", response);
        customLine.progressLayout.setVisibility(View.GONE);
        // 解析JSON
        JSONObject json;
        // A body that is not a JSON object stops here with a parse-error toast, leaving items and
        // the spinner untouched.
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            customLine.progressLayout.setVisibility(View.GONE);
            Toast.makeText(customLine.getApplicationContext(), customLine.getApplicationContext().getString(R.string.parser_json_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // getString throws when ret or msg is missing, which skips to the catch below.
            String status = json.getString("ret");
            String msg = json.getString("msg");

            if (status.equalsIgnoreCase("1")) {
                JSONArray array = json.getJSONArray("list");
                // Items are cleared before the loop, so a row lacking any of the ten keys throws
                // midway, leaving items with only the earlier rows and storeSpinner without a new
                // adapter.
                customLine.items.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // 获得内容
                    String id = obj.getString("id");
                    String website = obj.getString("website");
                    String tel = obj.getString("tel");
                    String fax = obj.getString("fax");
                    String address = obj.getString("address");
                    String name = obj.getString("name");
                    String phone = obj.getString("phone");
                    String title = obj.getString("title");
                    String j = obj.getString("j");
                    String w = obj.getString("w");

                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("id", id);
                    map.put("website", website);
                    map.put("tel", tel);
                    map.put("fax", fax);
                    map.put("address", address);
                    map.put("name", name);
                    map.put("phone", phone);
                    map.put("title", title);
                    map.put("j", j);
                    map.put("w", w);

                    customLine.items.add(map);
                }
                // A fresh adapter is made on each success; it shows only the title key, in the
                // R.id.title_tv view of each row.
                customLine.adapter = new TitleAdapter(customLine.getApplicationContext(), customLine.items, new String[]{"title"},
                        new int[]{R.id.title_tv});
                customLine.storeSpinner.setAdapter(customLine.adapter);
            } else {
                Toast.makeText(customLine.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure inside the parsing block ends here with no toast, only the hidden
            // progress layout.
            customLine.progressLayout.setVisibility(View.GONE);
        }
        customLine.progressLayout.setVisibility(View.GONE);
    }
}
