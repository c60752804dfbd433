/*
 * Links layout ids, root-view tag strings and binding objects for a fixed set of layouts, and
 * turns small integer ids into key names. The single-view getDataBinder switches on the layout id,
 * checks that the root view carries the exact tag expected for that layout, and builds the
 * matching binding class on the given component and view. getLayoutId does the reverse step,
 * turning a tag string back into the same id constant. convertBrIdToString indexes a static
 * one-entry table. No instance state exists, so the methods can be called in any order.
 */
package android.databinding;

import android.view.View;

/**
 * Package-private and without instance fields, so every method's result depends only on its
 * arguments and the static key table.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing to set up, because all lookups are switch statements or the static array in
   * InnerBrLookup.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Gets its result in two checks: the layout id picks a case, then the view's tag must equal that
   * case's tag string. A match returns a new binding; a null tag throws RuntimeException and any
   * other tag throws IllegalArgumentException. An id with no case returns null instead of
   * throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Case labels must be compile-time constants, and two layouts with the same id value would not
    // compile, so each id reaches exactly one case.
    switch(layoutId) {
      case calrora.leanin.app.R.layout.activity_main: {
        // The tag is read once into a local so the null check, the comparison and the error
        // message all use the same value.
        final Object tag = view.getTag();
        // The null check comes first so a view with no tag fails with its own message instead of
        // reaching the comparison.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Calling equals on the literal means a tag that is not a String simply fails the match;
        // for example an Integer tag 5 skips the return and reaches the throw below with
        // "Received: 5". Only the exact "_0" form is accepted, so "layout/activity_main_1" is
        // rejected too.
        if("layout/activity_main_0".equals(tag)) {
          // The component and view are handed to the binding constructor unchanged; no check is
          // made here on the component.
          return new calrora.leanin.app.databinding.ActivityMainBinding(component, view);
        }
        // String concatenation calls toString on the tag, so the message shows whatever object was
        // actually set on the view.
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.activity_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_search_0".equals(tag)) {
          return new calrora.leanin.app.databinding.ActivitySearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.activity_splash: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_splash_0".equals(tag)) {
          return new calrora.leanin.app.databinding.ActivitySplashBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.activity_wrap: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_wrap_0".equals(tag)) {
          return new calrora.leanin.app.databinding.ActivityWrapBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wrap is invalid. Received: " + tag);
      }
      // Same three-way pattern as the cases above: a null tag throws, the exact tag builds the
      // binding, and anything else throws with the received tag.
      case calrora.leanin.app.R.layout.ad_banner: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ad_banner_0".equals(tag)) {
          return new calrora.leanin.app.databinding.AdBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ad_banner is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.fragment_about: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_about_0".equals(tag)) {
          return new calrora.leanin.app.databinding.FragmentAboutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.fragment_home: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_home_0".equals(tag)) {
          return new calrora.leanin.app.databinding.FragmentHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.fragment_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_list_0".equals(tag)) {
          return new calrora.leanin.app.databinding.FragmentListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.fragment_mylist: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_mylist_0".equals(tag)) {
          return new calrora.leanin.app.databinding.FragmentMylistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mylist is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.fragment_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_search_0".equals(tag)) {
          return new calrora.leanin.app.databinding.FragmentSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      // Tag strings here must match the ones in getLayoutId character for character, or a view
      // built through one method cannot be mapped through the other.
      case calrora.leanin.app.R.layout.ui_links_image: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_links_image_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiLinksImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_links_image is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.ui_links_txt: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_links_txt_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiLinksTxtBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_links_txt is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.ui_list_msg: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_list_msg_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiListMsgBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_list_msg is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.ui_list_pack_lite: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_list_pack_lite_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiListPackLiteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_list_pack_lite is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.ui_list_simple: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_list_simple_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiListSimpleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_list_simple is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.ui_list_video: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_list_video_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiListVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_list_video is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.ui_list_video_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_list_video_header_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiListVideoHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_list_video_header is invalid. Received: " + tag);
      }
      // The longest tag in the set; the check compares the whole string, so a shorter tag such as
      // "layout/ui_list_video_0" on this layout throws instead of matching the ui_list_video case.
      case calrora.leanin.app.R.layout.ui_list_video_with_pack_lite: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_list_video_with_pack_lite_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiListVideoWithPackLiteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_list_video_with_pack_lite is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.ui_menu_button: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_menu_button_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiMenuButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_menu_button is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.ui_tab_bottom: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_tab_bottom_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiTabBottomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_tab_bottom is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.ui_tab_mylist: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_tab_mylist_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiTabMylistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_tab_mylist is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.ui_tab_week: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_tab_week_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiTabWeekBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_tab_week is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.ui_toolbar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_toolbar_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_toolbar is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.ui_view_anime: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_view_anime_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiViewAnimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_view_anime is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.ui_view_divider: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_view_divider_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiViewDividerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_view_divider is invalid. Received: " + tag);
      }
      case calrora.leanin.app.R.layout.ui_view_no_data: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/ui_view_no_data_0".equals(tag)) {
          return new calrora.leanin.app.databinding.UiViewNoDataBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_view_no_data is invalid. Received: " + tag);
      }
    }
    // Callers get null rather than an exception for such ids, so they must check the result before
    // using it.
    return null;
  }

  /**
   * Returns null for every layout id and view array, so no binding comes from this overload
   * whatever is passed.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Reverse of the single-view getDataBinder: turns a tag string into its layout id. Adding a
   * layout means adding a case here and a case there with the same tag string.
   */
  @Override
  public int getLayoutId(String tag) {
    // A switch on a null String would throw NullPointerException, so null is handled before it and
    // mapped to 0.
    if (tag == null) {
      return 0;
    }
    // A String switch matches by hashCode and then equals, so case order does not matter; for
    // example "layout/ui_toolbar_0" returns the ui_toolbar id wherever its case sits.
    switch(tag) {
      case "layout/ui_toolbar_0": {
        return calrora.leanin.app.R.layout.ui_toolbar;
      }
      case "layout/ui_links_txt_0": {
        return calrora.leanin.app.R.layout.ui_links_txt;
      }
      case "layout/fragment_search_0": {
        return calrora.leanin.app.R.layout.fragment_search;
      }
      case "layout/ui_tab_mylist_0": {
        return calrora.leanin.app.R.layout.ui_tab_mylist;
      }
      case "layout/ui_list_pack_lite_0": {
        return calrora.leanin.app.R.layout.ui_list_pack_lite;
      }
      case "layout/fragment_home_0": {
        return calrora.leanin.app.R.layout.fragment_home;
      }
      case "layout/ui_links_image_0": {
        return calrora.leanin.app.R.layout.ui_links_image;
      }
      case "layout/fragment_list_0": {
        return calrora.leanin.app.R.layout.fragment_list;
      }
      // Matching is exact, so this tag does not also match the plain ui_list_video or
      // ui_list_pack_lite cases.
      case "layout/ui_list_video_with_pack_lite_0": {
        return calrora.leanin.app.R.layout.ui_list_video_with_pack_lite;
      }
      case "layout/ui_list_simple_0": {
        return calrora.leanin.app.R.layout.ui_list_simple;
      }
      case "layout/ui_view_divider_0": {
        return calrora.leanin.app.R.layout.ui_view_divider;
      }
      case "layout/ui_list_video_header_0": {
        return calrora.leanin.app.R.layout.ui_list_video_header;
      }
      case "layout/activity_search_0": {
        return calrora.leanin.app.R.layout.activity_search;
      }
      case "layout/ui_list_video_0": {
        return calrora.leanin.app.R.layout.ui_list_video;
      }
      case "layout/activity_main_0": {
        return calrora.leanin.app.R.layout.activity_main;
      }
      case "layout/ui_tab_bottom_0": {
        return calrora.leanin.app.R.layout.ui_tab_bottom;
      }
      case "layout/activity_wrap_0": {
        return calrora.leanin.app.R.layout.activity_wrap;
      }
      case "layout/ad_banner_0": {
        return calrora.leanin.app.R.layout.ad_banner;
      }
      case "layout/ui_view_no_data_0": {
        return calrora.leanin.app.R.layout.ui_view_no_data;
      }
      case "layout/ui_menu_button_0": {
        return calrora.leanin.app.R.layout.ui_menu_button;
      }
      case "layout/ui_tab_week_0": {
        return calrora.leanin.app.R.layout.ui_tab_week;
      }
      case "layout/activity_splash_0": {
        return calrora.leanin.app.R.layout.activity_splash;
      }
      case "layout/fragment_mylist_0": {
        return calrora.leanin.app.R.layout.fragment_mylist;
      }
      case "layout/ui_list_msg_0": {
        return calrora.leanin.app.R.layout.ui_list_msg;
      }
      case "layout/fragment_about_0": {
        return calrora.leanin.app.R.layout.fragment_about;
      }
      case "layout/ui_view_anime_0": {
        return calrora.leanin.app.R.layout.ui_view_anime;
      }
    }
    // Any unmatched tag also gives 0, so a caller cannot tell a null tag from an unknown one;
    // "layout/activity_main_1" and null both yield 0.
    return 0;
  }

  /**
   * Turns an integer id into its key name by using it as an index into InnerBrLookup.sKeys.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Without this bounds check a negative or too-large id would throw
    // ArrayIndexOutOfBoundsException; with one entry, only id 0 passes, so -1 and 1 both return
    // null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // With the current table, id 0 returns "_all".
    return InnerBrLookup.sKeys[id];
  }

  /**
   * A nested holder keeps the table in its own class; Java initialises that class, and so builds
   * the array, the first time sKeys is read.
   */
  private static class InnerBrLookup {
    /**
     * Position in the array is the id, so inserting an entry before "_all" would change the name
     * returned for id 0.
     */
    static String[] sKeys = new String[]{
      "_all"};
  }
}
