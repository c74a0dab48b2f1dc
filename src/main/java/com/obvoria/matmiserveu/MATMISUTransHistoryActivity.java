package com.obvoria.matmiserveu;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvoria.apicall.APIManager;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.PreferenceManager;
import com.obvoria.activity.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/** Lists the agent's mATM transactions as the backend recorded them. */
public class MATMISUTransHistoryActivity extends BaseActivity {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("mATM History");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        setContentView(list);
        APIManager apiManager = new APIManager(this);
        apiManager.setListner(new APIManager.onApiListener() {
            @Override
            public void onApiSuccess(int requestId, int statusCode, String response) {
                try {
                    JSONArray transactions = new JSONObject(response).getJSONArray("transactions");
                    for (int i = 0; i < transactions.length(); i++) {
                        JSONObject t = transactions.getJSONObject(i);
                        adapter.add(t.optString("clientRefId") + "  " + t.optString("status") + "  INR " + t.optString("transactionAmount")
                                + "\nRRN " + t.optString("rrn") + "  " + t.optString("cardNumber"));
                    }
                } catch (Exception e) {
                    new AlertMessages(MATMISUTransHistoryActivity.this).showCustomErrorMessage(e.getMessage() + "");
                }
            }

            @Override
            public void onApiFailure(int requestId, int statusCode, String response) {
                new AlertMessages(MATMISUTransHistoryActivity.this).showCustomErrorMessage(response);
            }

            @Override
            public void onApiFinish(int requestId, int statusCode, String response) {
            }
        });
        apiManager.getMATMISUTransactionHistory(Constant.GET_MATM_ISU_TRANS_HISTORY, PreferenceManager.getKCode());
    }
}
