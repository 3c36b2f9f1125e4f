/*
 * Gives typed, final references to the views of the multifunction_list_widget layout, so calling
 * code can reach each one without its own id lookups. There are two ways to build an instance:
 * bind takes a root that is already inflated, and inflate inflates the layout and then hands the
 * root to bind. bind looks up each required child in a fixed order and stops at the first one it
 * cannot find, throwing an exception that names that id. The constructor runs only when every
 * lookup succeeds. After construction no field changes, and getRoot returns the same root object
 * that bind received.
 */
package app.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevik.timestamp.R;

/**
 * Implements the androidx ViewBinding contract, whose single requirement is getRoot. Every field
 * is public and final, so callers read views straight from the fields and cannot reassign them.
 */
public final class MultifunctionListWidgetBinding implements ViewBinding {
  /**
   * The root that was passed to bind, cast to RelativeLayout. When the instance comes from bind,
   * this is the same object as rootLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Found by R.id.empty_view. Like every child field, it is non-null when the instance comes from
   * bind, because bind throws before construction if any lookup returns null.
   */
  @NonNull
  public final TextView emptyView;

  /**
   * First of four festival views: the container, the "more" text and two tag texts. bind looks
   * them up in the same order as they are declared here.
   */
  @NonNull
  public final LinearLayout festivalContainer;

  @NonNull
  public final TextView festivalMore;

  @NonNull
  public final TextView festivalTag1;

  @NonNull
  public final TextView festivalTag2;

  /**
   * First of the eight header views, which cover the container, the day counts, a divider image
   * and four date or week texts.
   */
  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView headerDaysLeft;

  @NonNull
  public final TextView headerDaysPassed;

  @NonNull
  public final ImageView headerDivider;

  @NonNull
  public final TextView headerLunarDate;

  @NonNull
  public final TextView headerSolarDate;

  @NonNull
  public final TextView headerWeekDay;

  @NonNull
  public final TextView headerWeekYear;

  /**
   * Starts item group 1. Groups 1 to 4 each have nine views (container, date, diff count, diff
   * description, divider, right-hand LinearLayout, title, today, weekday). Group 5 has eight
   * views.
   */
  @NonNull
  public final RelativeLayout item1Container;

  @NonNull
  public final TextView item1Date;

  @NonNull
  public final TextView item1DiffCnt;

  @NonNull
  public final TextView item1DiffDesc;

  @NonNull
  public final ImageView item1Divider;

  @NonNull
  public final LinearLayout item1Right;

  @NonNull
  public final TextView item1Title;

  @NonNull
  public final TextView item1Today;

  @NonNull
  public final TextView item1Weekday;

  @NonNull
  public final RelativeLayout item2Container;

  @NonNull
  public final TextView item2Date;

  @NonNull
  public final TextView item2DiffCnt;

  @NonNull
  public final TextView item2DiffDesc;

  @NonNull
  public final ImageView item2Divider;

  @NonNull
  public final LinearLayout item2Right;

  @NonNull
  public final TextView item2Title;

  @NonNull
  public final TextView item2Today;

  @NonNull
  public final TextView item2Weekday;

  @NonNull
  public final RelativeLayout item3Container;

  @NonNull
  public final TextView item3Date;

  @NonNull
  public final TextView item3DiffCnt;

  @NonNull
  public final TextView item3DiffDesc;

  @NonNull
  public final ImageView item3Divider;

  @NonNull
  public final LinearLayout item3Right;

  @NonNull
  public final TextView item3Title;

  @NonNull
  public final TextView item3Today;

  @NonNull
  public final TextView item3Weekday;

  @NonNull
  public final RelativeLayout item4Container;

  @NonNull
  public final TextView item4Date;

  @NonNull
  public final TextView item4DiffCnt;

  @NonNull
  public final TextView item4DiffDesc;

  @NonNull
  public final ImageView item4Divider;

  @NonNull
  public final LinearLayout item4Right;

  @NonNull
  public final TextView item4Title;

  @NonNull
  public final TextView item4Today;

