package calrora.leanin.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * An anime (a pack of episodes) as the API sends it. mylist is set locally from the my-list table
 * and travels along when the pack is passed between screens as JSON.
 */
public class Pack {
  @SerializedName("uid") private int uid;
  @SerializedName("title") private String title;
  @SerializedName("status") private String status;
  @SerializedName("released") private String released;
  @SerializedName("atype") private String atype;
  @SerializedName("genre") private String genre;
  /**
   * Field names keep the JSON's snake case; the getters expose camel case.
   */
  @SerializedName("plot_summary") private String plot_summary;
  /**
   * One of the R.array.weekly_id values.
   */
  @SerializedName("update_day_of_week") private String update_day_of_week;
  /**
   * Gson leaves this false when the JSON lacks it; callers set it from the my-list table.
   */
  @SerializedName("mylist") private boolean mylist;

  public int getUid() {
    return uid;
  }

  public String getTitle() {
    return title;
  }

  public String getStatus() {
    return status;
  }

  public String getReleased() {
    return released;
  }

  public String getAtype() {
    return atype;
  }

  public String getGenre() {
    return genre;
  }

  public String getPlotSummary() {
    return plot_summary;
  }

  public String getUpdateDayOfWeek() {
    return update_day_of_week;
  }

  public boolean isMylist() {
    return mylist;
  }

  /**
   * This is the only setter, so mylist is the one field that changes after parsing.
   */
  public void setMylist(boolean mylist) {
    this.mylist = mylist;
  }
}
