/*
 * Holds a set of nullable integer settings that Gson fills from the JSON keys named in each
 * @SerializedName, so the Java field names can change but those strings must match the incoming
 * JSON. Gson calls the no-argument constructor, while the full constructor sets every field in
 * parameter order. There are no setters, so the values are fixed once the object is built.
 */
package calrora.leanin.app.model.config;

import com.google.gson.annotations.SerializedName;

public class AdNumbers {
  /**
   * Boxed Integer rather than int, so a key missing from the JSON leaves null; unboxing a getter
   * result without a null check throws NullPointerException.
   */
  @SerializedName("activeTime") private Integer activeTime;
  @SerializedName("adHideTime") private Integer adHideTime;
  @SerializedName("adRandomChild") private Integer adRandomChild;
  @SerializedName("adRandomParent") private Integer adRandomParent;
  @SerializedName("adShowIndex") private Integer adShowIndex;
  @SerializedName("adIndexMax") private Integer adIndexMax;
  @SerializedName("slowTime") private Integer slowTime;

  public AdNumbers() {
  }

  /**
   * All seven parameters share one type, so swapping two of them still compiles; the order must
   * follow the field order.
   */
  public AdNumbers(Integer activeTime, Integer adHideTime, Integer adRandomChild,
      Integer adRandomParent, Integer adShowIndex, Integer adIndexMax, Integer slowTime) {
    this.activeTime = activeTime;
    this.adHideTime = adHideTime;
    this.adRandomChild = adRandomChild;
    this.adRandomParent = adRandomParent;
    this.adShowIndex = adShowIndex;
    this.adIndexMax = adIndexMax;
    this.slowTime = slowTime;
  }

  public Integer getActiveTime() {
    return activeTime;
  }

  public Integer getAdHideTime() {
    return adHideTime;
  }

  public Integer getAdRandomChild() {
    return adRandomChild;
  }

  public Integer getAdRandomParent() {
    return adRandomParent;
  }

  public Integer getAdShowIndex() {
    return adShowIndex;
  }

  public Integer getAdIndexMax() {
    return adIndexMax;
  }

  public Integer getSlowTime() {
    return slowTime;
  }
}
