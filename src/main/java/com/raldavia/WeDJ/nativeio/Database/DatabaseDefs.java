/*
 * Defines integer codes for audio and item types, clamps out-of-range codes to 0, and maps musical
 * key names to indexes in a fixed table. The constructor is private and every member is static.
 */
package com.raldavia.WeDJ.nativeio.Database;

import app.util.Preconditions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DatabaseDefs {

	private DatabaseDefs(){
	}
	
	/**AudioType max value*/
	public static final int AUDIO_TYPE_MAX		= 5;
	/**AudioType values*/
	public static final int AUDIO_TYPE_NONE 			= 0;
	public static final int AUDIO_TYPE_IPOD 			= 1;
	public static final int AUDIO_TYPE_BEATPORT			= 2;
	public static final int AUDIO_TYPE_PULSELOCKER		= 3;
	public static final int AUDIO_TYPE_SPOTIFY			= 4;
	public static final int AUDIO_TYPE_APP_LOCAL		= 5;
	/**AudioType Ex Max value*/
	public static final int AUDIO_TYPE_EX_MAX	= 0;
	/**AudioType default value*/
	public static final int AUDIO_TYPE_DEFAULT			= AUDIO_TYPE_NONE;
	public static final int AUDIO_TYPE_EX_NONE 			= 0;
	public static final int AUDIO_TYPE_EX_DEFAULT		= AUDIO_TYPE_EX_NONE;

	/**Items Type max value*/
	public static final int ITEM_TYPE_MAX		= 2;
	/**Items Type values*/
	public static final int ITEM_TYPE_NONE 			= 0;
	public static final int ITEM_TYPE_TRACK			= 1;
	public static final int ITEM_TYPE_LIST			= 2;
	/**Items Type Ex max value*/
	public static final int ITEM_TYPE_EX_MAX	= 0;
	/**Items Type default value*/
	public static final int ITEM_TYPE_DEFAULT			= ITEM_TYPE_NONE;
	public static final int ITEM_TYPE_EX_NONE 			= 0;
	public static final int ITEM_TYPE_EX_DEFAULT		= ITEM_TYPE_EX_NONE;

	/**
	 * Ordered by spelling, not by pitch, so an index is only a position in this array: "Am" is 3
	 * and "F#m" is 20.
	 */
	private static final String[] KEY = {"A", "Ab", "Abm", "Am", "B", "Bb", "Bbm", "Bm", "C", "Cm", "D", "Db","Dbm", "Dm", "E", "Eb", "Ebm", "Em", "F", "F#", "F#m", "Fm", "G", "Gm"};
	
	/**
	 * Linear, case-insensitive search. For example, "f#M" returns 20, while null or a name not in
	 * the table, such as "Gb", returns -1.
	 */
	public static int getKeyIndex(String key){
		if(key != null){
			for(int i = 0; i < KEY.length; i++){
				if(KEY[i].equalsIgnoreCase(key)){
					return i;
				}
			}
		}

		return -1;
	}

    public static boolean isKey(String key) {
        // True exactly when getKeyIndex finds the name, so the same case rule applies.
        return (getKeyIndex(key) >= 0);
    }
	
	/**
	 * AudioTypeの範囲内の値を許可する.
	 * 許可されない場合は0を返す.
	 * @param	in	AudioType値
	 * @return	入力値/0
	 */
	public static int restrictAudioType(int in){
		// Returns the input when Preconditions.isInRange accepts it against AUDIO_TYPE_MAX, and
		// otherwise 0, which equals AUDIO_TYPE_NONE.
		return (Preconditions.isInRange(in, AUDIO_TYPE_MAX) ? in : 0);
	}
	public static int restrictAudioTypeEx(int in){
		// AUDIO_TYPE_EX_MAX is 0, so the input passes only if isInRange accepts it against 0. Any
		// rejected value also becomes 0.
		return (Preconditions.isInRange(in, AUDIO_TYPE_EX_MAX) ? in : 0);
	}

	/**
	 * Items Typeの範囲内の値を許可する.
	 * 許可されない場合は0を返す.
	 * @param in	Items Type値
	 * @return	入力値/0
	 */
	public static int restrictItemType(int in){
		return (Preconditions.isInRange(in, ITEM_TYPE_MAX) ? in : 0);
	}

	public static int restrictItemTypeEx(int in){
		return (Preconditions.isInRange(in, ITEM_TYPE_EX_MAX) ? in : 0);
	}

	/**
	 * These source-retention markers label parameters such as analyzeTrack's audioType but add no
	 * runtime check. Clamping happens only in the restrict methods.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface AudioType{}

	@Retention(RetentionPolicy.SOURCE)
	public @interface AudioTypeEx{}

	@Retention(RetentionPolicy.SOURCE)
	public @interface ItemType{}

	@Retention(RetentionPolicy.SOURCE)
	public @interface ItemTypeEx{}
}
