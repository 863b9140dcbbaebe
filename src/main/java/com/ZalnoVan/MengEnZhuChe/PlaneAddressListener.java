/*
 * Handles the Volley string response for the Plane screen's address request. It hides the progress
 * layout, parses the body, and on status "1" rebuilds airdromeList and puts a new AddressAdapter
 * on airdromeSpinner. Any other status shows the server's "msg" as a toast. If the body is not
 * JSON at all, it shows the parser_json_fail toast and returns early.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.common.adapter.AddressAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills airdromeSpinner from a response shaped as "ret", "msg", and, on success, a "list" of objects
 * with "id" and "address".
 */
final class PlaneAddressListener implements Response.Listener<String> {
        
  final Plane plane;

      PlaneAddressListener(final Plane plane) {
          super();
          this.plane = plane;
      }
  
      @Override
      public final void onResponse(final String response) {
          String jsonStr = response;
          Log.d("TAG", jsonStr);
          // Hidden before parsing so the progress layout is gone on every exit path, including the
          // early return below; the later calls set the same state again.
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
              HashMap<String, String> addressItem;
              JSONObject subJson;
              // parse status code
              String statusCode;
              String msg;
              statusCode = jsonRet.getString("ret");
              msg = jsonRet.getString("msg");
              // The status is compared as a string, ignoring case, so only "1" takes the success
              // branch. "msg" is read even on success but shown only on failure. A missing "ret"
              // or "msg" throws and ends up in the catch below.
              if (statusCode.equalsIgnoreCase("1")) {
                  JSONArray addressArray = jsonRet.getJSONArray("list");
                  // Cleared before the loop. If an element lacks "id" or "address", the exception
                  // stops the loop: entries added so far stay in the list, and the spinner's
                  // adapter is not replaced.
                  plane.airdromeList.clear();
                  for (int i = 0; i < addressArray.length(); i++) {
                      subJson = addressArray.getJSONObject(i);
                      String id = subJson.getString("id");
                      String address = subJson.getString("address");
                      
                      addressItem = new HashMap<String, String>();
                      addressItem.put("id", id);
                      addressItem.put("address", address);
                      plane.airdromeList.add(addressItem);
                  }
                  
                  // Only the "address" value is bound to R.id.title_tv; "id" is kept in each map
                  // but not displayed.
                  plane.airdromeAdapter = new AddressAdapter(plane.getApplicationContext(), plane.airdromeList,
                          new String[] { "address" },
                          new int[] { R.id.title_tv });
                  plane.airdromeSpinner.setAdapter(plane.airdromeAdapter);
                  
              } else {
                  Toast.makeText(plane.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
              }

          } catch (Exception e) {
              // Any JSON or runtime error from the block above ends here without a message to the
              // user.
              plane.progressLayout.setVisibility(ProgressBar.GONE);
          }

          plane.progressLayout.setVisibility(ProgressBar.GONE);
          
      }
}
