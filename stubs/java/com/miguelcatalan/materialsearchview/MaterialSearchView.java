// Stand-in for MaterialSearchView (com.miguelcatalan.materialsearchview), which no registry here
// serves: a search bar (close button, text field) that starts hidden; typing reports the change,
// the keyboard's search/enter submits, showing and closing report to the listener. Voice search
// is not offered.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialSearchView extends FrameLayout {
  /** Request code of a voice recognizer's result. */
  public static final int REQUEST_VOICE = 9999;

  private final EditText editText;
  private OnQueryTextListener queryListener;
  private SearchViewListener searchViewListener;

  public MaterialSearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LinearLayout bar = new LinearLayout(context);
    ImageButton closeButton = new ImageButton(context);
    closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
    closeButton.setContentDescription("close");
    closeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        closeSearch();
      }
    });
    editText = new EditText(context);
    editText.setSingleLine(true);
    editText.setInputType(InputType.TYPE_CLASS_TEXT);
    editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (queryListener != null) queryListener.onQueryTextChange(s.toString());
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware enter comes as a down and an up event: submit once, on the down.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) submit();
        return true;
      }
    });
    bar.addView(closeButton);
    bar.addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    setVisibility(GONE);
  }

  public void setOnQueryTextListener(OnQueryTextListener listener) {
    queryListener = listener;
  }

  public void setOnSearchViewListener(SearchViewListener listener) {
    searchViewListener = listener;
  }

  /** Voice search is not offered here, so there is nothing to switch. */
  public void setVoiceSearch(boolean voiceSearch) {
  }

  /** The text cursor's drawable; applied on API 29 and later only. */
  public void setCursorDrawable(int drawable) {
    if (Build.VERSION.SDK_INT >= 29) editText.setTextCursorDrawable(drawable);
  }

  public void showSearch() {
    // The library returns early when the bar is already open. Here showing again refocuses and
    // reports onSearchViewShown again.
    setVisibility(VISIBLE);
    editText.requestFocus();
    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    if (searchViewListener != null) searchViewListener.onSearchViewShown();
  }

  public void closeSearch() {
    if (getVisibility() != VISIBLE) return;
    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    // The library also clears the text on close. Here the typed query stays for the next
    // showSearch.
    editText.clearFocus();
    setVisibility(GONE);
    if (searchViewListener != null) searchViewListener.onSearchViewClosed();
  }

  public void setQuery(CharSequence query, boolean submit) {
    editText.setText(query);
    if (query != null) editText.setSelection(editText.length());
    if (submit) submit();
  }

  /** Submits a non-blank query; as in the library, closes the view when no listener takes it. */
  private void submit() {
    String query = editText.getText().toString();
    if (TextUtils.getTrimmedLength(query) == 0) return;
    if (queryListener == null || !queryListener.onQueryTextSubmit(query)) {
      closeSearch();
      editText.setText(null);
    }
  }

  public interface OnQueryTextListener {
    boolean onQueryTextSubmit(String query);

    boolean onQueryTextChange(String newText);
  }

  public interface SearchViewListener {
    void onSearchViewShown();

    void onSearchViewClosed();
  }
}
