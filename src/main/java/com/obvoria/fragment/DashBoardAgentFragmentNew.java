/*
 * Inflates the dashboard, binds its views with ButterKnife and creates an APIManager whose
 * listener reacts only to the agent-limit request. A successful reply fills the limit text and the
 * last-sync time, and a failure shows a toast. Of the tile clicks, only the MATM ISU tile opens a
 * screen (MATMIServeUDashboardActivity); the other tiles, the profile and the KYC link show the
 * screen-not-in-app toast. Refreshing the limit sends getAgentLimit with the stored K code under
 * GET_AGENT_LIMIT, the id the listener checks for.
 */
package com.obvoria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvoria.R;
import com.obvoria.apicall.APIManager;
import com.obvoria.matmiserveu.MATMIServeUDashboardActivity;
import com.obvoria.utils.Constant;
import com.obvoria.utils.PreferenceManager;
import com.obvoria.utils.Utils;
import com.synnapps.carouselview.CarouselView;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** The agent's dashboard; its views and clicks are bound by DashBoardAgentFragmentNew_ViewBinding. */
public class DashBoardAgentFragmentNew extends Fragment {
    CarouselView carouselView;
    CardView cardViewBannerContainer;
    AppCompatTextView tvDashDistance;
    LinearLayout llDashRecharge, llDashDTH, llDashDataCard, llDashSpecialRecharge, llDashBBPS, llDashBBPSWebView,
            llDashBusBooking, llDashHotelBooking, llDashFlightBooking, llDashIRCTC, llDashDMTYesBank, llDashAEPSICICI,
            llDashAEPSYesBank, llDashMATM, llDashYBMATM, llDashBalTransfer, llDashAirtelCMS, llDashCreditCardBill,
            llDashCMSUber, llAadharPay, llDashBillPay, llEPanCard, llDashYBSORDMT, llDashNSDLKioskBanking, llDashMATMISU,
            llDashFingPayMATM, llRefreshLimitContainer, llAddLimitContainer;
    AppCompatTextView tvLastSyncTimeShow, tvAddLimitAmt, tvMsgBasedOnTime, tvAgentName, tvDashUpdateKYC;
    RelativeLayout relProfileContainer;
    RoundedImageView ivProfilePic;
    private Unbinder unbinder;
    private APIManager apiManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_agent_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        apiManager = new APIManager(requireContext());
        apiManager.setListner(new APIManager.onApiListener() {
            @Override
            public void onApiSuccess(int requestId, int statusCode, String response) {
                // Other request ids are ignored. ButterKnife's unbind nulls the bound fields, so a
                // null tvAddLimitAmt means the reply arrived after the view was destroyed.
                if (requestId != Constant.GET_AGENT_LIMIT || tvAddLimitAmt == null) return;
                try {
                    // Reads limit from a JSON object; a reply of {"limit":"2500"} shows the
                    // Rs_Symbol string followed by 2500.
                    tvAddLimitAmt.setText(getString(R.string.Rs_Symbol) + new JSONObject(response).getString("limit"));
                    tvLastSyncTimeShow.setText(Utils.getCurrentDateForMATMICICIFingPay());
                } catch (JSONException e) {
                    // A reply that isn't JSON or has no limit key ends in the same failure toast,
                    // carrying the parse error's message.
                    onApiFailure(requestId, statusCode, e.getMessage());
                }
            }

            @Override
            public void onApiFailure(int requestId, int statusCode, String response) {
                // The reply can arrive after the fragment is detached, when requireContext would
                // throw, so the toast is shown only while it is added.
                if (isAdded()) Toast.makeText(requireContext(), "Limit not refreshed: " + response, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onApiFinish(int requestId, int statusCode, String response) {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and nulls their fields, which the success handler checks for.
        unbinder.unbind();
    }

    public void OnClickRecharge(View view) {
        // Only the llDashMATMISU tile opens a screen; every other tile shows the not-in-app toast.
        if (view.getId() == R.id.llDashMATMISU) {
            startActivity(new Intent(requireContext(), MATMIServeUDashboardActivity.class));
        } else {
            notHere();
        }
    }

    public void OnClickRefreshLimit() {
        // The request id matches the one the listener filters on, so the reply updates the limit
        // text.
        apiManager.getAgentLimit(Constant.GET_AGENT_LIMIT, PreferenceManager.getKCode());
    }

    public void OnClickProfileContainer() {
        notHere();
    }

    public void OnClickDashUpdateKYC() {
        notHere();
    }

    private void notHere() {
        Toast.makeText(requireContext(), R.string.screen_not_in_app, Toast.LENGTH_SHORT).show();
    }
}
