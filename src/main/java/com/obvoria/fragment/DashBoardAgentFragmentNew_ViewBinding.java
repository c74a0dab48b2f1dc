/*
 * Connects the inflated view tree of a dashboard fragment to that fragment's view fields and click
 * handlers, and later disconnects it. The constructor looks up each view by id in the given root,
 * assigns it to the matching field of the target fragment, and for clickable views keeps its own
 * reference and installs a debouncing listener that forwards to a method on the fragment. Most
 * tiles share one handler, OnClickRecharge, which receives the tapped view. unbind() reverses
 * this: it clears the fragment's fields, then detaches every listener through the kept references.
 * Call the constructor once with a fully inflated root and unbind() at most once; a second unbind
 * throws.
 */
package com.obvoria.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvoria.R;
import com.synnapps.carouselview.CarouselView;

/**
 * Implements Unbinder so the owner can tear all bindings down with one unbind() call; each
 * instance binds exactly one fragment to one view tree.
 */
public class DashBoardAgentFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind(); a null value is how a repeated
   * unbind() is detected.
   */
  private DashBoardAgentFragmentNew target;

  /**
   * Each ...Clickable field holds the same view object that is also stored in the fragment's typed
   * field. It is kept here because unbind() nulls the fragment's fields first and still needs
   * these views to remove their listeners.
   */
  private View llDashRechargeClickable;

  private View llDashDTHClickable;

  private View llDashDataCardClickable;

  private View llDashSpecialRechargeClickable;

  private View llDashBBPSClickable;

  private View llDashBBPSWebViewClickable;

  private View llDashBusBookingClickable;

  private View llDashHotelBookingClickable;

  private View llDashFlightBookingClickable;

  private View llDashIRCTCClickable;

  private View llDashDMTYesBankClickable;

  private View llDashAEPSICICIClickable;

  private View llDashAEPSYesBankClickable;

  private View llDashMATMClickable;

  private View llDashYBMATMClickable;

  private View llDashBalTransferClickable;

  private View llDashAirtelCMSClickable;

  private View llDashCreditCardBillClickable;

  private View llDashCMSUberClickable;

  private View llAadharPayClickable;

  private View llDashBillPayClickable;

  private View llEPanCardClickable;

  private View llDashYBSORDMTClickable;

  private View llDashNSDLKioskBankingClickable;

  private View llDashMATMISUClickable;

  private View llDashFingPayMATMClickable;

  /**
   * Holds the refresh-limit view; unlike most clickables here, its listener calls
   * OnClickRefreshLimit, not OnClickRecharge.
   */
  private View llRefreshLimitContainerClickable;

  private View llAddLimitContainerClickable;

  /**
   * Kept only so unbind() can detach the OnClickProfileContainer listener.
   */
  private View relProfileContainerClickable;

  /**
   * Kept only so unbind() can detach the OnClickDashUpdateKYC listener.
   */
  private View tvDashUpdateKYCClickable;

  /**
   * Must run on the UI thread. source must contain every id used below, with the expected view
   * type. Otherwise the Utils lookups fail with an exception naming the field, and any fields
   * bound before the failure stay set on the fragment.
   */
  @UiThread
  public DashBoardAgentFragmentNew_ViewBinding(final DashBoardAgentFragmentNew target,
      View source) {
    // Stored before any lookups so unbind() has the fragment to clear, but the listeners below
    // capture the constructor parameter rather than this field.
    this.target = target;

    // One scratch variable reused for every clickable view. It is reassigned before each block, so
    // each block must copy it into its own ...Clickable field before moving on.
    View view;
    // findRequiredViewAsType combines the lookup and the type check in one call. It is used for
    // views that only need a field, with no listener and no private reference.
    target.carouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", CarouselView.class);
    target.cardViewBannerContainer = Utils.findRequiredViewAsType(source, R.id.cardViewBannerContainer, "field 'cardViewBannerContainer'", CardView.class);
    target.tvDashDistance = Utils.findRequiredViewAsType(source, R.id.tvDashDistance, "field 'tvDashDistance'", AppCompatTextView.class);
    // The description string names both the field and the handler method, so a missing id produces
    // an error that points at both.
    view = Utils.findRequiredView(source, R.id.llDashRecharge, "field 'llDashRecharge' and method 'OnClickRecharge'");
    // castView verifies the found view is a LinearLayout before assigning it. A layout change to
    // another container type would fail here at bind time, not later on first use.
    target.llDashRecharge = Utils.castView(view, R.id.llDashRecharge, "field 'llDashRecharge'", LinearLayout.class);
    // Saved here because unbind() must reach this view after target.llDashRecharge has already
    // been nulled.
    llDashRechargeClickable = view;
    // DebouncingOnClickListener shares one enabled flag across all instances. After a click it
    // disables every such listener until a posted runnable re-enables it, so a rapid second tap on
    // this or any other bound tile is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through unchanged. Because many tiles route to this same
        // method, that argument is the only thing that differs between their calls.
        target.OnClickRecharge(p0);
      }
    });
    // Repeats the four steps above for the next tile: find by id, cast into the fragment field,
    // keep the raw view, attach a forwarding listener. Only the id and field names change.
    view = Utils.findRequiredView(source, R.id.llDashDTH, "field 'llDashDTH' and method 'OnClickRecharge'");
    target.llDashDTH = Utils.castView(view, R.id.llDashDTH, "field 'llDashDTH'", LinearLayout.class);
    llDashDTHClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashDataCard, "field 'llDashDataCard' and method 'OnClickRecharge'");
    target.llDashDataCard = Utils.castView(view, R.id.llDashDataCard, "field 'llDashDataCard'", LinearLayout.class);
    llDashDataCardClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    // Adding a tile requires five edits kept in step: the fragment field, the layout id, a block
    // like this one, a field-nulling line in unbind(), and a listener-removal pair in unbind().
    view = Utils.findRequiredView(source, R.id.llDashSpecialRecharge, "field 'llDashSpecialRecharge' and method 'OnClickRecharge'");
    target.llDashSpecialRecharge = Utils.castView(view, R.id.llDashSpecialRecharge, "field 'llDashSpecialRecharge'", LinearLayout.class);
    llDashSpecialRechargeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashBBPS, "field 'llDashBBPS' and method 'OnClickRecharge'");
    target.llDashBBPS = Utils.castView(view, R.id.llDashBBPS, "field 'llDashBBPS'", LinearLayout.class);
    llDashBBPSClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashBBPSWebView, "field 'llDashBBPSWebView' and method 'OnClickRecharge'");
    target.llDashBBPSWebView = Utils.castView(view, R.id.llDashBBPSWebView, "field 'llDashBBPSWebView'", LinearLayout.class);
    llDashBBPSWebViewClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    // Booking tiles use the same OnClickRecharge route as the recharge tiles. Nothing in this
    // class separates them beyond the view passed to the handler.
    view = Utils.findRequiredView(source, R.id.llDashBusBooking, "field 'llDashBusBooking' and method 'OnClickRecharge'");
    target.llDashBusBooking = Utils.castView(view, R.id.llDashBusBooking, "field 'llDashBusBooking'", LinearLayout.class);
    llDashBusBookingClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashHotelBooking, "field 'llDashHotelBooking' and method 'OnClickRecharge'");
    target.llDashHotelBooking = Utils.castView(view, R.id.llDashHotelBooking, "field 'llDashHotelBooking'", LinearLayout.class);
    llDashHotelBookingClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashFlightBooking, "field 'llDashFlightBooking' and method 'OnClickRecharge'");
    target.llDashFlightBooking = Utils.castView(view, R.id.llDashFlightBooking, "field 'llDashFlightBooking'", LinearLayout.class);
    llDashFlightBookingClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashIRCTC, "field 'llDashIRCTC' and method 'OnClickRecharge'");
    target.llDashIRCTC = Utils.castView(view, R.id.llDashIRCTC, "field 'llDashIRCTC'", LinearLayout.class);
    llDashIRCTCClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    // Same pattern. The id, the cast target and the saved reference must all name the same view,
    // or unbind() would detach the wrong listener.
    view = Utils.findRequiredView(source, R.id.llDashDMTYesBank, "field 'llDashDMTYesBank' and method 'OnClickRecharge'");
    target.llDashDMTYesBank = Utils.castView(view, R.id.llDashDMTYesBank, "field 'llDashDMTYesBank'", LinearLayout.class);
    llDashDMTYesBankClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashAEPSICICI, "field 'llDashAEPSICICI' and method 'OnClickRecharge'");
    target.llDashAEPSICICI = Utils.castView(view, R.id.llDashAEPSICICI, "field 'llDashAEPSICICI'", LinearLayout.class);
    llDashAEPSICICIClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashAEPSYesBank, "field 'llDashAEPSYesBank' and method 'OnClickRecharge'");
    target.llDashAEPSYesBank = Utils.castView(view, R.id.llDashAEPSYesBank, "field 'llDashAEPSYesBank'", LinearLayout.class);
    llDashAEPSYesBankClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashMATM, "field 'llDashMATM' and method 'OnClickRecharge'");
    target.llDashMATM = Utils.castView(view, R.id.llDashMATM, "field 'llDashMATM'", LinearLayout.class);
    llDashMATMClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashYBMATM, "field 'llDashYBMATM' and method 'OnClickRecharge'");
    target.llDashYBMATM = Utils.castView(view, R.id.llDashYBMATM, "field 'llDashYBMATM'", LinearLayout.class);
    llDashYBMATMClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    // Same pattern for the balance-transfer tile, still routed to OnClickRecharge.
    view = Utils.findRequiredView(source, R.id.llDashBalTransfer, "field 'llDashBalTransfer' and method 'OnClickRecharge'");
    target.llDashBalTransfer = Utils.castView(view, R.id.llDashBalTransfer, "field 'llDashBalTransfer'", LinearLayout.class);
    llDashBalTransferClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashAirtelCMS, "field 'llDashAirtelCMS' and method 'OnClickRecharge'");
    target.llDashAirtelCMS = Utils.castView(view, R.id.llDashAirtelCMS, "field 'llDashAirtelCMS'", LinearLayout.class);
    llDashAirtelCMSClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashCreditCardBill, "field 'llDashCreditCardBill' and method 'OnClickRecharge'");
    target.llDashCreditCardBill = Utils.castView(view, R.id.llDashCreditCardBill, "field 'llDashCreditCardBill'", LinearLayout.class);
    llDashCreditCardBillClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashCMSUber, "field 'llDashCMSUber' and method 'OnClickRecharge'");
    target.llDashCMSUber = Utils.castView(view, R.id.llDashCMSUber, "field 'llDashCMSUber'", LinearLayout.class);
    llDashCMSUberClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    // This field name lacks the "Dash" prefix used by its neighbours. The id, the fragment field
    // and the ...Clickable field are all written exactly as shown, so renaming one means renaming
    // all of them.
    view = Utils.findRequiredView(source, R.id.llAadharPay, "field 'llAadharPay' and method 'OnClickRecharge'");
    target.llAadharPay = Utils.castView(view, R.id.llAadharPay, "field 'llAadharPay'", LinearLayout.class);
    llAadharPayClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashBillPay, "field 'llDashBillPay' and method 'OnClickRecharge'");
    target.llDashBillPay = Utils.castView(view, R.id.llDashBillPay, "field 'llDashBillPay'", LinearLayout.class);
    llDashBillPayClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llEPanCard, "field 'llEPanCard' and method 'OnClickRecharge'");
    target.llEPanCard = Utils.castView(view, R.id.llEPanCard, "field 'llEPanCard'", LinearLayout.class);
    llEPanCardClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashYBSORDMT, "field 'llDashYBSORDMT' and method 'OnClickRecharge'");
    target.llDashYBSORDMT = Utils.castView(view, R.id.llDashYBSORDMT, "field 'llDashYBSORDMT'", LinearLayout.class);
    llDashYBSORDMTClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    // Same pattern; each block runs in order, so an earlier missing id stops binding before this
    // view is reached.
    view = Utils.findRequiredView(source, R.id.llDashNSDLKioskBanking, "field 'llDashNSDLKioskBanking' and method 'OnClickRecharge'");
    target.llDashNSDLKioskBanking = Utils.castView(view, R.id.llDashNSDLKioskBanking, "field 'llDashNSDLKioskBanking'", LinearLayout.class);
    llDashNSDLKioskBankingClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashMATMISU, "field 'llDashMATMISU' and method 'OnClickRecharge'");
    target.llDashMATMISU = Utils.castView(view, R.id.llDashMATMISU, "field 'llDashMATMISU'", LinearLayout.class);
    llDashMATMISUClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    // Last tile wired to OnClickRecharge before the limit controls.
    view = Utils.findRequiredView(source, R.id.llDashFingPayMATM, "field 'llDashFingPayMATM' and method 'OnClickRecharge'");
    target.llDashFingPayMATM = Utils.castView(view, R.id.llDashFingPayMATM, "field 'llDashFingPayMATM'", LinearLayout.class);
    llDashFingPayMATMClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    // Here the handler takes no argument: OnClickRefreshLimit is called without the tapped view,
    // unlike the tile handler.
    view = Utils.findRequiredView(source, R.id.llRefreshLimitContainer, "field 'llRefreshLimitContainer' and method 'OnClickRefreshLimit'");
    target.llRefreshLimitContainer = Utils.castView(view, R.id.llRefreshLimitContainer, "field 'llRefreshLimitContainer'", LinearLayout.class);
    llRefreshLimitContainerClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRefreshLimit();
      }
    });
    // The add-limit container is routed to OnClickRecharge, not a dedicated method. That handler
    // therefore receives this view as well as the dashboard tiles.
    view = Utils.findRequiredView(source, R.id.llAddLimitContainer, "field 'llAddLimitContainer' and method 'OnClickRecharge'");
    target.llAddLimitContainer = Utils.castView(view, R.id.llAddLimitContainer, "field 'llAddLimitContainer'", LinearLayout.class);
    llAddLimitContainerClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRecharge(p0);
      }
    });
    // The three text views here only receive fields. With no listener, they get no private
    // reference and are only nulled in unbind().
    target.tvLastSyncTimeShow = Utils.findRequiredViewAsType(source, R.id.tvLastSyncTimeShow, "field 'tvLastSyncTimeShow'", AppCompatTextView.class);
    target.tvAddLimitAmt = Utils.findRequiredViewAsType(source, R.id.tvAddLimitAmt, "field 'tvAddLimitAmt'", AppCompatTextView.class);
    target.tvMsgBasedOnTime = Utils.findRequiredViewAsType(source, R.id.tvMsgBasedOnTime, "field 'tvMsgBasedOnTime'", AppCompatTextView.class);
    // Cast as RelativeLayout, unlike the LinearLayout tiles. Its handler is called without the
    // view.
    view = Utils.findRequiredView(source, R.id.relProfileContainer, "field 'relProfileContainer' and method 'OnClickProfileContainer'");
    target.relProfileContainer = Utils.castView(view, R.id.relProfileContainer, "field 'relProfileContainer'", RelativeLayout.class);
    relProfileContainerClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickProfileContainer();
      }
    });
    // RoundedImageView comes from a third-party library; the layout must use that class or the
    // typed lookup fails.
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", RoundedImageView.class);
    target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tvAgentName, "field 'tvAgentName'", AppCompatTextView.class);
    // A text view that is also clickable. It is both a fragment field and a saved reference with a
    // no-argument handler.
    view = Utils.findRequiredView(source, R.id.tvDashUpdateKYC, "field 'tvDashUpdateKYC' and method 'OnClickDashUpdateKYC'");
    target.tvDashUpdateKYC = Utils.castView(view, R.id.tvDashUpdateKYC, "field 'tvDashUpdateKYC'", AppCompatTextView.class);
    tvDashUpdateKYCClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickDashUpdateKYC();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared at once while the fragment's fields are
    // still reachable through the copy.
    DashBoardAgentFragmentNew target = this.target;
    // Guards against a second unbind(). With this.target already null, the Clickable fields would
    // also be null and the listener removal below would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so even if a later step throws, a retry hits the guard above
    // instead of repeating the partial teardown.
    this.target = null;

    // Nulls every view field on the fragment. After this, any fragment code that reads these
    // fields sees null rather than a detached view.
    target.carouselView = null;
    target.cardViewBannerContainer = null;
    target.tvDashDistance = null;
    target.llDashRecharge = null;
    target.llDashDTH = null;
    target.llDashDataCard = null;
    target.llDashSpecialRecharge = null;
    target.llDashBBPS = null;
    target.llDashBBPSWebView = null;
    target.llDashBusBooking = null;
    target.llDashHotelBooking = null;
    target.llDashFlightBooking = null;
    target.llDashIRCTC = null;
    target.llDashDMTYesBank = null;
    target.llDashAEPSICICI = null;
    target.llDashAEPSYesBank = null;
    target.llDashMATM = null;
    target.llDashYBMATM = null;
    target.llDashBalTransfer = null;
    target.llDashAirtelCMS = null;
    target.llDashCreditCardBill = null;
    target.llDashCMSUber = null;
    target.llAadharPay = null;
    target.llDashBillPay = null;
    target.llEPanCard = null;
    target.llDashYBSORDMT = null;
    target.llDashNSDLKioskBanking = null;
    target.llDashMATMISU = null;
    target.llDashFingPayMATM = null;
    target.llRefreshLimitContainer = null;
    target.llAddLimitContainer = null;
    target.tvLastSyncTimeShow = null;
    target.tvAddLimitAmt = null;
    target.tvMsgBasedOnTime = null;
    target.relProfileContainer = null;
    target.ivProfilePic = null;
    target.tvAgentName = null;
    target.tvDashUpdateKYC = null;

    // Listeners are removed through the saved references because the fragment's fields were nulled
    // above. Each anonymous listener captures the fragment, so removing it stops the view tree
    // from holding the fragment.
    llDashRechargeClickable.setOnClickListener(null);
    // Dropping the reference after removal keeps this binding object from holding views once
    // unbound.
    llDashRechargeClickable = null;
    llDashDTHClickable.setOnClickListener(null);
    llDashDTHClickable = null;
    llDashDataCardClickable.setOnClickListener(null);
    llDashDataCardClickable = null;
    llDashSpecialRechargeClickable.setOnClickListener(null);
    llDashSpecialRechargeClickable = null;
    llDashBBPSClickable.setOnClickListener(null);
    llDashBBPSClickable = null;
    llDashBBPSWebViewClickable.setOnClickListener(null);
    llDashBBPSWebViewClickable = null;
    llDashBusBookingClickable.setOnClickListener(null);
    llDashBusBookingClickable = null;
    llDashHotelBookingClickable.setOnClickListener(null);
    llDashHotelBookingClickable = null;
    llDashFlightBookingClickable.setOnClickListener(null);
    llDashFlightBookingClickable = null;
    llDashIRCTCClickable.setOnClickListener(null);
    llDashIRCTCClickable = null;
    llDashDMTYesBankClickable.setOnClickListener(null);
    llDashDMTYesBankClickable = null;
    llDashAEPSICICIClickable.setOnClickListener(null);
    llDashAEPSICICIClickable = null;
    llDashAEPSYesBankClickable.setOnClickListener(null);
    llDashAEPSYesBankClickable = null;
    llDashMATMClickable.setOnClickListener(null);
    llDashMATMClickable = null;
    llDashYBMATMClickable.setOnClickListener(null);
    llDashYBMATMClickable = null;
    llDashBalTransferClickable.setOnClickListener(null);
    llDashBalTransferClickable = null;
    llDashAirtelCMSClickable.setOnClickListener(null);
    llDashAirtelCMSClickable = null;
    llDashCreditCardBillClickable.setOnClickListener(null);
    llDashCreditCardBillClickable = null;
    llDashCMSUberClickable.setOnClickListener(null);
    llDashCMSUberClickable = null;
    llAadharPayClickable.setOnClickListener(null);
    llAadharPayClickable = null;
    llDashBillPayClickable.setOnClickListener(null);
    llDashBillPayClickable = null;
    llEPanCardClickable.setOnClickListener(null);
    llEPanCardClickable = null;
    llDashYBSORDMTClickable.setOnClickListener(null);
    llDashYBSORDMTClickable = null;
    llDashNSDLKioskBankingClickable.setOnClickListener(null);
    llDashNSDLKioskBankingClickable = null;
    llDashMATMISUClickable.setOnClickListener(null);
    llDashMATMISUClickable = null;
    llDashFingPayMATMClickable.setOnClickListener(null);
    llDashFingPayMATMClickable = null;
    // The refresh-limit listener is removed the same way, even though it forwards to a different
    // handler.
    llRefreshLimitContainerClickable.setOnClickListener(null);
    llRefreshLimitContainerClickable = null;
    llAddLimitContainerClickable.setOnClickListener(null);
    llAddLimitContainerClickable = null;
    // Each Clickable field is used exactly once here; the order of removals has no effect because
    // they are independent.
    relProfileContainerClickable.setOnClickListener(null);
    relProfileContainerClickable = null;
    // Final removal. After this line, no field of this object or the fragment still refers to any
    // view from source.
    tvDashUpdateKYCClickable.setOnClickListener(null);
    tvDashUpdateKYCClickable = null;
  }
}
