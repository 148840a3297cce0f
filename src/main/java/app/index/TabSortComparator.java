/*
 * Compares two ItemModel tracks on one chosen column, then breaks ties with further keys. compare
 * casts both items and dispatches on sortColumn to one private method; each compares its primary
 * field with a SortModel helper and, only on a tie, moves to the next key, returning the first
 * non-zero result. Descending order passes every key, tie-breakers included, with the tracks
 * swapped, so the whole chain reverses. The helpers' unset-last rule flips with it: in descending
 * order null and negative values come first.
 */
package app.index;

import java.util.Comparator;

/**
 * Orders ItemModel items by one sort column, falling back to tie-breakers. A tie on every key returns
 * 0, and because Collections.sort is stable such tracks keep their input order.
 */
public final class TabSortComparator implements Comparator {
  /**
   * Only the value 1 selects descending order; 0 or any other value sorts ascending.
   */
  public final int descending;
  public final int sortColumn;

  public TabSortComparator(final int descending, final int sortColumn) {
    this.sortColumn = sortColumn;
    this.descending = descending;
  }

  /**
   * Orders by album, then track number, then name, then artist. Ascending example: two tracks on
   * one album numbered 3 and 1 put 1 first; numbered -1 and 2, the track with 2 comes first
   * because negative numbers count as unset.
   */
  private final int compareByAlbum(final ItemModel paramA, final ItemModel paramB) {
    int compareAlbum = 0;
    String usedAlbumA;
    String usedAlbumB;
    // Swapping the operands of every comparison means that within one album the track numbers also
    // run from high to low.
    if (1 == this.descending) {
      usedAlbumB = paramB.album;
      usedAlbumA = paramA.album;
      final int album = SortModel.compareText(usedAlbumB, usedAlbumA);
      if (album == 0) {
        final int trackNumberB = paramB.trackNumber;
        final int trackNumberA = paramA.trackNumber;
        // Negative track numbers sort ahead of numbered ones here: a left track numbered -1
        // against a right one numbered 4 gives compareInt(4, -1), which is -1.
        final int trackNumber = SortModel.compareInt(trackNumberB, trackNumberA);
        if (trackNumber == 0) {
          final String usedNameB = paramB.name;
          final String usedNameA = paramA.name;
          final int name = SortModel.compareText(usedNameB, usedNameA);
          if (name == 0) {
            final String usedArtistB = paramB.artist;
            final String usedArtistA = paramA.artist;
            final int artist = SortModel.compareText(usedArtistB, usedArtistA);
            compareAlbum = artist;
          } else {
            compareAlbum = name;
          }
        } else {
          compareAlbum = trackNumber;
        }
      } else {
        compareAlbum = album;
      }
    } else {
      // Same chain with operands in natural order, leaving null albums and negative track numbers
      // last.
      usedAlbumA = paramA.album;
      usedAlbumB = paramB.album;
      final int album = SortModel.compareText(usedAlbumA, usedAlbumB);
      if (album == 0) {
        final int trackNumberA = paramA.trackNumber;
        final int trackNumberB = paramB.trackNumber;
        final int trackNumber = SortModel.compareInt(trackNumberA, trackNumberB);
        if (trackNumber == 0) {
          final String usedNameA = paramA.name;
          final String usedNameB = paramB.name;
          final int name = SortModel.compareText(usedNameA, usedNameB);
          if (name == 0) {
            final String usedArtistA = paramA.artist;
            final String usedArtistB = paramB.artist;
            final int artist = SortModel.compareText(usedArtistA, usedArtistB);
            compareAlbum = artist;
          } else {
            compareAlbum = name;
          }
        } else {
          compareAlbum = trackNumber;
        }
      } else {
        compareAlbum = album;
      }
    }
    return compareAlbum;
  }

