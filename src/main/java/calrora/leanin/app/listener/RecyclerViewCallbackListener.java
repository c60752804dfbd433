package calrora.leanin.app.listener;

import android.view.View;

/**
 * Row and button clicks of the list adapters, with the adapter position.
 */
public interface RecyclerViewCallbackListener {
    /**
     * view is the clicked view itself, so one callback serves rows and their buttons.
     */
    void itemClickCallBack(View view, int position);
}
