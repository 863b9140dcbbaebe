/*
 * Parses a JSON store reply for a Plane screen and rebuilds its store spinner. The text must parse
 * and carry "ret" and "msg", and ret must be "1" before "list" is read. Each list item is copied
 * field by field into a HashMap in storeList. A new TitleAdapter over storeList is then set on
 * storeSpinner. Volley delivers this callback on the main thread, so the views are changed
 * directly.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.common.adapter.TitleAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills storeList and storeSpinner from the store response. Every entry must carry id, website,
 * tel, fax, address, name, phone, title, j and w, because getString throws on any missing key.
 */
final class PlaneStoreResponseListener implements Response.Listener<String> {  

  final Plane plane;

      PlaneStoreResponseListener(final Plane plane) {
          super();
          this.plane = plane;
      }
        
      @Override
      public final void onResponse(final String response) {
          String jsonStr = response;
          // The full reply goes to the debug log under the tag "TAG".
          Log.d("TAG", jsonStr);
          // Hidden first so the indicator disappears on every path, including the early return on
          // unparsable JSON.
          plane.progressLayout.setVisibility(ProgressBar.GONE);
          JSONObject jsonRet;
          try {
              jsonRet = new JSONObject(jsonStr);
          } catch (JSONException e) {
              plane.progressLayout.setVisibility(ProgressBar.GONE);
              Toast.makeText(plane.getApplicationContext(), plane.getApplicationContext()
                      .getString(R.string.parser_json_fail), Toast.LENGTH_SHORT)
                      .show();
              return;
          }
          try {
              HashMap<String, String> storeItem;
              JSONObject subJson;
              // parse status code
              String statusCode;
              String msg;
              statusCode = jsonRet.getString("ret");
              // msg is read before ret is checked, so a reply with ret "1" but no "msg" goes
              // straight to the catch and loads nothing.
              msg = jsonRet.getString("msg");
              // Only "1" counts as success. Any other code shows the server's msg and leaves
              // storeList as it was.
              if (statusCode.equalsIgnoreCase("1")) {
                  JSONArray storeArray = jsonRet.getJSONArray("list");
                  // Cleared before refilling so that repeated loads do not duplicate entries. An
                  // empty "list" leaves an empty spinner.
                  plane.storeList.clear();
                  // Example: if the second of three stores lacks "fax", getString throws on it,
                  // and storeList keeps only the first store.
                  for (int i = 0; i < storeArray.length(); i++) {
                      subJson = storeArray.getJSONObject(i);
                      String id = subJson.getString("id");
                      String website = subJson.getString("website");
                      String tel = subJson.getString("tel");
                      String fax = subJson.getString("fax");
                      String address = subJson.getString("address");
                      String name = subJson.getString("name");
                      String phone = subJson.getString("phone");
                      String title = subJson.getString("title");
                      String j = subJson.getString("j");
                      String w = subJson.getString("w");
                      
                      // Each item gets a fresh map, so entries in storeList never share a map.
                      storeItem = new HashMap<String, String>();
                      storeItem.put("id", id);
                      storeItem.put("website", website);
                      storeItem.put("tel", tel);
                      storeItem.put("fax", fax);
                      storeItem.put("address", address);
                      storeItem.put("name", name);
                      storeItem.put("phone", phone);
                      storeItem.put("title", title);
                      storeItem.put("j", j);
                      storeItem.put("w", w);
                      
                      plane.storeList.add(storeItem);
                  }
                  
                  // The spinner shows each entry's "title". The store selection listener reads
                  // "id" from the same list by position.
                  plane.storeAdapter = new TitleAdapter(plane.getApplicationContext(), plane.storeList,
                          new String[] { "title" },
                          new int[] { R.id.title_tv });
                  // The adapter is replaced rather than refreshed, so the spinner shows storeList
                  // as this reply left it.
                  plane.storeSpinner.setAdapter(plane.storeAdapter);
                  
              } else {
                  Toast.makeText(plane.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
              }

          } catch (Exception e) {
              // A missing key or a wrong type lands here. storeList then holds only the entries
              // before it, and the spinner keeps its previous adapter.
              plane.progressLayout.setVisibility(ProgressBar.GONE);
          }

          // This line runs after the success branch, after the server-error branch and after the
          // catch.
          plane.progressLayout.setVisibility(ProgressBar.GONE);
      }
      
}