  /**
   * Orders by bpmX100, then name, then artist. Ascending example: 12000 against 12800 gives -1
   * from compareLong, so the first track leads; descending swaps them so 12800 leads.
   */
  private final int compareByBpm(final ItemModel trackA, final ItemModel trackB) {
    int returnValue = 0;
    int compareBPM = 0;
    if (1 == this.descending) {
      final long bpmB = trackB.bpmX100;
      final long bpmA = trackA.bpmX100;
      // With operands swapped, a track whose bpmX100 is negative beats one with a set value: its
      // -1 against 500 gives compareLong(500, -1), which is -1, putting the unset track first.
      final int bpm = SortModel.compareLong(bpmB, bpmA);
      if (bpm == 0) {
        final String usedNameB = trackB.name;
        final String usedNameA = trackA.name;
        final int name = SortModel.compareText(usedNameB, usedNameA);
        if (name == 0) {
          final String usedArtistB = trackB.artist;
          final String usedArtistA = trackA.artist;
          compareBPM = SortModel.compareText(usedArtistB, usedArtistA);
          returnValue = compareBPM;
        } else {
          returnValue = name;
        }
      } else {
        returnValue = bpm;
      }
    } else {
      // Tracks with a negative bpmX100 come after all others here and are then ordered among
      // themselves by name.
      final long bpmA = trackA.bpmX100;
      final long bpmB = trackB.bpmX100;
      final int bpm = SortModel.compareLong(bpmA, bpmB);
      if (bpm == 0) {
        final String usedNameA = trackA.name;
        final String usedNameB = trackB.name;
        final int name = SortModel.compareText(usedNameA, usedNameB);
        if (name == 0) {
          final String usedArtistA = trackA.artist;
          final String usedArtistB = trackB.artist;
          compareBPM = SortModel.compareText(usedArtistA, usedArtistB);
          returnValue = compareBPM;
        } else {
          returnValue = name;
        }
      } else {
        returnValue = bpm;
      }
    }
    return returnValue;
  }

  /**
   * Primary key is playOrder, compared as a long; ties fall to name, then artist.
   */
  private final int compareByRating(final ItemModel paramA, final ItemModel paramB) {
    int compareRating = 0;
    if (1 == this.descending) {
      final long ratingB = paramB.playOrder;
      final long ratingA = paramA.playOrder;
      final int rating = SortModel.compareLong(ratingB, ratingA);
      if (rating == 0) {
        final String usedNameB = paramB.name;
        final String usedNameA = paramA.name;
        final int name = SortModel.compareText(usedNameB, usedNameA);
        if (name == 0) {
          final String usedArtistB = paramB.artist;
          final String usedArtistA = paramA.artist;
          final int artist = SortModel.compareText(usedArtistB, usedArtistA);
          compareRating = artist;
        } else {
          compareRating = name;
        }
      } else {
        compareRating = rating;
      }
    } else {
      final long ratingA = paramA.playOrder;
      final long ratingB = paramB.playOrder;
      // compareLong ranks 0 as a set value, so a playOrder of 0 sorts before 1, and only negative
      // playOrder values land at the end.
      final int rating = SortModel.compareLong(ratingA, ratingB);
      if (rating == 0) {
        final String usedNameA = paramA.name;
        final String usedNameB = paramB.name;
        final int name = SortModel.compareText(usedNameA, usedNameB);
        if (name == 0) {
          final String usedArtistA = paramA.artist;
          final String usedArtistB = paramB.artist;
          final int artist = SortModel.compareText(usedArtistA, usedArtistB);
          compareRating = artist;
        } else {
          compareRating = name;
        }
      } else {
        compareRating = rating;
      }
    }
    return compareRating;
  }

  /**
   * Primary key is dateAdded; equal dates fall to name, then artist, so tracks with the same date
   * list alphabetically when ascending.
   */
  private final int compareByTimestamp(final ItemModel trackA, final ItemModel trackB) {
    int compareTimestamp = 0;
    if (1 == this.descending) {
      final long timestampB = trackB.dateAdded;
      final long timestampA = trackA.dateAdded;
      // Descending puts the larger dateAdded first: with 200 on the left and 100 on the right,
      // compareLong(100, 200) is -1.
      final int timestamp = SortModel.compareLong(timestampB, timestampA);
      if (timestamp == 0) {
        final String usedNameB = trackB.name;
        final String usedNameA = trackA.name;
        final int name = SortModel.compareText(usedNameB, usedNameA);
        if (name == 0) {
          final String usedArtistB = trackB.artist;
          final String usedArtistA = trackA.artist;
          compareTimestamp = SortModel.compareText(usedArtistB, usedArtistA);
        } else {
          compareTimestamp = name;
        }
      } else {
        compareTimestamp = timestamp;
      }
    } else {
      final long timestampA = trackA.dateAdded;
      final long timestampB = trackB.dateAdded;
      final int timestamp = SortModel.compareLong(timestampA, timestampB);
      if (timestamp == 0) {
        final String usedNameA = trackA.name;
        final String usedNameB = trackB.name;
        final int name = SortModel.compareText(usedNameA, usedNameB);
        if (name == 0) {
          final String usedArtistA = trackA.artist;
          final String usedArtistB = trackB.artist;
          compareTimestamp = SortModel.compareText(usedArtistA, usedArtistB);
        } else {
          compareTimestamp = name;
        }
      } else {
        compareTimestamp = timestamp;
      }
    }
    return compareTimestamp;
  }

