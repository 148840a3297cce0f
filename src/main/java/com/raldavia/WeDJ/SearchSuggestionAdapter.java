/*
 * Starts with no cursor. The framework's filtering calls runQueryOnBackgroundThread with the typed
 * text, and newView inflates a one-line dropdown row for each result. bindView and convertToString
 * share one column choice, so the row's text matches the text placed in the field when a row is
 * picked.
 */
package com.raldavia.WeDJ;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * Suggestions for the search field: the recent queries that the searchable's suggestion provider
 * finds for the text typed so far, one line each.
 */
public final class SearchSuggestionAdapter extends CursorAdapter {
    public final SearchableInfo searchable;

    public SearchSuggestionAdapter(Context context, SearchableInfo searchable) {
        super(context, null, 0);
        this.searchable = searchable;
    }

    @Override
    public final Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // With no suggestion authority there is nothing to ask, and a null cursor leaves the list
        // with no rows.
        String authority = searchable.getSuggestAuthority();
        if (authority == null) {
            return null;
        }
        Uri uri = new Uri.Builder().scheme("content").authority(authority)
                .appendPath(SearchManager.SUGGEST_URI_PATH_QUERY).build();
        // A null constraint, such as an empty field, queries with the empty string.
        String query = constraint == null ? "" : constraint.toString();
        return mContext.getContentResolver().query(uri, null, searchable.getSuggestSelection(),
                new String[]{query}, null);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(convertToString(cursor));
    }

    @Override
    public final CharSequence convertToString(Cursor cursor) {
        if (cursor == null) {
            return "";
        }
        // Prefers the query column and falls back to text 1. With neither column, or with no
        // cursor, the row reads as empty.
        int column = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY);
        if (column < 0) {
            column = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        }
        return column < 0 ? "" : cursor.getString(column);
    }
}
