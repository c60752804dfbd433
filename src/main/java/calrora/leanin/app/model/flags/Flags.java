/*
 * Gson-mapped holder for three flag groups read from the JSON keys "review", "ad" and "must", each
 * a map from a string key to a boolean.
 */
package calrora.leanin.app.model.flags;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Flags {

    @SerializedName("review")
    private Map<String, Boolean> review;

    @SerializedName("ad")
    private Map<String, Boolean> ad;

    @SerializedName("must")
    private Map<String, Boolean> must;

    /**
     * Used when Gson builds the object; a key absent from the JSON leaves that map null, so
     * callers must check before a lookup.
     */
    public Flags() {
    }

    public Flags(Map<String, Boolean> review, Map<String, Boolean> ad, Map<String, Boolean> must) {
        this.review = review;
        this.ad = ad;
        this.must = must;
    }

    public Map<String, Boolean> getAd() {
        return ad;
    }

    public Map<String, Boolean> getMust() {
        return must;
    }

    public Map<String, Boolean> getReview() {
        return review;
    }

}