  /**
   * compareDouble reads duration from each ItemModel itself. For descending order the tracks are
   * passed in swapped order rather than negating the result.
   */
  private final int compareByDuration(final ItemModel trackA, final ItemModel trackB) {
    int compareDuration = 0;
    int compareResult;
    String usedArtistA;
    String usedArtistB;
    int artist;

    if (1 == this.descending) {
      // Ties include any two negative durations and any NaN duration, which then fall through to
      // name and artist.
      compareResult = SortModel.compareDouble(trackB, trackA);
      if (compareResult == 0) {
        final String usedNameB = trackB.name;
        final String usedNameA = trackA.name;
        final int name = SortModel.compareText(usedNameB, usedNameA);
        if (name == 0) {
          usedArtistB = trackB.artist;
          usedArtistA = trackA.artist;
          artist = SortModel.compareText(usedArtistB, usedArtistA);
          compareDuration = artist;
        } else {
          compareDuration = name;
        }
      } else {
        compareDuration = compareResult;
      }
    } else {
      // Ascending example: 120.5 against 90.0 gives 1, so the shorter track comes first.
      final int duration = SortModel.compareDouble(trackA, trackB);
      if (duration == 0) {
        final String usedNameA = trackA.name;
        final String usedNameB = trackB.name;
        final int name = SortModel.compareText(usedNameA, usedNameB);
        if (name == 0) {
          usedArtistA = trackA.artist;
          usedArtistB = trackB.artist;
          artist = SortModel.compareText(usedArtistA, usedArtistB);
          compareDuration = artist;
        } else {
          compareDuration = name;
        }
      } else {
        compareDuration = duration;
      }
    }
    return compareDuration;
  }

  /**
   * Orders by the index DatabaseDefs.getKeyIndex gives each key, then name, then artist; when
   * ascending, tracks whose key gets a negative index sort after those that do not.
   */
  private final int compareByKey(final ItemModel trackA, final ItemModel trackB) {
    int compareKeyIndex = 0;
    int keyResult;
    String usedArtistA;
    String usedArtistB;

    if (1 == this.descending) {
      keyResult = SortModel.compareKeyIndex(trackB, trackA);
      if (keyResult == 0) {
        // usedNameA holds trackB's name here, which keeps the swapped operand order of the
        // descending branch.
        final String usedNameA = trackB.name;
        final String usedNameB = trackA.name;
        final int name = SortModel.compareText(usedNameA, usedNameB);
        if (name == 0) {
          usedArtistA = trackB.artist;
          usedArtistB = trackA.artist;
          compareKeyIndex = SortModel.compareText(usedArtistA, usedArtistB);
        } else {
          compareKeyIndex = name;
        }
      } else {
        compareKeyIndex = keyResult;
      }
    } else {
      // compareKeyIndex returns an index difference rather than -1 or 1, but only its sign is used
      // to order the tracks.
      keyResult = SortModel.compareKeyIndex(trackA, trackB);
      if (keyResult == 0) {
        final String usedNameA = trackA.name;
        final String usedNameB = trackB.name;
        final int name = SortModel.compareText(usedNameA, usedNameB);
        if (name == 0) {
          usedArtistA = trackA.artist;
          usedArtistB = trackB.artist;
          compareKeyIndex = SortModel.compareText(usedArtistA, usedArtistB);
        } else {
          compareKeyIndex = name;
        }
      } else {
        compareKeyIndex = keyResult;
      }
    }
    return compareKeyIndex;
  }

  /**
   * Orders by name, then artist; with no further key, tracks matching on both return 0 and keep
   * their input order under a stable sort.
   */
  private final int compareByName(final ItemModel trackA, final ItemModel trackB) {
    int returnValue = 0;
    int compareAuthor = 0;
    if (1 == this.descending) {
      final String usedNameB = trackB.name;
      final String usedNameA = trackA.name;
      final int name = SortModel.compareText(usedNameB, usedNameA);
      if (name == 0) {
        final String usedArtistB = trackB.artist;
        final String usedArtistA = trackA.artist;
        compareAuthor = SortModel.compareText(usedArtistB, usedArtistA);
        returnValue = compareAuthor;
      } else {
        returnValue = name;
      }
    } else {
      final String usedNameA = trackA.name;
      final String usedNameB = trackB.name;
      // Ascending example: when neither or both names pass TextChecks.sortsFirst, "b" against "A"
      // compares case-insensitively to a positive value, so "A" sorts first.
      final int name = SortModel.compareText(usedNameA, usedNameB);
      if (name == 0) {
        final String usedArtistA = trackA.artist;
        final String usedArtistB = trackB.artist;
        compareAuthor = SortModel.compareText(usedArtistA, usedArtistB);
        returnValue = compareAuthor;
      } else {
        returnValue = name;
      }
    }
    return returnValue;
  }

