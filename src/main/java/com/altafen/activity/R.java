package com.altafen.activity;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int alpha=0x7f040000;
        public static final int fade_in=0x7f040001;
        public static final int slide_from_left=0x7f040002;
        public static final int slide_from_right=0x7f040003;
    }
    public static final class attr {
        /** <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tbody>
<tr><td><code>none</code></td><td>0</td><td></td></tr>
<tr><td><code>normal</code></td><td>1</td><td></td></tr>
<tr><td><code>satellite</code></td><td>2</td><td></td></tr>
<tr><td><code>terrain</code></td><td>3</td><td></td></tr>
<tr><td><code>hybrid</code></td><td>4</td><td></td></tr>
</tbody>
</table>
         */
        public static final int mapType=0x7f010000;
        /** Specifies how the bearing of the map should be adjusted for this camera position.
          Corresponds to GoogleMapOptions#camera(CameraPosition) GoogleMapOptions.camera(CameraPosition)} and
          GoogleMap.CameraChangeListener.
          @see com.google.android.gms.maps.model.CameraPosition#bearing
          
          <p>Must be a floating point value, such as "<code>1.2</code>".
          */
        public static final int cameraBearing=0x7f010001;
        /** Specifies the target/center of the map for this camera position. Corresponds to
          GoogleMapOptions#camera(CameraPosition) GoogleMapOptions.camera(CameraPosition)} and
          GoogleMap.CameraChangeListener.
          @see com.google.android.gms.maps.model.CameraPosition#target
          
          <p>Must be a floating point value, such as "<code>1.2</code>".
          */
        public static final int cameraTargetLat=0x7f010002;
        /** 
          <p>Must be a floating point value, such as "<code>1.2</code>".
          @see #cameraTargetLat
          */
        public static final int cameraTargetLng=0x7f010003;
        /** Specifies the angle of the map from the viewing plane for this camera position.
          Corresponds to GoogleMapOptions#camera(CameraPosition) GoogleMapOptions.camera(CameraPosition)} and
          GoogleMap.CameraChangeListener.
          @see com.google.android.gms.maps.model.CameraPosition#tilt
          
          <p>Must be a floating point value, such as "<code>1.2</code>".
          */
        public static final int cameraTilt=0x7f010004;
        /** Specifies the zoom for this camera position. Corresponds to
          GoogleMapOptions#camera(CameraPosition) GoogleMapOptions.camera(CameraPosition)} and
          GoogleMap.CameraChangeListener.
          @see com.google.android.gms.maps.model.CameraPosition#zoom
          
          <p>Must be a floating point value, such as "<code>1.2</code>".
          */
        public static final int cameraZoom=0x7f010005;
        /** Specifies if compass should be enabled in the map.
          @see com.google.android.gms.maps.UiSettings#setCompassEnabled(boolean)
          */
        public static final int uiCompass=0x7f010006;
        /** Specifies if rotate gestures are enabled for the map.
          @see com.google.android.gms.maps.UiSettings#setRotateGesturesEnabled(boolean)
          */
        public static final int uiRotateGestures=0x7f010007;
        /** Specifies if scroll/pan gestures are enabled for the map.
          @see com.google.android.gms.maps.UiSettings#setScrollGesturesEnabled(boolean)
          */
        public static final int uiScrollGestures=0x7f010008;
        /** Specifies if tilt gestures are enabled for the map.
          @see com.google.android.gms.maps.UiSettings#setTiltGesturesEnabled(boolean)
          */
        public static final int uiTiltGestures=0x7f010009;
        /** Specifies if zoom controls are enabled in the map.
          @see com.google.android.gms.maps.UiSettings#setZoomControlsEnabled(boolean)
          */
        public static final int uiZoomControls=0x7f01000a;
        /** Specifies if zoom gestures are enabled for the map.
          @see com.google.android.gms.maps.UiSettings#setZoomGesturesEnabled(boolean)
          */
        public static final int uiZoomGestures=0x7f01000b;
        /** Turns on using the view lifecycle for a fragment. See
          MapFragment for more information.
          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          */
        public static final int useViewLifecycle=0x7f01000c;
        /** When the fragment's view is overlaying other views, such as a SurfaceView, we
          set zOrderOnTop to force the map to be on top.
          
          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          */
        public static final int zOrderOnTop=0x7f01000d;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f050009;
        public static final int common_signin_btn_dark_text_default=0x7f050000;
        public static final int common_signin_btn_dark_text_disabled=0x7f050002;
        public static final int common_signin_btn_dark_text_focused=0x7f050003;
        public static final int common_signin_btn_dark_text_pressed=0x7f050001;
        public static final int common_signin_btn_default_background=0x7f050008;
        public static final int common_signin_btn_light_text_default=0x7f050004;
        public static final int common_signin_btn_light_text_disabled=0x7f050006;
        public static final int common_signin_btn_light_text_focused=0x7f050007;
        public static final int common_signin_btn_light_text_pressed=0x7f050005;
        public static final int common_signin_btn_text_dark=0x7f05000a;
        public static final int common_signin_btn_text_light=0x7f05000b;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int common_signin_btn_icon_dark=0x7f020001;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020002;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020003;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020004;
        public static final int common_signin_btn_icon_disabled_light=0x7f020005;
        public static final int common_signin_btn_icon_focus_dark=0x7f020006;
        public static final int common_signin_btn_icon_focus_light=0x7f020007;
        public static final int common_signin_btn_icon_light=0x7f020008;
        public static final int common_signin_btn_icon_normal_dark=0x7f020009;
        public static final int common_signin_btn_icon_normal_light=0x7f02000a;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02000b;
        public static final int common_signin_btn_icon_pressed_light=0x7f02000c;
        public static final int common_signin_btn_text_dark=0x7f02000d;
        public static final int common_signin_btn_text_disabled_dark=0x7f02000e;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02000f;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020010;
        public static final int common_signin_btn_text_disabled_light=0x7f020011;
        public static final int common_signin_btn_text_focus_dark=0x7f020012;
        public static final int common_signin_btn_text_focus_light=0x7f020013;
        public static final int common_signin_btn_text_light=0x7f020014;
        public static final int common_signin_btn_text_normal_dark=0x7f020015;
        public static final int common_signin_btn_text_normal_light=0x7f020016;
        public static final int common_signin_btn_text_pressed_dark=0x7f020017;
        public static final int common_signin_btn_text_pressed_light=0x7f020018;
        public static final int ic_bus_predictions=0x7f020019;
        public static final int ic_bus_schedules=0x7f02001a;
        public static final int ic_facebook_like=0x7f02001b;
        public static final int ic_fav_stop=0x7f02001c;
        public static final int ic_launcher=0x7f02001d;
        public static final int ic_menu_fav_stop=0x7f02001e;
        public static final int ic_menu_remove_stop=0x7f02001f;
        public static final int ic_nearby_stops=0x7f020020;
        public static final int ic_plusone_medium_off_client=0x7f020021;
        public static final int ic_plusone_small_off_client=0x7f020022;
        public static final int ic_plusone_standard_off_client=0x7f020023;
        public static final int ic_plusone_tall_off_client=0x7f020024;
        public static final int ic_quick_tips=0x7f020025;
        public static final int ic_rate_us=0x7f020026;
        public static final int ic_saved_schedules=0x7f020027;
        public static final int ic_share_it=0x7f020028;
        public static final int ic_stop_number=0x7f020029;
        public static final int rounded_button=0x7f02002a;
        public static final int rounded_button_background=0x7f02002b;
        public static final int rounded_corner_listview=0x7f02002c;
        public static final int ttcorange=0x7f02002d;
    }
    public static final class id {
        public static final int Route_Name=0x7f06002d;
        public static final int SaveScheduleScrollView01=0x7f060029;
        public static final int SaveScheduleTextView01=0x7f060028;
        public static final int ScrollView01=0x7f060009;
        public static final int Time_TextView=0x7f06002c;
        public static final int btnRefresh=0x7f060030;
        public static final int bus_scheduleByName_table_layout=0x7f06002a;
        public static final int bus_schedule_btn=0x7f060018;
        public static final int bus_schedule_table_layout=0x7f060005;
        public static final int bus_time_table_layout=0x7f06000a;
        public static final int facebook_btn=0x7f06001d;
        public static final int fav_stop_btn=0x7f060016;
        public static final int filterText=0x7f060022;
        public static final int find_next_bus=0x7f060010;
        public static final int find_stop_btn=0x7f060014;
        public static final int horizontalScroll=0x7f06000c;
        public static final int hybrid=0x7f060004;
        public static final int launcher_table_layout=0x7f060012;
        public static final int launcher_table_row1=0x7f060013;
        public static final int launcher_table_row2=0x7f060017;
        public static final int launcher_table_row3=0x7f06001b;
        public static final int listview=0x7f06001f;
        public static final int map=0x7f06002f;
        public static final int mapviewlayout=0x7f06002e;
        public static final int nearby_stop_row=0x7f060020;
        public static final int nearby_stops_btn=0x7f06001a;
        public static final int nextbus_prediction_table_layout=0x7f060011;
        public static final int nextbus_table_layout=0x7f06000e;
        public static final int none=0x7f060000;
        public static final int normal=0x7f060001;
        public static final int quick_tips_btn=0x7f06001c;
        public static final int rate_us_btn=0x7f06001e;
        public static final int routeDirectionBtn=0x7f060025;
        public static final int routeFilterLinearLayout=0x7f06000d;
        public static final int routeListBtn=0x7f060024;
        public static final int route_prediction_table_layout=0x7f060027;
        public static final int routeinfo_table_layout=0x7f060023;
        public static final int satellite=0x7f060002;
        public static final int saved_schedule_btn=0x7f060019;
        public static final int scheduleDirectionBtn=0x7f060007;
        public static final int scheduleListBtn=0x7f060006;
        public static final int scheduleStopListBtn=0x7f060008;
        public static final int stopListBtn=0x7f060026;
        public static final int stop_name=0x7f06000f;
        public static final int stop_number_btn=0x7f060015;
        public static final int stop_save_remove_menu_item=0x7f060031;
        public static final int terrain=0x7f060003;
        public static final int text2=0x7f06002b;
        public static final int textview=0x7f06000b;
        public static final int tips=0x7f060021;
    }
    public static final class layout {
        public static final int bus_schedule_layout=0x7f030000;
        public static final int fav_stop_list_layout=0x7f030001;
        public static final int fav_stops_layout=0x7f030002;
        public static final int find_nextbus_layout=0x7f030003;
        public static final int launcher_layout=0x7f030004;
        public static final int list_view_popup_dialog=0x7f030005;
        public static final int multiline_spinner_dropdown_item=0x7f030006;
        public static final int nearby_stops_custom_row_view=0x7f030007;
        public static final int nearby_stops_layout=0x7f030008;
        public static final int quicktips_layout=0x7f030009;
        public static final int rounded_button=0x7f03000a;
        public static final int route_info_dialog=0x7f03000b;
        public static final int route_info_dialog_layout=0x7f03000c;
        public static final int route_info_layout=0x7f03000d;
        public static final int saved_schedule_layout=0x7f03000e;
        public static final int saved_stops_custom_row_view=0x7f03000f;
        public static final int saved_stops_layout=0x7f030010;
        public static final int stop_info_layout=0x7f030011;
        public static final int vehicle_locations_layout=0x7f030012;
    }
    public static final class menu {
        public static final int menu=0x7f090000;
    }
    public static final class string {
        /** Title of the Fav stop Layout Activity
         */
        public static final int activity_title_favourite_stops=0x7f070031;
        public static final int activity_title_map_view=0x7f070032;
        public static final int activity_title_nearby_stops=0x7f070036;
        public static final int activity_title_quick_tips=0x7f070035;
        /** Title of the Launcher Layout Activity
         */
        public static final int activity_title_quick_track=0x7f070030;
        public static final int activity_title_saved_schedules=0x7f070034;
        public static final int activity_title_schedules=0x7f070033;
        /** Title of the Nextbus Prediction Layout Activity
         */
        public static final int activity_title_track_bus=0x7f07002f;
        public static final int app_name=0x7f07001c;
        public static final int auth_client_needs_enabling_title=0x7f070014;
        public static final int auth_client_needs_installation_title=0x7f070015;
        public static final int auth_client_needs_update_title=0x7f070016;
        public static final int auth_client_play_services_err_notification_msg=0x7f070017;
        public static final int auth_client_requested_by_msg=0x7f070018;
        public static final int auth_client_using_bad_version_title=0x7f070013;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070004;
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070001;
        public static final int common_google_play_services_install_text_tablet=0x7f070002;
        public static final int common_google_play_services_install_title=0x7f070000;
        public static final int common_google_play_services_invalid_account_text=0x7f07000c;
        public static final int common_google_play_services_invalid_account_title=0x7f07000b;
        public static final int common_google_play_services_network_error_text=0x7f07000a;
        public static final int common_google_play_services_network_error_title=0x7f070009;
        public static final int common_google_play_services_unknown_issue=0x7f07000d;
        public static final int common_google_play_services_unsupported_text=0x7f07000f;
        public static final int common_google_play_services_unsupported_title=0x7f07000e;
        public static final int common_google_play_services_update_button=0x7f070010;
        public static final int common_google_play_services_update_text=0x7f070008;
        public static final int common_google_play_services_update_title=0x7f070007;
        public static final int common_signin_button_text=0x7f070011;
        public static final int common_signin_button_text_long=0x7f070012;
        public static final int direction_select_txt=0x7f07001f;
        public static final int fav_stop_menu_item=0x7f070024;
        public static final int fav_stop_remove_success=0x7f070027;
        public static final int fav_stop_save_success=0x7f070026;
        public static final int find_btn_txt=0x7f07001d;
        public static final int hello=0x7f07001b;
        public static final int insert_stop_number=0x7f070029;
        public static final int recent_stops=0x7f070022;
        public static final int refresh_btn=0x7f070023;
        public static final int remove_all=0x7f07002e;
        public static final int remove_schedule_menu_item=0x7f07002b;
        public static final int remove_schedule_success=0x7f07002d;
        public static final int remove_stop_menu_item=0x7f070025;
        public static final int route_select_txt=0x7f070020;
        public static final int save_schedule_menu_item=0x7f07002a;
        public static final int save_schedule_success=0x7f07002c;
        public static final int select_stop=0x7f070028;
        public static final int stop_number=0x7f07001e;
        public static final int stop_select_txt=0x7f070021;
        public static final int ttc=0x7f07001a;
        public static final int xml_feed_url=0x7f070019;
        public static final int unable_to_find_nearby_stops=0x7f070037;
    }
    public static final class style {
        public static final int LauncherButton=0x7f080001;
        public static final int TTCButton=0x7f080000;
    }
    public static final class styleable {
        /** Attributes that can be used with a MapFragment.
        <p>Includes the following attributes:</p>
        <table>
        <colgroup align="left" />
        <colgroup align="left" />
        <tbody>
        <tr><td><code>{@link #MapAttrs_mapType com.altafen.activity:mapType}</code></td><td></td></tr>
        <tr><td><code>{@link #MapAttrs_cameraBearing com.altafen.activity:cameraBearing}</code></td><td></td></tr>
        <tr><td><code>{@link #MapAttrs_cameraTargetLat com.altafen.activity:cameraTargetLat}</code></td><td></td></tr>
        <tr><td><code>{@link #MapAttrs_cameraTargetLng com.altafen.activity:cameraTargetLng}</code></td><td></td></tr>
        <tr><td><code>{@link #MapAttrs_cameraTilt com.altafen.activity:cameraTilt}</code></td><td></td></tr>
        <tr><td><code>{@link #MapAttrs_cameraZoom com.altafen.activity:cameraZoom}</code></td><td></td></tr>
        <tr><td><code>{@link #MapAttrs_uiCompass com.altafen.activity:uiCompass}</code></td><td></td></tr>
        <tr><td><code>{@link #MapAttrs_uiRotateGestures com.altafen.activity:uiRotateGestures}</code></td><td></td></tr>
        <tr><td><code>{@link #MapAttrs_uiScrollGestures com.altafen.activity:uiScrollGestures}</code></td><td></td></tr>
        <tr><td><code>{@link #MapAttrs_uiTiltGestures com.altafen.activity:uiTiltGestures}</code></td><td></td></tr>
        <tr><td><code>{@link #MapAttrs_uiZoomControls com.altafen.activity:uiZoomControls}</code></td><td></td></tr>
        <tr><td><code>{@link #MapAttrs_uiZoomGestures com.altafen.activity:uiZoomGestures}</code></td><td></td></tr>
        <tr><td><code>{@link #MapAttrs_useViewLifecycle com.altafen.activity:useViewLifecycle}</code></td><td></td></tr>
        <tr><td><code>{@link #MapAttrs_zOrderOnTop com.altafen.activity:zOrderOnTop}</code></td><td></td></tr>
        </table>
        @see #MapAttrs_mapType
        @see #MapAttrs_cameraBearing
        @see #MapAttrs_cameraTargetLat
        @see #MapAttrs_cameraTargetLng
        @see #MapAttrs_cameraTilt
        @see #MapAttrs_cameraZoom
        @see #MapAttrs_uiCompass
        @see #MapAttrs_uiRotateGestures
        @see #MapAttrs_uiScrollGestures
        @see #MapAttrs_uiTiltGestures
        @see #MapAttrs_uiZoomControls
        @see #MapAttrs_uiZoomGestures
        @see #MapAttrs_useViewLifecycle
        @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link com.altafen.activity.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.
          
          
          <p>Must be a floating point value, such as "<code>1.2</code>".
          @attr name com.altafen.activity:cameraBearing
          */
        public static final int MapAttrs_cameraBearing = 1;
        /**
          <p>This symbol is the offset where the {@link com.altafen.activity.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.
          
          
          <p>Must be a floating point value, such as "<code>1.2</code>".
          @attr name com.altafen.activity:cameraTargetLat
          */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
          <p>This symbol is the offset where the {@link com.altafen.activity.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.
          
          
          <p>Must be a floating point value, such as "<code>1.2</code>".
          @attr name com.altafen.activity:cameraTargetLng
          */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
          <p>This symbol is the offset where the {@link com.altafen.activity.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.
          
          
          <p>Must be a floating point value, such as "<code>1.2</code>".
          @attr name com.altafen.activity:cameraTilt
          */
        public static final int MapAttrs_cameraTilt = 4;
        /**
          <p>This symbol is the offset where the {@link com.altafen.activity.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.
          
          
          <p>Must be a floating point value, such as "<code>1.2</code>".
          @attr name com.altafen.activity:cameraZoom
          */
        public static final int MapAttrs_cameraZoom = 5;
        /**
          <p>This symbol is the offset where the {@link com.altafen.activity.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.
          
          
          <p>Must be one of the following constant values.</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <colgroup align="left" />
          <tbody>
          <tr><td><code>none</code></td><td>0</td><td></td></tr>
          <tr><td><code>normal</code></td><td>1</td><td></td></tr>
          <tr><td><code>satellite</code></td><td>2</td><td></td></tr>
          <tr><td><code>terrain</code></td><td>3</td><td></td></tr>
          <tr><td><code>hybrid</code></td><td>4</td><td></td></tr>
          </tbody>
          </table>
          @attr name com.altafen.activity:mapType
          */
        public static final int MapAttrs_mapType = 0;
        /**
          <p>This symbol is the offset where the {@link com.altafen.activity.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.
          
          
          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name com.altafen.activity:uiCompass
          */
        public static final int MapAttrs_uiCompass = 6;
        /**
          <p>This symbol is the offset where the {@link com.altafen.activity.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          
          
          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name com.altafen.activity:uiRotateGestures
          */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
          <p>This symbol is the offset where the {@link com.altafen.activity.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          
          
          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name com.altafen.activity:uiScrollGestures
          */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
          <p>This symbol is the offset where the {@link com.altafen.activity.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          
          
          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name com.altafen.activity:uiTiltGestures
          */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
          <p>This symbol is the offset where the {@link com.altafen.activity.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.
          
          
          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name com.altafen.activity:uiZoomControls
          */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
          <p>This symbol is the offset where the {@link com.altafen.activity.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          
          
          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name com.altafen.activity:uiZoomGestures
          */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
          <p>This symbol is the offset where the {@link com.altafen.activity.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.
          
          
          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name com.altafen.activity:useViewLifecycle
          */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
          <p>This symbol is the offset where the {@link com.altafen.activity.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.
          
          
          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name com.altafen.activity:zOrderOnTop
          */
        public static final int MapAttrs_zOrderOnTop = 13;
    };
}
