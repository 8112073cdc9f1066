/*
 * Wires the place-detail screen's views into the activity. bind looks up each view by id in source
 * through the finder and casts it into the matching target field. For three of these views it also
 * attaches a debounced listener that forwards clicks to target.onClick. unbind later clears the
 * same fields to null, so it only makes sense after bind, and it leaves the listeners attached to
 * the views.
 */
package com.ixterex.WeFlexApp.ui;

import android.view.View;

import com.ixterex.WeFlexApp.R;

public class PlaceDetailActivity$$ViewBinder<T extends com.ixterex.WeFlexApp.ui.PlaceDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup, so each listener has to be attached
   * straight after its own lookup, before view is reassigned. The description string passed with
   * each call names the field or method the view is needed for, and castView repeats it for the
   * cast.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cb_banner, "field 'cbBanner'");
    target.cbBanner = finder.castView(view, R.id.cb_banner, "field 'cbBanner'");
    view = (View) finder.findRequiredView(source, R.id.tv_place_name, "field 'mPlaceNameTv'");
    target.mPlaceNameTv = finder.castView(view, R.id.tv_place_name, "field 'mPlaceNameTv'");
    // This lookup takes a numeric id instead of an R constant. The view found is stored in
    // mPlacePhoneTv and also gets a click listener.
    view = (View) finder.findRequiredView(source, 2131493127, "field 'mPlacePhoneTv' and method 'onClick'");
    target.mPlacePhoneTv = finder.castView(view, 2131493127, "field 'mPlacePhoneTv'");
    // DebouncingOnClickListener calls doClick and ignores taps that arrive before its reset is
    // posted back to the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.btn_map, "field 'mLocationBtn'");
    target.mLocationBtn = finder.castView(view, R.id.btn_map, "field 'mLocationBtn'");
    view = (View) finder.findRequiredView(source, 2131493051, "field 'mMapSdv' and method 'onClick'");
    target.mMapSdv = finder.castView(view, 2131493051, "field 'mMapSdv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.gv_coach, "field 'mCoachGv'");
    target.mCoachGv = finder.castView(view, R.id.gv_coach, "field 'mCoachGv'");
    view = (View) finder.findRequiredView(source, R.id.tv_amenity_changing_room, "field 'mAmenityChangingRoomTv'");
    target.mAmenityChangingRoomTv = finder.castView(view, R.id.tv_amenity_changing_room, "field 'mAmenityChangingRoomTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_amenity_parking, "field 'mAmenityParkingTv'");
    target.mAmenityParkingTv = finder.castView(view, R.id.tv_amenity_parking, "field 'mAmenityParkingTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_amenity_shower, "field 'mAmenityShowerTv'");
    target.mAmenityShowerTv = finder.castView(view, R.id.tv_amenity_shower, "field 'mAmenityShowerTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_amenity_toilet, "field 'mAmenityToiletTv'");
    target.mAmenityToiletTv = finder.castView(view, R.id.tv_amenity_toilet, "field 'mAmenityToiletTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_amenity_wifi, "field 'mAmenityWifiTv'");
    target.mAmenityWifiTv = finder.castView(view, R.id.tv_amenity_wifi, "field 'mAmenityWifiTv'");
    // This view is looked up only to receive a click listener; no field is assigned, so unbind has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, 2131492995, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls all eleven fields that bind assigned, so the activity stops holding references to those
   * views.
   */
  @Override public void unbind(T target) {
    target.cbBanner = null;
    target.mPlaceNameTv = null;
    target.mPlacePhoneTv = null;
    target.mLocationBtn = null;
    target.mMapSdv = null;
    target.mCoachGv = null;
    target.mAmenityChangingRoomTv = null;
    target.mAmenityParkingTv = null;
    target.mAmenityShowerTv = null;
    target.mAmenityToiletTv = null;
    target.mAmenityWifiTv = null;
  }
}
