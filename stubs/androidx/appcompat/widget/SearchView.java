// Stand-in for androidx.appcompat.widget.SearchView: a search icon and a query field (an AutoCompleteTextView
// with the id search_src_text) that offers the suggestions adapter's rows. Typing, submitting and picking a
// suggestion go to the listeners; while iconified the field is hidden and the icon opens it.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldavia.WeDJ.R;

/**
 * The support widget skips a submit when the query is blank; here any editor action submits the
 * text, even an empty one. A picked suggestion never rewrites the query or launches an intent,
 * which the support widget does when onSuggestionClick returns false, and there is no close
 * button.
 */
public class SearchView extends LinearLayout {
    private final AutoCompleteTextView query;
    private boolean iconified = true;
    private boolean iconifiedByDefault = true;
    private l.w0_2 queryListener;
    private l.x0_2 suggestionListener;
    private View.OnFocusChangeListener focusListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        icon.setOnClickListener(v -> setIconified(false));
        addView(icon);
        query = new AutoCompleteTextView(context);
        query.setId(R.id.search_src_text);
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryListener != null) {
                    queryListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        query.setOnEditorActionListener((v, actionId, event) -> {
            if (queryListener != null) {
                queryListener.onQueryTextSubmit(query.getText().toString());
            }
            query.dismissDropDown();
            return true;
        });
        query.setOnItemClickListener((parent, view, position, id) -> {
            if (suggestionListener != null) {
                suggestionListener.onSuggestionClick(position);
            }
        });
        query.setOnFocusChangeListener((v, hasFocus) -> {
            if (focusListener != null) {
                focusListener.onFocusChange(this, hasFocus);
            }
        });
        addView(query, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        updateViews();
    }

    /** setQuery: puts text in the query field, cursor at its end. */
    public void q(String text) {
        query.setText(text);
        query.setSelection(query.length());
    }

    public void setIconified(boolean iconify) {
        iconified = iconify;
        updateViews();
        if (!iconify) {
            query.requestFocus();
        }
    }

    public void setIconifiedByDefault(boolean iconify) {
        iconifiedByDefault = iconify;
        updateViews();
    }

    private void updateViews() {
        query.setVisibility(iconified && iconifiedByDefault ? GONE : VISIBLE);
    }

    public void setOnQueryTextFocusChangeListener(View.OnFocusChangeListener listener) {
        focusListener = listener;
    }

    public void setOnQueryTextListener(l.w0_2 listener) {
        queryListener = listener;
    }

    public void setOnSuggestionListener(l.x0_2 listener) {
        suggestionListener = listener;
    }

    public void setQueryHint(CharSequence hint) {
        query.setHint(hint);
    }

    public void setSuggestionsAdapter(CursorAdapter adapter) {
        query.setAdapter(adapter);
    }
}