  @NonNull
  public final TextView item4Weekday;

  /**
   * Group 5 has the same fields as groups 1 to 4 except the divider ImageView. Code that loops
   * over all five groups, or treats them the same way, has to handle the missing item5Divider on
   * its own.
   */
  @NonNull
  public final RelativeLayout item5Container;

  @NonNull
  public final TextView item5Date;

  @NonNull
  public final TextView item5DiffCnt;

  @NonNull
  public final TextView item5DiffDesc;

  @NonNull
  public final LinearLayout item5Right;

  @NonNull
  public final TextView item5Title;

  @NonNull
  public final TextView item5Today;

  @NonNull
  public final TextView item5Weekday;

  /**
   * Found by R.id.list_container. It is a LinearLayout, so a view with this id of any other type
   * would fail the typed lookup in bind.
   */
  @NonNull
  public final LinearLayout listContainer;

  /**
   * The refresh image and the ProgressBar below are separate fields. Nothing in this class links
   * their visibility; any such link is the caller's job.
   */
  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final ProgressBar refreshLoading;

  /**
   * Unlike every other view field, bind does not look this one up by id. It is the root view
   * itself, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  public MultifunctionListWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emptyView, @NonNull LinearLayout festivalContainer, @NonNull TextView festivalMore,
      @NonNull TextView festivalTag1, @NonNull TextView festivalTag2, @NonNull LinearLayout headerContainer,
      @NonNull TextView headerDaysLeft, @NonNull TextView headerDaysPassed, @NonNull ImageView headerDivider,
      @NonNull TextView headerLunarDate, @NonNull TextView headerSolarDate, @NonNull TextView headerWeekDay,
      @NonNull TextView headerWeekYear, @NonNull RelativeLayout item1Container, @NonNull TextView item1Date,
      @NonNull TextView item1DiffCnt, @NonNull TextView item1DiffDesc, @NonNull ImageView item1Divider,
      @NonNull LinearLayout item1Right, @NonNull TextView item1Title, @NonNull TextView item1Today,
      @NonNull TextView item1Weekday, @NonNull RelativeLayout item2Container, @NonNull TextView item2Date,
      @NonNull TextView item2DiffCnt, @NonNull TextView item2DiffDesc, @NonNull ImageView item2Divider,
      @NonNull LinearLayout item2Right, @NonNull TextView item2Title, @NonNull TextView item2Today,
      @NonNull TextView item2Weekday, @NonNull RelativeLayout item3Container, @NonNull TextView item3Date,
      @NonNull TextView item3DiffCnt, @NonNull TextView item3DiffDesc, @NonNull ImageView item3Divider,
      @NonNull LinearLayout item3Right, @NonNull TextView item3Title, @NonNull TextView item3Today,
      @NonNull TextView item3Weekday, @NonNull RelativeLayout item4Container, @NonNull TextView item4Date,
      @NonNull TextView item4DiffCnt, @NonNull TextView item4DiffDesc, @NonNull ImageView item4Divider,
      @NonNull LinearLayout item4Right, @NonNull TextView item4Title, @NonNull TextView item4Today,
      @NonNull TextView item4Weekday, @NonNull RelativeLayout item5Container, @NonNull TextView item5Date,
      @NonNull TextView item5DiffCnt, @NonNull TextView item5DiffDesc, @NonNull LinearLayout item5Right,
      @NonNull TextView item5Title, @NonNull TextView item5Today, @NonNull TextView item5Weekday,
      @NonNull LinearLayout listContainer, @NonNull ImageView refreshButton, @NonNull ProgressBar refreshLoading,
      @NonNull RelativeLayout rootLayout) {
    // The assignments follow the parameter list one for one. When adding a view, add its field,
    // its parameter, its assignment, its lookup and its argument in bind together.
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.festivalContainer = festivalContainer;
    this.festivalMore = festivalMore;
    this.festivalTag1 = festivalTag1;
    this.festivalTag2 = festivalTag2;
    this.headerContainer = headerContainer;
    this.headerDaysLeft = headerDaysLeft;
    this.headerDaysPassed = headerDaysPassed;
    this.headerDivider = headerDivider;
    this.headerLunarDate = headerLunarDate;
    this.headerSolarDate = headerSolarDate;
    this.headerWeekDay = headerWeekDay;
    this.headerWeekYear = headerWeekYear;
    this.item1Container = item1Container;
    this.item1Date = item1Date;
    this.item1DiffCnt = item1DiffCnt;
    this.item1DiffDesc = item1DiffDesc;
    this.item1Divider = item1Divider;
    this.item1Right = item1Right;
    this.item1Title = item1Title;
    this.item1Today = item1Today;
    this.item1Weekday = item1Weekday;
    this.item2Container = item2Container;
    this.item2Date = item2Date;
    this.item2DiffCnt = item2DiffCnt;
    this.item2DiffDesc = item2DiffDesc;
    this.item2Divider = item2Divider;
    this.item2Right = item2Right;
    this.item2Title = item2Title;
    this.item2Today = item2Today;
    this.item2Weekday = item2Weekday;
    this.item3Container = item3Container;
    this.item3Date = item3Date;
    this.item3DiffCnt = item3DiffCnt;
    this.item3DiffDesc = item3DiffDesc;
    this.item3Divider = item3Divider;
    this.item3Right = item3Right;
    this.item3Title = item3Title;
    this.item3Today = item3Today;
    this.item3Weekday = item3Weekday;
    this.item4Container = item4Container;
    this.item4Date = item4Date;
    this.item4DiffCnt = item4DiffCnt;
    this.item4DiffDesc = item4DiffDesc;
    this.item4Divider = item4Divider;
    this.item4Right = item4Right;
    this.item4Title = item4Title;
    this.item4Today = item4Today;
    this.item4Weekday = item4Weekday;
    this.item5Container = item5Container;
    this.item5Date = item5Date;
    this.item5DiffCnt = item5DiffCnt;
    this.item5DiffDesc = item5DiffDesc;
    // Group 5 goes straight from item5DiffDesc to item5Right because it has no divider to assign.
    this.item5Right = item5Right;
    this.item5Title = item5Title;
    this.item5Today = item5Today;
    this.item5Weekday = item5Weekday;
    this.listContainer = listContainer;
    this.refreshButton = refreshButton;
    this.refreshLoading = refreshLoading;
    // Set from its own parameter, so it matches rootView only when the caller passes the same
    // object for both, as bind does.
    this.rootLayout = rootLayout;
  }

  /**
   * Returns the stored root, not a fresh lookup. The return type narrows ViewBinding's View to
   * RelativeLayout, so callers get the concrete type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a binding from an inflated tree by finding each required child under rootView. It
   * either returns a complete instance or throws; it never returns an instance with a view left
   * out. The caller must pass the root of multifunction_list_widget or a tree with the same ids
   * and types.
   */
  @NonNull
  public static MultifunctionListWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception below.
    int id = R.id.empty_view;
    // The labeled block lets every failed lookup jump straight to the throw after the block. A
    // normal run cannot fall through the end of the block, because it ends in a return, so the
    // throw is reached only through a break.
    missingId: {
      // Each lookup assumes the view with this id has the declared type. A view of another type
      // fails with ClassCastException, not the missing-view exception. The lookup searches below
      // rootView, and a null result means the id is absent.
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      // The first check that fails ends every remaining lookup. Views later in the order are then
      // not checked at all, so only the first missing id is reported.
      if (emptyView == null) {
        break missingId;
      }

      // id is reassigned just before each lookup, so at the moment of a break it holds exactly the
      // id that failed. For example, if festival_tag_2 is absent, the four lookups before it
      // succeed, id is R.id.festival_tag_2 when the break happens, and the exception names that
      // entry.
      id = R.id.festival_container;
      LinearLayout festivalContainer = ViewBindings.findChildViewById(rootView, id);
      if (festivalContainer == null) {
        break missingId;
      }

      id = R.id.festival_more;
      TextView festivalMore = ViewBindings.findChildViewById(rootView, id);
      if (festivalMore == null) {
        break missingId;
      }

      id = R.id.festival_tag_1;
      TextView festivalTag1 = ViewBindings.findChildViewById(rootView, id);
      if (festivalTag1 == null) {
        break missingId;
      }

      id = R.id.festival_tag_2;
      TextView festivalTag2 = ViewBindings.findChildViewById(rootView, id);
      if (festivalTag2 == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_days_left;
      TextView headerDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerDaysLeft == null) {
        break missingId;
      }

      id = R.id.header_days_passed;
      TextView headerDaysPassed = ViewBindings.findChildViewById(rootView, id);
      if (headerDaysPassed == null) {
        break missingId;
      }

      id = R.id.header_divider;
      ImageView headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.header_lunar_date;
      TextView headerLunarDate = ViewBindings.findChildViewById(rootView, id);
      if (headerLunarDate == null) {
        break missingId;
      }

      id = R.id.header_solar_date;
      TextView headerSolarDate = ViewBindings.findChildViewById(rootView, id);
      if (headerSolarDate == null) {
        break missingId;
      }

      id = R.id.header_week_day;
      TextView headerWeekDay = ViewBindings.findChildViewById(rootView, id);
      if (headerWeekDay == null) {
        break missingId;
      }

      id = R.id.header_week_year;
      TextView headerWeekYear = ViewBindings.findChildViewById(rootView, id);
      if (headerWeekYear == null) {
        break missingId;
      }

      // The five item groups are looked up in order, group 1 to group 5. Inside each group the
      // order is container, date, diff count, diff description, divider, right, title, today,
      // weekday.
      id = R.id.item1_container;
      RelativeLayout item1Container = ViewBindings.findChildViewById(rootView, id);
      if (item1Container == null) {
        break missingId;
      }

      id = R.id.item1_date;
      TextView item1Date = ViewBindings.findChildViewById(rootView, id);
      if (item1Date == null) {
        break missingId;
      }

      id = R.id.item1_diff_cnt;
      TextView item1DiffCnt = ViewBindings.findChildViewById(rootView, id);
      if (item1DiffCnt == null) {
        break missingId;
      }

      id = R.id.item1_diff_desc;
      TextView item1DiffDesc = ViewBindings.findChildViewById(rootView, id);
      if (item1DiffDesc == null) {
        break missingId;
      }

      id = R.id.item1_divider;
      ImageView item1Divider = ViewBindings.findChildViewById(rootView, id);
      if (item1Divider == null) {
        break missingId;
      }

      id = R.id.item1_right;
      LinearLayout item1Right = ViewBindings.findChildViewById(rootView, id);
      if (item1Right == null) {
        break missingId;
      }

      id = R.id.item1_title;
      TextView item1Title = ViewBindings.findChildViewById(rootView, id);
      if (item1Title == null) {
        break missingId;
      }

      id = R.id.item1_today;
      TextView item1Today = ViewBindings.findChildViewById(rootView, id);
      if (item1Today == null) {
        break missingId;
      }

      id = R.id.item1_weekday;
      TextView item1Weekday = ViewBindings.findChildViewById(rootView, id);
      if (item1Weekday == null) {
        break missingId;
      }

      id = R.id.item2_container;
      RelativeLayout item2Container = ViewBindings.findChildViewById(rootView, id);
      if (item2Container == null) {
        break missingId;
      }

      id = R.id.item2_date;
      TextView item2Date = ViewBindings.findChildViewById(rootView, id);
      if (item2Date == null) {
        break missingId;
      }

      id = R.id.item2_diff_cnt;
      TextView item2DiffCnt = ViewBindings.findChildViewById(rootView, id);
      if (item2DiffCnt == null) {
        break missingId;
      }

      id = R.id.item2_diff_desc;
      TextView item2DiffDesc = ViewBindings.findChildViewById(rootView, id);
      if (item2DiffDesc == null) {
        break missingId;
      }

      id = R.id.item2_divider;
      ImageView item2Divider = ViewBindings.findChildViewById(rootView, id);
      if (item2Divider == null) {
        break missingId;
      }

      id = R.id.item2_right;
      LinearLayout item2Right = ViewBindings.findChildViewById(rootView, id);
      if (item2Right == null) {
        break missingId;
      }

      id = R.id.item2_title;
      TextView item2Title = ViewBindings.findChildViewById(rootView, id);
      if (item2Title == null) {
        break missingId;
      }

      id = R.id.item2_today;
      TextView item2Today = ViewBindings.findChildViewById(rootView, id);
      if (item2Today == null) {
        break missingId;
      }

      id = R.id.item2_weekday;
      TextView item2Weekday = ViewBindings.findChildViewById(rootView, id);
      if (item2Weekday == null) {
        break missingId;
      }

      id = R.id.item3_container;
      RelativeLayout item3Container = ViewBindings.findChildViewById(rootView, id);
      if (item3Container == null) {
        break missingId;
      }

      id = R.id.item3_date;
      TextView item3Date = ViewBindings.findChildViewById(rootView, id);
      if (item3Date == null) {
        break missingId;
      }

      id = R.id.item3_diff_cnt;
      TextView item3DiffCnt = ViewBindings.findChildViewById(rootView, id);
      if (item3DiffCnt == null) {
        break missingId;
      }

      id = R.id.item3_diff_desc;
      TextView item3DiffDesc = ViewBindings.findChildViewById(rootView, id);
      if (item3DiffDesc == null) {
        break missingId;
      }

      id = R.id.item3_divider;
      ImageView item3Divider = ViewBindings.findChildViewById(rootView, id);
      if (item3Divider == null) {
        break missingId;
      }

      id = R.id.item3_right;
      LinearLayout item3Right = ViewBindings.findChildViewById(rootView, id);
      if (item3Right == null) {
        break missingId;
      }

      id = R.id.item3_title;
      TextView item3Title = ViewBindings.findChildViewById(rootView, id);
      if (item3Title == null) {
        break missingId;
      }

      id = R.id.item3_today;
      TextView item3Today = ViewBindings.findChildViewById(rootView, id);
      if (item3Today == null) {
        break missingId;
      }

      id = R.id.item3_weekday;
      TextView item3Weekday = ViewBindings.findChildViewById(rootView, id);
      if (item3Weekday == null) {
        break missingId;
      }

      id = R.id.item4_container;
      RelativeLayout item4Container = ViewBindings.findChildViewById(rootView, id);
      if (item4Container == null) {
        break missingId;
      }

      id = R.id.item4_date;
      TextView item4Date = ViewBindings.findChildViewById(rootView, id);
      if (item4Date == null) {
        break missingId;
      }

      id = R.id.item4_diff_cnt;
      TextView item4DiffCnt = ViewBindings.findChildViewById(rootView, id);
      if (item4DiffCnt == null) {
        break missingId;
      }

      id = R.id.item4_diff_desc;
      TextView item4DiffDesc = ViewBindings.findChildViewById(rootView, id);
      if (item4DiffDesc == null) {
        break missingId;
      }

      id = R.id.item4_divider;
      ImageView item4Divider = ViewBindings.findChildViewById(rootView, id);
      if (item4Divider == null) {
        break missingId;
      }

      id = R.id.item4_right;
      LinearLayout item4Right = ViewBindings.findChildViewById(rootView, id);
      if (item4Right == null) {
        break missingId;
      }

      id = R.id.item4_title;
      TextView item4Title = ViewBindings.findChildViewById(rootView, id);
      if (item4Title == null) {
        break missingId;
      }

      id = R.id.item4_today;
      TextView item4Today = ViewBindings.findChildViewById(rootView, id);
      if (item4Today == null) {
        break missingId;
      }

      id = R.id.item4_weekday;
      TextView item4Weekday = ViewBindings.findChildViewById(rootView, id);
      if (item4Weekday == null) {
        break missingId;
      }

      // The lookups for group 5 skip the divider step. The step after item5_diff_desc is
      // item5_right.
      id = R.id.item5_container;
      RelativeLayout item5Container = ViewBindings.findChildViewById(rootView, id);
      if (item5Container == null) {
        break missingId;
      }

      id = R.id.item5_date;
      TextView item5Date = ViewBindings.findChildViewById(rootView, id);
      if (item5Date == null) {
        break missingId;
      }

      id = R.id.item5_diff_cnt;
      TextView item5DiffCnt = ViewBindings.findChildViewById(rootView, id);
      if (item5DiffCnt == null) {
        break missingId;
      }

      id = R.id.item5_diff_desc;
      TextView item5DiffDesc = ViewBindings.findChildViewById(rootView, id);
      if (item5DiffDesc == null) {
        break missingId;
      }

      id = R.id.item5_right;
      LinearLayout item5Right = ViewBindings.findChildViewById(rootView, id);
      if (item5Right == null) {
        break missingId;
      }

      id = R.id.item5_title;
      TextView item5Title = ViewBindings.findChildViewById(rootView, id);
      if (item5Title == null) {
        break missingId;
      }

      id = R.id.item5_today;
      TextView item5Today = ViewBindings.findChildViewById(rootView, id);
      if (item5Today == null) {
        break missingId;
      }

      id = R.id.item5_weekday;
      TextView item5Weekday = ViewBindings.findChildViewById(rootView, id);
      if (item5Weekday == null) {
        break missingId;
      }

      // The last three lookups are the list container, the refresh button and the progress bar.
      // After them, only the root cast remains.
      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.refresh_loading;
      ProgressBar refreshLoading = ViewBindings.findChildViewById(rootView, id);
      if (refreshLoading == null) {
        break missingId;
      }

      // A plain cast with no lookup. If rootView is not a RelativeLayout, this throws
      // ClassCastException, and it does so only after all child lookups have already succeeded.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // The root is cast again here for the first parameter, so it is passed both as rootView and
      // as rootLayout. The remaining arguments must stay in the constructor's parameter order.
      return new MultifunctionListWidgetBinding((RelativeLayout) rootView, emptyView, festivalContainer,
          festivalMore, festivalTag1, festivalTag2, headerContainer, headerDaysLeft, headerDaysPassed,
          headerDivider, headerLunarDate, headerSolarDate, headerWeekDay, headerWeekYear,
          item1Container, item1Date, item1DiffCnt, item1DiffDesc, item1Divider, item1Right,
          item1Title, item1Today, item1Weekday, item2Container, item2Date, item2DiffCnt,
          item2DiffDesc, item2Divider, item2Right, item2Title, item2Today, item2Weekday, item3Container,
          item3Date, item3DiffCnt, item3DiffDesc, item3Divider, item3Right, item3Title, item3Today,
          item3Weekday, item4Container, item4Date, item4DiffCnt, item4DiffDesc, item4Divider, item4Right,
          item4Title, item4Today, item4Weekday, item5Container, item5Date, item5DiffCnt, item5DiffDesc,
          item5Right, item5Title, item5Today, item5Weekday, listContainer, refreshButton, refreshLoading,
          rootLayout);
    }
    // Reached only by a break from the block above. The exception is a NullPointerException whose
    // message ends with the full resource name from getResourceName, in the package:type/entry
    // form, for the id that was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Inflates the layout with no parent and does not attach it. With a null parent, LayoutInflater
   * cannot build layout params for the root, so the root's layout_ attributes from the XML are not
   * applied until something adds the view to a parent.
   */
  @NonNull
  public static MultifunctionListWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument overload, with a null parent and attachToParent set to
    // false.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and, if asked, adds it to parent, then binds it. If attachToParent is
   * true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static MultifunctionListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, whatever attachToParent is. A non-null parent is used
    // here only so that LayoutInflater can build the root's layout params, and the explicit
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.multifunction_list_widget, parent, false);
    // Attaching here, rather than through the inflater, adds the root with the layout params that
    // inflation has already set on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required view is missing, the exception is thrown
    // while the new root stays attached to parent.
    return bind(root);
  }
}
