package calrora.leanin.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of packs. success is the text "true" or "false"; size counts all matches, count the
 * packs in this page.
 */
public class Packs {
  /**
   * Compare with the text "true", not a boolean. Missing fields leave size and count at 0 and
   * packs null.
   */
  @SerializedName("success") private String success;
  @SerializedName("size") private int size;
  @SerializedName("count") private int count;
  @SerializedName("packs") private List<Pack> packs;

  public String getSuccess() {
    return success;
  }

  public int getSize() {
    return size;
  }

  public int getCount() {
    return count;
  }

  public List<Pack> getPacks() {
    return packs;
  }
}