  /**
   * Orders by artist, then name, the reverse of compareByName's key order.
   */
  private final int compareByArtist(final ItemModel trackA, final ItemModel trackB) {
    int returnValue = 0;
    int compareTitle = 0;
    if (1 == this.descending) {
      final String usedArtistB = trackB.artist;
      final String usedArtistA = trackA.artist;
      final int artist = SortModel.compareText(usedArtistB, usedArtistA);
      if (artist == 0) {
        final String usedNameB = trackB.name;
        final String usedNameA = trackA.name;
        compareTitle = SortModel.compareText(usedNameB, usedNameA);
        returnValue = compareTitle;
      } else {
        returnValue = artist;
      }
    } else {
      final String usedArtistA = trackA.artist;
      final String usedArtistB = trackB.artist;
      // A track with a null artist sorts after every track that has one, and two such tracks are
      // then ordered by name.
      final int artist = SortModel.compareText(usedArtistA, usedArtistB);
      if (artist == 0) {
        final String usedNameA = trackA.name;
        final String usedNameB = trackB.name;
        compareTitle = SortModel.compareText(usedNameA, usedNameB);
        returnValue = compareTitle;
      } else {
        returnValue = artist;
      }
    }
    return returnValue;
  }

  /**
   * Primary key is sourceCode, then name only; artist is never read, so equal sourceCode and name
   * give 0. Example: sourceCode 2 against 0 ascending gives 1, so the second track comes first.
   */
  private final int compareByIndex(final ItemModel trackA, final ItemModel trackB) {
    int returnValue = 0;
    int compareName = 0;
    if (1 == this.descending) {
      final int indexB = trackB.sourceCode;
      final int indexA = trackA.sourceCode;
      final int index = SortModel.compareInt(indexB, indexA);
      if (index == 0) {
        final String nameB = trackB.name;
        final String nameA = trackA.name;
        compareName = SortModel.compareText(nameB, nameA);
        returnValue = compareName;
      } else {
        returnValue = index;
      }
    } else {
      final int indexA = trackA.sourceCode;
      final int indexB = trackB.sourceCode;
      // Negative sourceCode values tie with each other and follow all non-negative ones.
      final int index = SortModel.compareInt(indexA, indexB);
      if (index == 0) {
        final String nameA = trackA.name;
        final String nameB = trackB.name;
        compareName = SortModel.compareText(nameA, nameB);
        returnValue = compareName;
      } else {
        returnValue = index;
      }
    }
    return returnValue;
  }

  /**
   * Throws ClassCastException if either item is not a ItemModel. Columns map as follows: 0 index, 1
   * name, 2 artist, 3 BPM, 4 duration, 5 key, 6 rating, 7 timestamp. Any other value sorts by
   * album.
   */
  @Override
  public final int compare(final Object left, final Object right) {
    int returnValue = 0;
    final ItemModel leftTrack = (ItemModel) left;
    final ItemModel rightTrack = (ItemModel) right;
    // sortTabs never passes a column above 8, and its type 9 arrives here as 8, which the default
    // branch handles.
    switch (this.sortColumn) {
      case 0:
        returnValue = this.compareByIndex(leftTrack, rightTrack);
        break;
      case 1:
        returnValue = this.compareByName(leftTrack, rightTrack);
        break;
      case 2:
        returnValue = this.compareByArtist(leftTrack, rightTrack);
        break;
      case 3:
        returnValue = this.compareByBpm(leftTrack, rightTrack);
        break;
      case 4:
        returnValue = this.compareByDuration(leftTrack, rightTrack);
        break;
      case 5:
        returnValue = this.compareByKey(leftTrack, rightTrack);
        break;
      case 6:
        returnValue = this.compareByRating(leftTrack, rightTrack);
        break;
      case 7:
        returnValue = this.compareByTimestamp(leftTrack, rightTrack);
        break;
      default:
        returnValue = this.compareByAlbum(leftTrack, rightTrack);
        break;
    }
    return returnValue;
  }
}
