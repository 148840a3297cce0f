/*
 * Holds one track's analysis result: an integer BPM, a key string and six byte arrays, each
 * allocated once with WHOLE_WAVE_SIZE entries. The setters copy into those arrays instead of
 * keeping the caller's array. The getters return the internal arrays themselves, so writing into a
 * getter's result changes what later reads see.
 */
package com.raldavia.WeDJ.nativeio.Database;

public class AnalyzeInfo {

    /**
     * Every array field is allocated at this length, and it is the only length the array setters
     * accept.
     */
    public static final int WHOLE_WAVE_SIZE = 1200;

    private int mBpm;
    private String mKey;
    private byte[] mAllMax = new byte[WHOLE_WAVE_SIZE];
    private byte[] mAllMin = new byte[WHOLE_WAVE_SIZE];
    private byte[] mColorMax = new byte[WHOLE_WAVE_SIZE];
    private byte[] mLowMax = new byte[WHOLE_WAVE_SIZE];
    private byte[] mMidMax = new byte[WHOLE_WAVE_SIZE];
    private byte[] mHighMax = new byte[WHOLE_WAVE_SIZE];


    public byte[] getAllMax() { return mAllMax; }

    public byte[] getAllMin() { return mAllMin; }

    public int getBpm() { return mBpm; }

    public byte[] getColorMax() { return mColorMax; }

    public String getKey() { return mKey; }

    public byte[] getLowMax() { return mLowMax; }

    public byte[] getMidMax() { return mMidMax; }

    public byte[] getmHighMax() { return mHighMax; }


    /**
     * An array of any other length, such as 1199 or 1201, is ignored and the old contents stay. A
     * null array throws NullPointerException on the length check. Every other array setter follows
     * the same rule.
     */
    public void setAllMax(byte[] array) {

        if (array.length == WHOLE_WAVE_SIZE) {
            System.arraycopy(array, 0, mAllMax, 0, WHOLE_WAVE_SIZE);
        }
    }

    public void setAllMin(byte[] array) {

        if (array.length == WHOLE_WAVE_SIZE) {
            System.arraycopy(array, 0, mAllMin, 0, WHOLE_WAVE_SIZE);
        }
    }

    public void setBpm(int Bpm) { mBpm = Bpm; }

    public void setColorMax(byte[] array) {

        if (array.length == WHOLE_WAVE_SIZE) {
            System.arraycopy(array, 0, mColorMax, 0, WHOLE_WAVE_SIZE);
        }
    }

    public void setHighMax(byte[] array) {

        if (array.length == WHOLE_WAVE_SIZE) {
            System.arraycopy(array, 0, mHighMax, 0, WHOLE_WAVE_SIZE);
        }
    }

    public void setKey(String info) { mKey = info; }

    public void setLowMax(byte[] array) {

        if (array.length == WHOLE_WAVE_SIZE) {
            System.arraycopy(array, 0, mLowMax, 0, WHOLE_WAVE_SIZE);
        }
    }

    public void setMidMax(byte[] array) {

        if (array.length == WHOLE_WAVE_SIZE) {
            System.arraycopy(array, 0, mMidMax, 0, WHOLE_WAVE_SIZE);
        }
    }

}
