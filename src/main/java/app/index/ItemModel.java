/*
 * Models one row of a media library list and binds it into a TrackViewHolder: item types 0 and 5
 * stand for single files, while 1, 2, 3 and 6 stand for playlist, artist, album and history groups
 * that are resolved into their tracks when needed. getLayoutId picks the row layout from itemType
 * and the tempo state, and createViewHolder builds the matching holder. bindViewHolder fills it
 * with text, deck highlight colours, selection checkbox state and artwork, which is handed to the
 * holder's ArtworkLoader objects. isAvailableLocally supplies the checkbox state by checking files
 * on storage or tag rows in the local database. equals and hashCode compare the metadata fields
 * only, not selected, sourceCode, missing, rowId, bitrate, artwork or holder.
 */
package app.index;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.nativeio.Database.DatabaseContentData;
import com.raldavia.WeDJ.nativeio.Database.DatabaseDefs;
import com.raldavia.WeDJ.nativeio.Database.DatabaseIO;

import app.adapter.ViewHolder;
import app.util.Preconditions;
import app.database.WeDjDatabaseHelper;
import app.artwork.ArtworkLoader;
import app.items.AbstractItem;
import app.items.ListItem;
import app.library.AppStateHolder;
import app.library.LibraryState;
import app.library.loader.MediaLibrary;
import app.selection.TagSelection;
import util.StringUtils;
import app.theme.DeckUtils;
import app.tracklist.Constants;
import app.tracklist2.ItemAdapter;
import app.tracklist2.TrackViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public final class ItemModel extends AbstractItem implements ListItem {
    /**
     * Passed to the view holder, used for per-tab sort lookups, and mapped by getPlaybackTypeCode
     * to the code that deck checks expect.
     */
    public final int libraryType;
    /**
     * The value 14 makes the row draggable in the constructor and shows a touch-enabled thumbnail
     * handle when bound.
     */
    public final int listType;
    /**
     * Chooses the layout, the binding branch, the artwork id array and the availability check;
     * bindViewHolder requires it to equal the holder's tabType.
     */
    public final int itemType;
    /**
     * When true the row is in selection mode: the overflow menu is hidden and the add button acts
     * as a checkbox; it is also forwarded to the group track queries.
     */
    public final boolean selected;

    public IndexEntry holder = null;

    /**
     * Numeric id kept as text; every numeric use goes through parseLongOrDefault, so a null or
     * non-numeric id becomes -1.
     */
    public String mId;
    public String name;
    public String uri;
    public String artist;
    public String artistId;
    public String album;
    public String albumId;
    /**
     * The -1 defaults on these numeric fields mark an unset value.
     */
    public int trackNumber = -1;
    public long playOrder = -1L;
    public double duration = -1.0;
    /**
     * Tempo stored as BPM times 100; setBpmX100 keeps it at -1 unless positive, and display
     * divides by 100, so 12850 shows as "128.5".
     */
    public long bpmX100 = -1L;
    /**
     * Holds only keys accepted by DatabaseDefs.isKey; setKey stores null otherwise.
     */
    public String key;
    public long dateAdded = -1L;
    public String artworkUri;
    public int sourceCode;
    public boolean missing;
    public long rowId;
    // The content row's analyzeStatus flags; 1 once analysis has completed.
    public long bitrate;
    /**
     * Set by setArtwork; its status picks the fade duration used when artwork is loaded.
     */
    public ArtworkInfo artwork;

    public ItemModel(int libraryType, int listType, int itemType, boolean selected) {
        this.libraryType = libraryType;
        this.listType = listType;
        this.itemType = itemType;
        this.selected = selected;
        // Sets the inherited draggable flag; all other list types leave it at its inherited value.
        if (14 == listType) draggable = true;
    }

    /**
     * Returns -1 for null or text Long.parseLong rejects, so "42" gives 42 while "abc" or null
     * give -1; callers use -1 as the unknown id.
     */
    public static long parseLongOrDefault(final String text) {
        long value = -1L;
        if (text != null) {
            try {
                value = Long.parseLong(text);
            } catch (NumberFormatException ex) {
            }
        }
        return value;
    }

    // layout resource ids, chosen per item type and DjState
    @Override
    public int getLayoutId() {
        // Every type except 4 has two layouts, picked by DjState.isTempoZero; type 0 and any
        // unlisted type fall to the default pair.
        switch(itemType) {
            case 1:
                if (DjState.isTempoZero()) return 2131493179;
                return 2131493191;
            case 2:
                if (DjState.isTempoZero()) return 2131493175;
                return 2131493188;
            case 3:
                if (DjState.isTempoZero()) return 2131493174;
                return 2131493187;
            case 4:
                return 2131493176;
            case 5:
                if (DjState.isTempoZero()) return 2131493180;
                return 2131493192;
            case 6:
                if (DjState.isTempoZero()) return 2131493178;
                return 2131493190;
            default:
                if (DjState.isTempoZero()) return 2131493182;
                return 2131493194;
        }
    }

    @Override
    public void bindViewHolder(ViewHolder vh) {
        // The holder must be a TrackViewHolder, as createViewHolder builds; any other type throws
        // ClassCastException here.
        TrackViewHolder viewHolder = (TrackViewHolder) vh;
        int playbackTabType = viewHolder.tabType;
        final ArtworkLoader iconLoader = viewHolder.iconDrawable;
        final int libraryType = viewHolder.libraryType;
        final int itemType = this.itemType;
        boolean selected = this.selected;
        // The item type must match the holder's tabType, and the artwork switch further down
        // relies on that by switching on tabType.
        Preconditions.check(playbackTabType == itemType);
        switch(itemType) {
            case 0:
                ArtworkLoader emptyDrawable = viewHolder.emptyDrawable;
                // The status icon is only shown when the shared library state's waveVisible flag
                // is set; the flag is read while holding that state object's lock.
                if (viewHolder.statusIcon != null) {
                    LibraryState libraryState = AppStateHolder.state;
                    boolean waveVisible;
                    synchronized (libraryState) {
                        waveVisible = libraryState.waveVisible;
                    }
                    if (waveVisible) {
                        viewHolder.statusIcon.setVisibility(View.VISIBLE);
                        String fileUri = uri;
                        ArtworkInfo info = artwork;
                        // Starts from a fresh info with this row's uri and status 0, so when
                        // artwork is null the loader gets no bytes and a fade-in.
                        ArtworkInfo copy = new ArtworkInfo();
                        copy.uri = fileUri;
                        copy.firstBytes = null;
                        copy.secondBytes = null;
                        copy.thirdBytes = null;
                        copy.fourthBytes = null;
                        copy.fifthBytes = null;
                        copy.sixthBytes = null;
                        copy.status = 0;
                        // defensive copy of the artwork data
                        if (info != null) {
                            byte[] bytes = info.firstBytes;
                            copy.firstBytes = bytes != null ? Arrays.copyOf(bytes, bytes.length) : null;
                            bytes = info.secondBytes;
                            copy.secondBytes = bytes != null ? Arrays.copyOf(bytes, bytes.length) : null;
                            bytes = info.thirdBytes;
                            copy.thirdBytes = bytes != null ? Arrays.copyOf(bytes, bytes.length) : null;
                            bytes = info.fourthBytes;
                            copy.fourthBytes = bytes != null ? Arrays.copyOf(bytes, bytes.length) : null;
                            bytes = info.fifthBytes;
                            copy.fifthBytes = bytes != null ? Arrays.copyOf(bytes, bytes.length) : null;
                            bytes = info.sixthBytes;
                            copy.sixthBytes = bytes != null ? Arrays.copyOf(bytes, bytes.length) : null;
                            copy.status = info.status;
                        }
                        // The bitmap already on screen becomes the loader's placeholder; any other
                        // drawable type clears it.
                        final Object d = viewHolder.statusIcon.getDrawable();
                        if (BitmapDrawable.class.isInstance(d)) {
                            emptyDrawable.placeholder = ((BitmapDrawable)d).getBitmap();
                        } else {
                            emptyDrawable.placeholder = null;
                        }
                        // A fade of 300 applies only when the artwork status is 0; any other
                        // status loads without a fade.
                        emptyDrawable.fadeDuration = copy.status == 0 ? 300 : 0;
                        emptyDrawable.load(viewHolder.statusIcon, copy, this);
                    } else {
                        viewHolder.statusIcon.setVisibility(View.GONE);
                    }
                }

                // A track on deck 0 or 1 gets opaque bright green, a played track opaque dark
                // green, and otherwise -1, which as a colour int is opaque white.
                boolean onDeck0 = DeckUtils.isOnDeck(0, getPlaybackTypeCode(), uri);
                boolean onDeck1 = DeckUtils.isOnDeck(1, getPlaybackTypeCode(), uri);
                boolean isPlayedTrack = DatabaseIO.isPlayedTrack(uri);
                int onDeckColor = -1;
                if (onDeck0 || onDeck1) onDeckColor = Color.argb(255, 51, 255, 51);
                else if (isPlayedTrack) onDeckColor = Color.argb(255, 0, 0x66, 0);
                // Deck 0 is marked by artworkView and deck 1 by artworkOverlay, so a track loaded
                // on both decks shows both.
                if (viewHolder.artworkView != null) viewHolder.artworkView.setVisibility(onDeck0 ? View.VISIBLE : View.GONE);
                if (viewHolder.artworkOverlay != null) viewHolder.artworkOverlay.setVisibility(onDeck1 ? View.VISIBLE : View.GONE);
                if (viewHolder.titleView != null) {
                    viewHolder.titleView.setText(name);
                    viewHolder.titleView.setTextColor(onDeckColor);
                    // t0_2.J needs a measured view: it runs now if the view has a width, otherwise
                    // the holder is registered as a layout-change listener.
                    if (viewHolder.titleView.getMeasuredWidth() > 0)
                        t0_2.J(viewHolder.titleView);
                    else viewHolder.titleView.addOnLayoutChangeListener(viewHolder);
                }
                if (viewHolder.durationView != null) {
                    // This view shows the artist; with no highlight the -1 colour is replaced by
                    // gray, while highlighted rows use the deck colour.
                    viewHolder.durationView.setText(artist);
                    viewHolder.durationView.setTextColor(onDeckColor == -1 ? Color.GRAY : onDeckColor);
                    if (viewHolder.durationView.getMeasuredWidth() > 0)
                        t0_2.J(viewHolder.durationView);
                    else viewHolder.durationView.addOnLayoutChangeListener(viewHolder);
                }
                if (viewHolder.subtitleView != null) {
                    // Shows the track length as minutes and seconds from formatDuration.
                    viewHolder.subtitleView.setText(formatDuration());
                    viewHolder.subtitleView.setTextColor(onDeckColor);
                }
                if (viewHolder.bpmView != null) {
                    // Only a positive tempo is shown; the -1 unset value gives -0.01 and leaves
                    // the view blank.
                    if (bpmX100 / 100.0 > 0.0)
                        viewHolder.bpmView.setText(String.valueOf(bpmX100 / 100.0));
                    else viewHolder.bpmView.setText("");
                    viewHolder.bpmView.setTextColor(onDeckColor);
                }
                if (viewHolder.keyView != null) {
                    if (StringUtils.isNotEmpty(key))
                        viewHolder.keyView.setText(key);
                    else viewHolder.keyView.setText("");
                    viewHolder.keyView.setTextColor(onDeckColor);
                }
                // Drag-enabled lists show the thumbnail handle and route its touches to the
                // holder.
                if (listType == 14) {
                    ImageView imageView = viewHolder.thumbnailView;
                    if (imageView != null) imageView.setVisibility(View.VISIBLE);
                    View view = viewHolder.thumbnailView;
                    if (view != null) view.setOnTouchListener(viewHolder);
                }
                // Selection mode hides both the menu area and button and shows the add button as a
                // checkbox.
                if (selected) {
                    View view = viewHolder.menuView;
                    if (view != null)  view.setVisibility(View.GONE);
                    ImageView imageView = viewHolder.menuButton;
                    if (imageView != null) imageView.setVisibility(View.GONE);
                    imageView = viewHolder.addButton;
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                        TagSelection selection = Constants.selection;
                        ImageView addButton = viewHolder.addButton;
                        boolean checked;
                        // Example: a tagged track listed in selection.removed is unchecked, and an
                        // untagged track listed in selection.added is checked.
                        boolean available = isAvailableLocally(addButton.getContext());
                        // checked when available and not unchecked, or unavailable but explicitly checked
                        if (available && TagSelection.findByUri(uri, (ArrayList) selection.removed) != null
                                || !available && TagSelection.findByUri(uri, (ArrayList) selection.added) == null) {
                            checked = false;
                        } else checked = true;
                        // The computed state is kept on the holder next to the icon that shows it.
                        viewHolder.statusOn = checked;
                        imageView = viewHolder.addButton;
                        int iconRes = checked ? 2131231153 : 2131231151;
                        imageView.setImageResource(iconRes);
                    }
                } else {
                    // Outside selection mode the menu area is INVISIBLE, keeping its space, and
                    // the menu button takes the row's highlight colour.
                    View view = viewHolder.menuView;
                    if (view != null) view.setVisibility(View.INVISIBLE);
                    ImageView imageView = viewHolder.menuButton;
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setColorFilter(onDeckColor);
                    }
                    imageView = viewHolder.addButton;
                    if (imageView != null) imageView.setVisibility(View.GONE);
                }
                // The row's activated state comes from the database's missing-file check on the
                // uri, which runs a read query on every bind of a track row.
                final View contentView = viewHolder.getContentView();
                final SQLiteOpenHelper helper = WeDjDatabaseHelper.getInstance(contentView.getContext());
                contentView.setActivated(WeDjDatabaseHelper.isMissing(helper.getReadableDatabase(), uri));
                viewHolder.updateSelectionState(this);
                break;
            // Group rows have no deck colours; in selection mode their checkbox is on only when
            // every track of the group is checked.
            case 1:
                if (viewHolder.titleView != null) {
                    viewHolder.titleView.setText(name);
                    if (viewHolder.titleView.getMeasuredWidth() > 0) {
                        t0_2.J(viewHolder.titleView);
                    } else {
                        viewHolder.titleView.addOnLayoutChangeListener(viewHolder);
                    }
                }
                if (selected) {
                    if (viewHolder.addButton != null) {
                        viewHolder.addButton.setVisibility(View.VISIBLE);
                        TagSelection selection = Constants.selection;
                        Context context = viewHolder.addButton.getContext();
                        LibraryState appState = AppStateHolder.state;
                        int sortColumn = appState.getTabSortColumn(libraryType, 2);
                        int sortDirection = appState.getTabSortDirection(libraryType, 2);
                        // A saved sort column of 0 means none was chosen, so the type's default
                        // from SortModel.mapSortType is used; the group's tracks are loaded in
                        // that order and passed to isAllChecked.
                        int column = sortColumn == 0 ? SortModel.mapSortType(2) : sortColumn;
                        final boolean add = viewHolder.statusOn = selection.isAllChecked(context,
                                MediaLibrary.getPlaylistTracks(context, parseLongOrDefault(mId), column, sortDirection, this.selected).items);
                        final int iconRes = add ? 2131231153 : 2131231151;
                        viewHolder.addButton.setImageResource(iconRes);
                    }
                } else {
                    if (viewHolder.addButton != null) viewHolder.addButton.setVisibility(View.GONE);
                }
                viewHolder.updateSelectionState(this);
                break;
            case 2:
                if (viewHolder.titleView != null) {
                    viewHolder.titleView.setText(name);
                    if (viewHolder.titleView.getMeasuredWidth() > 0)
                        t0_2.J(viewHolder.titleView);
                    else viewHolder.titleView.addOnLayoutChangeListener(viewHolder);
                }
                if (selected) {
                    if (viewHolder.addButton != null) {
                        viewHolder.addButton.setVisibility(View.VISIBLE);
                        TagSelection selection = Constants.selection;
                        Context context = viewHolder.addButton.getContext();
                        LibraryState appState = AppStateHolder.state;
                        int sortColumn = appState.getTabSortColumn(libraryType, 3);
                        int sortDirection = appState.getTabSortDirection(libraryType, 3);
                        // Same pattern for artist rows, using tab 3 and default sort type 4.
                        int column = sortColumn == 0 ? SortModel.mapSortType(4) : sortColumn;
                        final boolean add = viewHolder.statusOn = selection.isAllChecked(context,
                                MediaLibrary.getArtistTracks(context, parseLongOrDefault(mId), column, sortDirection, this.selected).items);
                        final int iconRes = add ? 2131231153 : 2131231151;
                        viewHolder.addButton.setImageResource(iconRes);
                    }
                } else {
                    if (viewHolder.addButton != null) viewHolder.addButton.setVisibility(View.GONE);
                }
                viewHolder.updateSelectionState(this);
                break;
            case 3:
                if (viewHolder.titleView != null) {
                    viewHolder.titleView.setText(name);
                    if (viewHolder.titleView.getMeasuredWidth() > 0) {
                        t0_2.J(viewHolder.titleView);
                    } else {
                        viewHolder.titleView.addOnLayoutChangeListener(viewHolder);
                    }
                }
                if (selected) {
                    if (viewHolder.addButton != null) {
                        viewHolder.addButton.setVisibility(View.VISIBLE);
                        TagSelection selection = Constants.selection;
                        Context context = viewHolder.addButton.getContext();
                        LibraryState appState = AppStateHolder.state;
                        int sortColumn = appState.getTabSortColumn(libraryType, 4);
                        int sortDirection = appState.getTabSortDirection(libraryType, 4);
                        // Same pattern for album rows, using tab 4 and default sort type 6.
                        int column = sortColumn == 0 ? SortModel.mapSortType(6) : sortColumn;
                        final boolean add = viewHolder.statusOn = selection.isAllChecked(context,
                                MediaLibrary.getAlbumTracks(context, parseLongOrDefault(mId), column, sortDirection, this.selected).items);
                        final int iconRes = add ? 2131231153 : 2131231151;
                        viewHolder.addButton.setImageResource(iconRes);
                    }
                } else {
                    if (viewHolder.addButton != null) viewHolder.addButton.setVisibility(View.GONE);
                }
                viewHolder.updateSelectionState(this);
                break;
            // This type only toggles the add button's visibility; no checked state or icon is
            // computed.
            case 4:
                if (viewHolder.titleView != null) {
                    viewHolder.titleView.setText(name);
                    if (viewHolder.titleView.getMeasuredWidth() > 0) {
                        t0_2.J(viewHolder.titleView);
                    } else {
                        viewHolder.titleView.addOnLayoutChangeListener(viewHolder);
                    }
                }
                if (selected) {
                    if (viewHolder.addButton != null) viewHolder.addButton.setVisibility(View.VISIBLE);
                } else {
                    if (viewHolder.addButton != null) viewHolder.addButton.setVisibility(View.GONE);
                }
                viewHolder.updateSelectionState(this);
                break;
            // Like a track row but with only title, duration and menu; no artist, tempo, key,
            // status icon or checkbox.
            case 5:
                onDeck0 = DeckUtils.isOnDeck(0, getPlaybackTypeCode(), uri);
                onDeck1 = DeckUtils.isOnDeck(1, getPlaybackTypeCode(), uri);
                isPlayedTrack = DatabaseIO.isPlayedTrack(uri);
                onDeckColor = -1;
                if (onDeck0 || onDeck1) onDeckColor = Color.argb(255, 51, 255, 51);
                else if (isPlayedTrack) onDeckColor = Color.argb(255, 0, 0x66, 0);
                if (viewHolder.artworkView != null) viewHolder.artworkView.setVisibility(onDeck0 ? View.VISIBLE : View.GONE);
                if (viewHolder.artworkOverlay != null) viewHolder.artworkOverlay.setVisibility(onDeck1 ? View.VISIBLE : View.GONE);
                if (viewHolder.titleView != null) {
                    viewHolder.titleView.setText(name);
                    viewHolder.titleView.setTextColor(onDeckColor);
                    if (viewHolder.titleView.getMeasuredWidth() > 0)
                        t0_2.J(viewHolder.titleView);
                    else viewHolder.titleView.addOnLayoutChangeListener(viewHolder);
                }
                if (viewHolder.subtitleView != null) {
                    viewHolder.subtitleView.setText(formatDuration());
                    viewHolder.subtitleView.setTextColor(onDeckColor);
                }
                if (selected) {
                    View view = viewHolder.menuView;
                    if (view != null)  view.setVisibility(View.GONE);
                    ImageView imageView = viewHolder.menuButton;
                    if (imageView != null) imageView.setVisibility(View.GONE);
                } else {
                    View view = viewHolder.menuView;
                    if (view != null) view.setVisibility(View.INVISIBLE);
                    ImageView imageView = viewHolder.menuButton;
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setColorFilter(onDeckColor);
                    }
                }
                viewHolder.updateSelectionState(this);
                break;
            // History rows hide the menu in selection mode and compute the checkbox from the
            // history page loaded with tab 7's sort or the default type 17.
            case 6:
                if (viewHolder.titleView != null) {
                    viewHolder.titleView.setText(name);
                    if (viewHolder.titleView.getMeasuredWidth() > 0) {
                        t0_2.J(viewHolder.titleView);
                    } else {
                        viewHolder.titleView.addOnLayoutChangeListener(viewHolder);
                    }
                }
                if (selected) {
                    View view = viewHolder.menuView;
                    if (view != null)  view.setVisibility(View.GONE);
                    ImageView imageView = viewHolder.menuButton;
                    if (imageView != null) imageView.setVisibility(View.GONE);
                    imageView = viewHolder.addButton;
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                        TagSelection selection = Constants.selection;
                        Context context = viewHolder.addButton.getContext();
                        LibraryState appState = AppStateHolder.state;
                        int sortColumn = appState.getTabSortColumn(libraryType, 7);
                        int sortDirection = appState.getTabSortDirection(libraryType, 7);
                        int column = sortColumn == 0 ? SortModel.mapSortType(17) : sortColumn;
                        final boolean add = viewHolder.statusOn = selection.isAllChecked(context,
                                WeDjDatabaseHelper.getInstance(context)
                                        .loadHistoryPage(
                                                column,
                                                sortDirection,
                                                parseLongOrDefault(mId),
                                                this.selected).items);
                        final int iconRes = add ? 2131231153 : 2131231151;
                        viewHolder.addButton.setImageResource(iconRes);
                    }
                } else {
                    View view = viewHolder.menuView;
                    if (view != null)  view.setVisibility(View.INVISIBLE);
                    ImageView imageView = viewHolder.menuButton;
                    if (imageView != null) imageView.setVisibility(View.VISIBLE);
                    ImageView addButton = viewHolder.addButton;
                    if (addButton != null) addButton.setVisibility(View.GONE);
                }
                viewHolder.updateSelectionState(this);
                break;
        }
        // Ids for the artwork loader: types 1 to 3 pass their own id, type 0 passes its id and
        // album id, so mId "17" with no albumId gives [17, -1]; other types pass null.
        long[] array = null;
        switch (playbackTabType) {
            case 1:
                array = new long[] { parseLongOrDefault(this.mId) };
                break;
            case 2:
                array = new long[] { parseLongOrDefault(this.mId) };
                break;
            case 3:
                array = new long[] { parseLongOrDefault(this.mId) };
                break;
            case 0:
                array = new long[] { parseLongOrDefault(this.mId), parseLongOrDefault(this.albumId) };
                break;
        }
        final Object artwork = this.artwork;
        if (viewHolder.iconView != null) {
            // Only a bitmap drawable replaces the loader's placeholder; other drawables leave
            // whatever the loader already held.
            final Object d = viewHolder.iconView.getDrawable();
            if (BitmapDrawable.class.isInstance((Object)d)) iconLoader.placeholder = ((BitmapDrawable)d).getBitmap();
        }

        if (artwork != null) {
            // With no artwork set, the loader's fadeDuration is left as it was.
            iconLoader.fadeDuration = (((ArtworkInfo)artwork).status == 0) ? 300 : 0;
        }

        iconLoader.load(viewHolder.iconView, array, this);
    }

    @Override
    public ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        // The holder is built with this item's library type and item type.
        return new TrackViewHolder(view, adapter, libraryType, itemType);
    }

    /**
     * Maps the library type to the code DeckUtils.isOnDeck takes: 0 gives 5, 1 gives 4, any other
     * gives 0.
     */
    public int getPlaybackTypeCode() {
        if (libraryType == 0) {
            return 5;
        }
        if (1 == libraryType) {
            return 4;
        }
        return 0;
    }

    public String formatDuration() {
        // Whole seconds are split into minutes and seconds without wrapping hours: 245.7 gives
        // "04:05" and 3725 gives "62:05".
        return String.format(Locale.ENGLISH, "%02d:%02d", (long) Math.floor(duration) / 60L, (long) Math.floor(duration) % 60L);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemModel)) return false;
        final ItemModel other = (ItemModel)o;
        return libraryType == other.libraryType
                && listType == other.listType
                && itemType == other.itemType
                && trackNumber == other.trackNumber
                && playOrder == other.playOrder
                && Double.compare(other.duration, duration) == 0
                && bpmX100 == other.bpmX100
                && dateAdded == other.dateAdded
                && Objects.equals(mId, other.mId)
                && Objects.equals(name, other.name)
                && Objects.equals(uri, other.uri)
                && Objects.equals(artist, other.artist)
                && Objects.equals(artistId, other.artistId)
                && Objects.equals(album, other.album)
                && Objects.equals(albumId, other.albumId)
                && Objects.equals(key, other.key)
                && Objects.equals(artworkUri, other.artworkUri);
    }

    /**
     * Decides whether a row counts as already present; a group counts only when all of its tracks
     * do.
     */
    public boolean isAvailableLocally(final Context context) {
        switch (itemType) {
            // For playlists, the MediaStore member paths with IS_MUSIC not 0 are queried and every
            // file must exist; a null context gives false.
            case 1:
                long parseLong = parseLongOrDefault(mId);
                SparseArray defaultListCache = MediaLibrary.defaultListCache;
                if (context != null) {
                    return MediaLibrary.allFilesExist(context,
                            MediaLibrary.queryContent(context,
                                    MediaStore.Audio.Playlists.Members.getContentUri("external", parseLong),
                                    new String[] { MediaStore.Audio.Playlists.Members.DATA },
                                    MediaStore.Audio.Playlists.Members.IS_MUSIC + "!=?",
                                    new String[] { String.valueOf(0) }));
                }
                return false;
            // For artists, all music rows with this artist id are queried from external storage
            // and every file must exist.
            case 2:
                long parseLong2 = parseLongOrDefault(mId);
                defaultListCache = MediaLibrary.defaultListCache;
                if (context != null) {
                    return MediaLibrary.allFilesExist(context,
                            MediaLibrary.queryContent(context,
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                    null,
                                    MediaStore.Audio.Media.IS_MUSIC + "!=? AND " + MediaStore.Audio.Media.ARTIST_ID + "=?",
                                    new String[] { String.valueOf(0), String.valueOf(parseLong2) }));
                }
                return false;
            // For albums, the same check runs over music rows with this album id.
            case 3:
                long parseLong3 = parseLongOrDefault(mId);
                defaultListCache = MediaLibrary.defaultListCache;
                if (context != null) {
                    return MediaLibrary.allFilesExist(context,
                            MediaLibrary.queryContent(context,
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                    null,
                                    MediaStore.Audio.Media.IS_MUSIC + "!=? AND " + MediaStore.Audio.Media.ALBUM_ID + "=?",
                                    new String[] { String.valueOf(0), String.valueOf(parseLong3) }));
                }
                return false;
            // A single track counts when its uri is tagged in the local database; a null database
            // breaks out to the final false.
            case 0:
                SQLiteOpenHelper helper = WeDjDatabaseHelper.getInstance(context);
                String fileUri = this.uri;
                SQLiteDatabase mDatabase = helper.getReadableDatabase();
                if (mDatabase == null) break;
                return WeDjDatabaseHelper.isTagged(mDatabase, fileUri);
            // History groups need every track tagged; the loop stops at the first untagged one, so
            // for three tracks with the second untagged it returns false, and an empty history
            // returns false.
            case 6:
                WeDjDatabaseHelper mDatabaseHelper = WeDjDatabaseHelper.getInstance(context);
                ArrayList<DatabaseContentData> list = mDatabaseHelper.queryHistoryTracks(parseLongOrDefault(mId));
                boolean allTagged = false;
                int n = 0;
                for (int size = list.size(); n < size; ++n) {
                    String uri = list.get(n).getUri();
                    SQLiteDatabase mDatabase2 = mDatabaseHelper.getReadableDatabase();
                    allTagged = mDatabase2 != null && WeDjDatabaseHelper.isTagged(mDatabase2, uri);
                    if (!allTagged) break;
                }
                return allTagged;
        }
        return false;
    }

    /**
     * Wraps the given arrays as they are, with the row's current uri and the status;
     * bindViewHolder copies them before handing them to the status icon loader.
     */
    public void setArtwork(final byte[] firstBytes, final byte[] secondBytes, final byte[] thirdBytes, final byte[] fourthBytes, final byte[] fifthBytes, final byte[] sixthBytes, final int status) {
        ArtworkInfo info = new ArtworkInfo();
        info.uri = uri;
        info.firstBytes = firstBytes;
        info.secondBytes = secondBytes;
        info.thirdBytes = thirdBytes;
        info.fourthBytes = fourthBytes;
        info.fifthBytes = fifthBytes;
        info.sixthBytes = sixthBytes;
        info.status = status;
        artwork = info;
    }

    /**
     * Zero and negative tempos collapse to -1, which the row shows as blank.
     */
    public void setBpmX100(final long bpmX100) {
        if (bpmX100 <= 0) {
            this.bpmX100 = -1;
        } else this.bpmX100 = bpmX100;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, plus a constant false, so equal rows hash alike.
        return Objects.hash(libraryType, listType, itemType, mId, name, uri, artist, artistId, album, albumId, trackNumber, playOrder, duration, bpmX100, key, dateAdded, artworkUri, false);
    }

    public void setIdFromLong(final long id) {
        // Stores the id as decimal text, so 42 becomes "42" and parseLongOrDefault gives back 42.
        mId = String.valueOf(id);
    }

    public void setKey(final String key) {
        // A key DatabaseDefs.isKey rejects is stored as null, leaving the key view blank.
        if (DatabaseDefs.isKey(key)) {
            this.key = key;
        } else this.key = null;
    }

    @Override
    public String toString() {
        // The labels carry an m prefix the field names lack, and mMissing is printed as a constant
        // false.
        return "ItemModel{" +
                "mLibraryType=" + libraryType +
                ", mListType=" + listType +
                ", mItemType=" + itemType +
                ", mId='" + mId + '\'' +
                ", mName='" + name + '\'' +
                ", mUri='" + uri + '\'' +
                ", mArtist='" + artist + '\'' +
                ", mArtistId='" + artistId + '\'' +
                ", mAlbum='" + album + '\'' +
                ", mAlbumId='" + albumId + '\'' +
                ", mTrackNumber=" + trackNumber +
                ", mPlayOrder=" + playOrder +
                ", mDuration=" + duration +
                ", mBPMx100=" + bpmX100 +
                ", mKey='" + key + '\'' +
                ", mDateAdded=" + dateAdded +
                ", mArtworkUri='" + artworkUri + '\'' +
                ", mMissing=" + false +
                '}';
    }
}
