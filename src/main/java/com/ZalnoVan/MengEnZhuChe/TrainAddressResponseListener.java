/*
 * Handles the Volley string response for the Train screen's address request. It hides the progress
 * layout, parses the JSON body, and on status "1" refills train.airdromeList and puts a new
 * AddressAdapter on trainSpinner. Any other status shows the server's "msg" as a toast. If the
 * body cannot be parsed at all, it shows the parser_json_fail toast and returns before touching
 * the list.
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

final class TrainAddressResponseListener implements Response.Listener<String> {
        
  final Train train;

      TrainAddressResponseListener(final Train train) {
          super();
          this.train = train;
      }
    	
        		    @Override
        		    public final void onResponse(final String response) {
        		        String jsonStr = response;
                        Log.d("TAG", jsonStr);
                        // Hidden first so the progress layout is gone on every path out, including
                        // the early return; the later calls set the same state again.
                        train.progressLayout.setVisibility(ProgressBar.GONE);
                        JSONObject jsonRet;
                        try {
                            jsonRet = new JSONObject(jsonStr);
                        } catch (JSONException e) {
                            train.progressLayout.setVisibility(ProgressBar.GONE);
                            Toast.makeText(train.getApplicationContext(), train.getApplicationContext()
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
                            // Compared as a string, ignoring case, so only "1" counts as success.
                            // "msg" is read on both branches, and a missing "ret" or "msg" throws
                            // into the catch below.
                            if (statusCode.equalsIgnoreCase("1")) {
                                JSONArray addressArray = jsonRet.getJSONArray("list");
                                // The list is emptied before parsing. If an element lacks "id" or
                                // "address", the loop stops with only the earlier entries in the
                                // list, and trainSpinner keeps its previous adapter.
                                train.airdromeList.clear();
                                for (int i = 0; i < addressArray.length(); i++) {
                                    subJson = addressArray.getJSONObject(i);
                                    String id = subJson.getString("id");
                                    String address = subJson.getString("address");

                                    addressItem = new HashMap<String, String>();
                                    addressItem.put("id", id);
                                    addressItem.put("address", address);

                                    train.airdromeList.add(addressItem);
                                }
                                
                                // A new adapter is built on every success. Only the "address" key
                                // is bound to R.id.title_tv; "id" rides along in each map without
                                // being shown.
                                train.airdromeAdapter = new AddressAdapter(train.getApplicationContext(), train.airdromeList,
                                        new String[] { "address" },
                                        new int[] { R.id.title_tv });
                                train.trainSpinner.setAdapter(train.airdromeAdapter);
                                
                            } else {
                                Toast.makeText(train.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // JSON and runtime errors from the block above stop here with no
                            // toast, so the user only sees the progress layout disappear.
                            train.progressLayout.setVisibility(ProgressBar.GONE);
                        }

                        train.progressLayout.setVisibility(ProgressBar.GONE);
        		       
        		    }

}
