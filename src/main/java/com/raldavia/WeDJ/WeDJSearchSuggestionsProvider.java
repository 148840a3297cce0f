/*
 * Sets up recent search suggestions under this authority; mode 1 is DATABASE_MODE_QUERIES, which
 * records only the queries.
 */
package com.raldavia.WeDJ;

import android.content.SearchRecentSuggestionsProvider;

public class WeDJSearchSuggestionsProvider extends SearchRecentSuggestionsProvider {
    public static final int mode;

    static {
        mode = 0;
    }

    public WeDJSearchSuggestionsProvider() {
        setupSuggestions("com.raldavia.WeDJ.WeDJSearchSuggestionsProvider", 1);
    }
}
