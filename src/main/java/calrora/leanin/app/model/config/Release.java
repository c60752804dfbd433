/*
 * One labelled list of integers that Gson reads from the "label" and "years" keys, held as an
 * element of Config.release; the list is stored and returned as given and may be null.
 */
package calrora.leanin.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Release {
  @SerializedName("label") private String label;
  @SerializedName("years") private List<Integer> years;

  public Release() {
  }

  public Release(String label, List<Integer> years) {
    this.label = label;
    this.years = years;
  }

  public String getLabel() {
    return label;
  }

  public List<Integer> getYears() {
    return years;
  }
}
