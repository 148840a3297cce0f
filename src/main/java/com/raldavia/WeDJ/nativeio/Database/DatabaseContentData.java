/*
 * Defines the content table: its column names, the SQL that creates it, and a plain holder with
 * one field per column. getCreateTableSQL makes uri the primary key, so each track path has at
 * most one row, and lookups and updates by uri touch a single row. The is... methods read the
 * holder's status and attribute fields as flags. Nothing in this class reads or writes the
 * database itself.
 */
package com.raldavia.WeDJ.nativeio.Database;

public class DatabaseContentData {

    /**
     * The COL_ constants name the columns. DatabaseIO.updateDatabaseContentData also uses six of
     * them as ContentValues keys, so renaming one changes both the created schema and those
     * updates.
     */
    public final static String TABLE_NAME = "content";    /**Content table */

    public final static String COL_URI = "uri";       /**歌曲完整路径	*/
    public final static String COL_URIHASH = "uriHash";         /*Uri哈希                  => longs	*/
    public final static String COL_UNIQUEID = "uniqueID";       /*WeDJ自定义唯一id    	    => longs	*/
    public final static String COL_TITLE = "title";           /**Title 	歌名*/
    public final static String COL_ARTIST = "artist";          /**Artist 	歌手*/
    public final static String COL_ALBUM = "album";           /**Album	专辑名*/
    public final static String COL_KEY = "key";             /**Key	        */
    public final static String COL_BPM = "bpm";               /**BPM		*/
    public final static String COL_GAIN = "gain";            /**Gain		*/
    public final static String COL_PEAK = "peak";             /**Peak		*/
    public final static String COL_AUDIOTYPE = "audioType";        /*音频种类            	=> longs	*/
    public final static String COL_DATEADDED = "dateAdded";        /*添加日期      => longs	*/
    public final static String COL_DURATION = "duration";         /*音频时长      => doubles	*/
    public final static String COL_ATTRIBUTE = "attribute";        /*录音需要增加attribute字段        	=> longs current=0 录音=1	*/
    public final static String COL_ANALYZESTATUS = "analyzeStatus"; /**解析状态			*/
    public final static String COL_ANALYZEPATH = "analyzePath";    /**解析数据保存路径		*/


    private long m_audioType;        /*音频种类            	=> longs	*/
    private String m_uri;       /**歌曲完整路径	*/
    private long m_uriHash;         /*Uri哈希                  => longs	*/

    private long m_uniqueID;       /*WeDJ自定义唯一id    	    => longs	*/
    private String m_title;           /**Title 	歌名*/
    private String m_artist;          /**Artist 	歌手*/
    private String m_album;           /**Album	专辑名*/
    private String m_key;             /**Key	        */
    private long m_bpm;               /**BPM		*/
    private double m_gain;            /**Gain		*/
    private double m_peak;            /**Peak		*/



    /**
     * Read bit by bit: bit 0 (value 1) by isAnalyzedTrack and bit 1 (value 2) by isAnalyzingTrack.
     * This class ignores all other bits.
     */
    private long m_analyzeStatus; /**解析状态			*/
    private String m_analyzePath;   /**解析数据保存路径		*/
    private long m_dateAdded;
    private double m_duration;
    private long m_attribute;



    /*
        SQLite Create Content Table for DB Content
     */
    public static String getCreateTableSQL() {
        // The columns appear in a different order from the constants. The long fields map to
        // INTEGER columns and the double fields to REAL columns.
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE ").append(TABLE_NAME).append("(")
                .append(COL_URI).append(" TEXT PRIMARY KEY NOT NULL, ")
                .append(COL_UNIQUEID).append(" INTEGER, ")
                .append(COL_AUDIOTYPE).append(" INTEGER, ")
                .append(COL_ANALYZEPATH).append(" TEXT, ")
                .append(COL_TITLE).append(" TEXT, ")
                .append(COL_ARTIST).append(" TEXT, ")
                .append(COL_ALBUM).append(" TEXT, ")
                .append(COL_BPM).append(" INTEGER, ")
                .append(COL_KEY).append(" TEXT, ")
                .append(COL_GAIN).append(" REAL, ")
                .append(COL_PEAK).append(" REAL, ")
                .append(COL_ANALYZESTATUS).append(" INTEGER, ")
                .append(COL_DURATION).append(" REAL, ")
                .append(COL_URIHASH).append(" INTEGER, ")
                .append(COL_DATEADDED).append(" INTEGER, ")
                .append(COL_ATTRIBUTE).append(" INTEGER")
                .append(");");

        return sb.toString();
    }

    public String getAlbum(){
        return m_album;
    }

    public String getAnalyzePath() {
        return m_analyzePath;
    }

    public long getAnalyzeStatus(){
        return m_analyzeStatus;
    }

    public String getArtist() {
        return m_artist;
    }

    public long getAttribute() {
        return m_attribute;
    }

  public long getAudioType() {
        return m_audioType;
    }

    public long getBpm() {
        return m_bpm;
    }

    public long getDateAdded(){
        return m_dateAdded;
    }

    public double getDuration() {
        return m_duration;
    }

    public double getGain() {
        return m_gain;
    }

    public String getKey(){
        return m_key;
    }

    public double  getPeak() {
        return m_peak;
    }

    public String getTitle(){
        return  m_title;
    }

    public long getUniqueID(){
        return m_uniqueID;
    }

    public String getUri() {
        return m_uri;
    }

    public long getUriHash(){
        return m_uriHash;
    }

    public boolean isAnalyzedTrack() {

        // Tests only the lowest bit, so status 1 or 3 gives true and status 0 or 2 gives false. A
        // row inserted with status 0 therefore reads as not analyzed.
        return ((m_analyzeStatus & 0x1) == 0x1);
    }

    public boolean isAnalyzingTrack() {
        // Independent of bit 0: status 3 makes both this and isAnalyzedTrack true, while status 2
        // makes only this true.
        return ((m_analyzeStatus & 0x2) == 0x2);
    }

    public boolean isRecordingTrack(){
        // Exact comparison, so an attribute of 2 or -1 does not count as recording.
        return (m_attribute == 1);
    }

    public void setAlbum(String album) {
        m_album = album;
    }

    public void setAnalyzePath(String path){
        m_analyzePath = path;
    }

    /**
     * Stores the whole value without masking. Setting 1 here also clears the bit 1 flag, so
     * changing one flag means combining the bits first.
     */
    public void setAnalyzeStatus(long status){
        m_analyzeStatus = status;
    }

    public void setArtist(String artist) {
        m_artist = artist;
    }

    public void setAttribute(long attribute) {
        m_attribute = attribute;
    }

    public void setAudioType(long audioType) {
        m_audioType = audioType;
    }

    public void setBpm(long bpm) {
        m_bpm = bpm;
    }

    public void setDateAdded(long dateAdded) {
        m_dateAdded = dateAdded;
    }

    public void setDuration(double duration) {
        m_duration = duration;
    }

    public void setGain(double gain) {
        m_gain = gain;
    }

    public void setKey(String key) {
        m_key = key;
    }

    public void setPeak(double peak) {
        m_peak = peak;
    }

    public void setTitle(String title) {
        m_title = title;
    }

    public void setUniqueID(long id) {
        m_uniqueID = id;
    }

    public void setUri(String uri) {
        m_uri = uri;
    }

    public void setUriHash(long hash){
        m_uriHash = hash;
    }

}
