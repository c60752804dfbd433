package calrora.leanin.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdCheck {

  @SerializedName("times") private List<Long> times;

  public AdCheck(List<Long> times) {
    this.times = times;
  }

  public List<Long> getTimes() {
    return times;
  }

  /**
   * The list passed to the constructor is mutated in place, so it must be modifiable; an immutable
   * list makes this throw.
   */
  public void addTime(long time) {
    times.add(time);
  }

  // True when at least four times are recorded and the first and last lie within 600 seconds;
  // otherwise the oldest time is dropped.
  public boolean isOver() {
    // Fewer than four entries never counts as over and leaves the list untouched. Times are epoch
    // milliseconds, cut to whole seconds before comparing.
    if (4 <= times.size()) {
      long first = times.get(0) / 1000;
      long last = times.get(times.size() - 1) / 1000;
      long diff = last - first;
      // Example: first 1,000,000 ms and last 1,550,000 ms give 1000 and 1550 seconds, a gap of
      // 550, so it is over.
      if (diff <= 600) {
        return true;
      } else {
        // Only one entry is dropped per call, so a list that grew well past four needs several
        // calls to shrink.
        times.remove(0);
      }
    }
    return false;
  }
}
