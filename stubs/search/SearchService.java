// Stand-in for the system search service behind SearchManager, which Robolectric's host gives no
// searchable configuration: getSearchableInfo answers the searchable configuration that the given
// activity's manifest entry names (its android.app.searchable meta-data), as the system does.
package search;

import android.app.ActivityThread;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SearchManager.class)
public class SearchService {

    @Implementation
    protected SearchableInfo getSearchableInfo(ComponentName component) throws PackageManager.NameNotFoundException {
        Context context = ActivityThread.currentApplication();
        return SearchableInfo.getActivityMetaData(context,
                context.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA), 0);
    }
}
