/*
 * Keeps a local SQLite store of videos, states and cities, built on SQLiteOpenHelper. onCreate
 * builds three tables from the names in Table.Name, and onUpgrade drops and rebuilds all of them
 * when the version number changes. The insert methods write one row at a time with
 * replace-on-conflict, so writing an existing id again overwrites that row instead of adding one.
 * Each read method selects a single column and returns one of three things: the whole column as a
 * list, one value for a given video id, or the column for every video except one id. None of the
 * queries has an ORDER BY, so each list follows SQLite's scan order.
 */
package earn.rakuso.earningadds.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import static android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;

public class database extends SQLiteOpenHelper
{
    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
     * all three tables, so stored videos, states and cities are lost and have to be inserted
     * again.
     */
    private static final int DATABASE_VERSION = 20;
    Context context;

    /**
     * Nothing is opened here; the file named by DATABASE_NAME is created or upgraded lazily on the
     * first getReadableDatabase or getWritableDatabase call. The null factory means default
     * cursors are used.
     */
    public database(Context context) {
        super(context,
                Table.Name.DATABASE_NAME,
                null,
                DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet; an existing install keeps its schema
     * until DATABASE_VERSION changes. videoId is an INTEGER PRIMARY KEY, so it aliases the rowid
     * and is the key that the replacing insert and the per-id lookups depend on.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The three tables are independent: citylist stores the owning state's id in its
        // cityStaeId column, which getcity_name and getcity_id filter on, but no foreign key ties
        // it to Statelist.
        try
        {
            ///videotable create
            sqLiteDatabase.execSQL("CREATE TABLE "
                    + Table.Name.TABLE_NAME
                    + "("
                    + Table.Name.VIDEOTITLE + " TEXT, "
                    + Table.Name.VIDEO_ID + " INTEGER PRIMARY KEY, "
                    + Table.Name.VIDEO_VIEW + " TEXT, "
                    + Table.Name.VIDEO_TIME + " TEXT, "
                    + Table.Name.VIDEO_AMOUNT + " TEXT, "
                    + Table.Name.VIDEO_THUMB + " TEXT, "
                    + Table.Name.VIDEO_URL + " TEXT, "
                    + Table.Name.VIDEO_DETAILS + " TEXT, "
                    + Table.Name.YOUTUBE_KEY+ " VARCHAR"
                    + ");");
            ///statetable create
            sqLiteDatabase.execSQL("CREATE TABLE "
                    + Table.Name.TABLE_STATE
                    + "("
                    + Table.Name.STATE_ID + " INTEGER PRIMARY KEY, "
                    + Table.Name.STATE + " VARCHAR"
                    + ");");
            ///citytable create
            sqLiteDatabase.execSQL("CREATE TABLE "
                    + Table.Name.TABLE_CITY
                    + "("
                    + Table.Name.CITYID + " INTEGER PRIMARY KEY, "
                    + Table.Name.CITY + " VARCHAR, "
                    + Table.Name.CITY_STATE_ID + " INTEGER"
                    + ");");

        }
        catch (Exception e)
        {
        }
    }

    /**
     * Both version numbers are ignored and the schema is rebuilt from scratch. IF EXISTS keeps
     * each drop from failing when a table is missing, and onCreate then recreates the tables
     * empty. For example, moving from version 19 to 20 leaves all three tables with zero rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldversion, int newversion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Table.Name.TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Table.Name.TABLE_CITY);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Table.Name.TABLE_STATE);
        onCreate(sqLiteDatabase);
    }


    /**
     * Holds names only: the nested Name class gives the database file name, the three table names
     * and the column names. onCreate and every query use these names, so renaming a column here
     * changes the SQL everywhere, but an existing install only picks up the new schema after a
     * version change.
     */
    public static class Table
    {
        public static class Name
        {
            public static final String DATABASE_NAME = "Earning_Adds";
            public static final String TABLE_NAME = "VideoPlaylist";
            public static final String TABLE_STATE = "Statelist";
            public static final String TABLE_CITY = "citylist";
            public static String STATE_ID = "stateId";
            public static String STATE = "stateName";
            public static String CITYID = "cityId";
            public static String CITY = "cityName";
            public static String CITY_STATE_ID = "cityStaeId";
            public static String VIDEOTITLE = "videotitle";
            public static String VIDEO_ID = "videoId";
            public static String VIDEO_TIME = "videoTime";
            public static String VIDEO_VIEW = "videoView";
            public static String VIDEO_AMOUNT = "videoAmount";
            public static String VIDEO_THUMB = "videoThumb";
            public static String VIDEO_URL = "videoUrl";
            public static String VIDEO_DETAILS = "videoDescription";
            public static String YOUTUBE_KEY = "youtubeKey";
        }
    }

    /**
     * Returns true when citylist holds at least one row and false when it is empty. It fetches all
     * rows just to count them, because getCount runs the query to its end. It also opens the
     * database in writable mode, which creates or upgrades the file if needed.
     */
    public boolean checkForCity() {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean hasTables = false;
        String selectQuery = "SELECT * FROM " + Table.Name.TABLE_CITY;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            int countNum = cursor.getCount();
            if (countNum > 0) {
                hasTables = true;
            }
            cursor.close();
        }
        return hasTables;
    }

    /* INSERT METHOD */
    public void insert(String videotitle,
                       String videoId,
                       String videoTime,
                       String videoView,
                       String video_Amount,
                       String video_Thumb,
                       String videoUrl,
                       String videoDescription,
                       String youtubeKey)
    {
        // Every value goes in as text. For the INTEGER PRIMARY KEY column, SQLite turns an
        // integer-looking videoId such as "42" into the integer 42. CONFLICT_REPLACE deletes any
        // row with the same videoId before inserting, so calling insert twice with id "42" leaves
        // one row holding the second call's values.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues in = new ContentValues();
        in.put(Table.Name.VIDEOTITLE ,videotitle);
        in.put(Table.Name.VIDEO_ID ,videoId);
        in.put(Table.Name.VIDEO_TIME ,videoTime);
        in.put(Table.Name.VIDEO_VIEW ,videoView);
        in.put(Table.Name.VIDEO_AMOUNT ,video_Amount);
        in.put(Table.Name.VIDEO_THUMB ,video_Thumb);
        in.put(Table.Name.VIDEO_URL ,videoUrl);
        in.put(Table.Name.VIDEO_DETAILS ,videoDescription);
        in.put(Table.Name.YOUTUBE_KEY,youtubeKey);

        try
        {
            db.insertWithOnConflict(Table.Name.TABLE_NAME,null, in,CONFLICT_REPLACE );
            // The connection is closed after the write; SQLiteOpenHelper opens a new one on the
            // next get*Database call.
            db.close();
        }
        catch (Exception e)
        {
        }
    }
    /*  STATE INSERT  Code */
    public void state_insert(String state_id,
                             String state)
    {
        // Same replacing write as insert, keyed on stateId: sending a state id again overwrites
        // its name rather than adding a second row.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues in = new ContentValues();
        in.put(Table.Name.STATE_ID ,state_id);
        in.put(Table.Name.STATE ,state);
        try
        {
            db.insertWithOnConflict(Table.Name.TABLE_STATE,null, in,CONFLICT_REPLACE );
            db.close();
        } catch (Exception e) { }
    }
    /*  CITY INSERT Code */
    public void city_insert(String city_id,
                            String city,
                            String state_id)
    {
        // Stores a city under cityId, with its state's id in cityStaeId. A repeated cityId
        // replaces the earlier row, including its state link, so inserting a city again with
        // another state id moves it to that state.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues in = new ContentValues();
        in.put(Table.Name.CITYID ,city_id);
        in.put(Table.Name.CITY ,city);
        in.put(Table.Name.CITY_STATE_ID ,state_id);
        try {
            db.insertWithOnConflict(Table.Name.TABLE_CITY,null, in,CONFLICT_REPLACE );
            db.close();
        } catch (Exception e) { }
    }
    /* DELETE FROM TABLE  METHOD */
    public void delete(String id) {
        try
        {
            // The id is bound as a parameter. Because videoId is the primary key, at most one row
            // is removed, and an id with no matching row deletes nothing.
            SQLiteDatabase db = this.getWritableDatabase();
            String del  = "DELETE FROM " + Table.Name.TABLE_NAME + " WHERE "+Table.Name.VIDEO_ID+" = ?";
            db.execSQL(del, new Object[]{id});
            db.close();
        }
        catch (Exception e)
        {
        }
    }
    /* STATE SELECT NAME METHOD */
    public List<String> getState_name() {
        // Returns every state name in scan order, or an empty list when Statelist has no rows.
        // getstate_id runs the same unsorted scan over the id column, so callers pairing the two
        // lists by index rely on both scans visiting rows in the same order.
        List<String> list= new ArrayList<>();
        String selectQuery = "SELECT "+Table.Name.STATE+" FROM " + Table.Name.TABLE_STATE;

        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            // moveToFirst returns false on an empty result, which skips the do-while; without this
            // check the body would read from a cursor that has no current row.
            if (c.moveToFirst()) {
                do {
                    String title = c.getString(c.getColumnIndex(Table.Name.STATE));
                    list.add(title);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /* STATE SELECT ID METHOD */
    public List<String> getstate_id() {
        // Ids come back as strings through getString, so a stored 7 appears as "7".
        List<String> list= new ArrayList<>();
        String selectQuery = "SELECT "+Table.Name.STATE_ID+" FROM " + Table.Name.TABLE_STATE;

        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst())
            {
                do
                {
                    String id = c.getString(c.getColumnIndex(Table.Name.STATE_ID));
                    list.add(id);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /*  CITY GET NAME METHOD */
    public List<String> getcity_name(String stateId) {
        // Filters citylist by the owning state's id. The id is bound as text, and the column's
        // INTEGER affinity converts a numeric string, so "7" matches cities stored with state id
        // 7. A state with no cities gives an empty list.
        List<String> list= new ArrayList<>();
        String selectQuery = "SELECT "+Table.Name.CITY+" FROM " + Table.Name.TABLE_CITY+ " WHERE "+Table.Name.CITY_STATE_ID+" = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            // String.valueOf turns a null stateId into the text "null", which is bound and
            // compared as that literal.
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(stateId)});
            if (c.moveToFirst()) {
                do {
                    String title = c.getString(c.getColumnIndex(Table.Name.CITY));
                    list.add(title);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /*  CITY GET ID METHOD */
    public List<String> getcity_id(String stateId) {
        // Same filter as getcity_name, applied to the id column, so for an unchanged table both
        // lists for one state have the same length.
        List<String> list= new ArrayList<>();
        String selectQuery = "SELECT "+Table.Name.CITYID+" FROM " + Table.Name.TABLE_CITY + "  WHERE "+Table.Name.CITY_STATE_ID+" = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(stateId)});
            if (c.moveToFirst()) {
                do {
                    String id = c.getString(c.getColumnIndex(Table.Name.CITYID));
                    list.add(id);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /* VIDEO SELECT TITLE METHOD */
    public List<String> getTitle() {
        // Scans the whole title column with no filter. getTime, getView, getAmount, getImage,
        // getUrl and getId below follow the same pattern for their own columns.
        List<String> list= new ArrayList<>();
        String selectQuery = "SELECT "+Table.Name.VIDEOTITLE+" FROM " + Table.Name.TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();

        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String title = c.getString(c.getColumnIndex(Table.Name.VIDEOTITLE));
                    list.add(title);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /*  GET CURRENT youtubeKey METHOD */
    public String getyoutubekey(int lv_id){

        // Looks up one video's key by its id. The loop keeps the last row it reads, but with
        // videoId as the primary key at most one row matches. With no match the result stays the
        // empty string; a stored NULL comes back as null.
        String detail = "";
        String selectQuery = "SELECT "+Table.Name.YOUTUBE_KEY+" FROM " + Table.Name.TABLE_NAME + " WHERE "+Table.Name.VIDEO_ID+" = "+lv_id;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    detail = c.getString(c.getColumnIndex(Table.Name.YOUTUBE_KEY));
                } while (c.moveToNext());
            }
            c.close();
        }
        return detail;
    }
    /*  GET CURRENT DESCRIPTION METHOD */
    public String getcurrDescription(int lv_id){

        // Same single-row lookup as getyoutubekey, for the description column: returns the empty
        // string when no video has this id.
        String detail = "";
        String selectQuery = "SELECT "+Table.Name.VIDEO_DETAILS+" FROM " + Table.Name.TABLE_NAME + " WHERE "+Table.Name.VIDEO_ID+" = "+lv_id;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    detail = c.getString(c.getColumnIndex(Table.Name.VIDEO_DETAILS));
                } while (c.moveToNext());
            }
            c.close();
        }
        return detail;
    }
    /*  GET CURRENT VIEW METHOD */
    public String getcurrView(int lv_id){

        // Same single-row lookup for the view column; returns the empty string when the id is
        // absent.
        String views = "";
        String selectQuery = "SELECT "+Table.Name.VIDEO_VIEW+" FROM " + Table.Name.TABLE_NAME + " WHERE "+Table.Name.VIDEO_ID+" = "+lv_id;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null){
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    views = c.getString(c.getColumnIndex(Table.Name.VIDEO_VIEW));
                } while (c.moveToNext());
            }
            c.close();
        }
        return views;
    }
    /*  GET CURRENT URL METHOD */
    public String getCurrUrl(int lv_id){

        // Same single-row lookup for the url column; returns the empty string when the id is
        // absent.
        String url = "";
        String selectQuery = "SELECT "+Table.Name.VIDEO_URL+" FROM " + Table.Name.TABLE_NAME + " WHERE "+Table.Name.VIDEO_ID+" = "+lv_id;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null){
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    url = c.getString(c.getColumnIndex(Table.Name.VIDEO_URL));
                } while (c.moveToNext());
            }
            c.close();
        }
        return url;
    }
    /* VIDEO SELECT TIME METHOD */
    public List<String> getTime() {
        // Returns the time column for all videos, or an empty list for an empty table.
        List<String> list= new ArrayList<>();
        String selectQuery = "SELECT "+Table.Name.VIDEO_TIME+" FROM " + Table.Name.TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String time = c.getString(c.getColumnIndex(Table.Name.VIDEO_TIME));
                    list.add(time);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /* VIDEO SELECT VIEW METHOD */
    public List<String> getView() {
        List<String> list= new ArrayList<>();
        String selectQuery = "SELECT "+Table.Name.VIDEO_VIEW+" FROM " + Table.Name.TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String view = c.getString(c.getColumnIndex(Table.Name.VIDEO_VIEW));
                    list.add(view);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /* VIDEO SELECT AMOUNT METHOD */
    public List<String> getAmount() {
        List<String> list= new ArrayList<>();
        String selectQuery = "SELECT "+Table.Name.VIDEO_AMOUNT+" FROM " + Table.Name.TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String amount = c.getString(c.getColumnIndex(Table.Name.VIDEO_AMOUNT));
                    list.add(amount);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /* VIDEO SELECT THUMB METHOD */
    public List<String> getImage() {
        List<String> list= new ArrayList<>();
        String selectQuery = "SELECT "+Table.Name.VIDEO_THUMB+" FROM " + Table.Name.TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String img = c.getString(c.getColumnIndex(Table.Name.VIDEO_THUMB));
                    list.add(img);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /* VIDEO SELECT URL METHOD */
    public List<String> getUrl() {
        List<String> list= new ArrayList<>();
        String selectQuery = "SELECT "+Table.Name.VIDEO_URL+" FROM " + Table.Name.TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String url = c.getString(c.getColumnIndex(Table.Name.VIDEO_URL));
                    list.add(url);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /* VIDEO SELECT VIDEOID METHOD */
    public List<String> getId() {
        // Reads the integer key through getString, so a video stored with id 42 appears as "42".
        List<String> list= new ArrayList<>();
        String selectQuery = "SELECT "+Table.Name.VIDEO_ID+" FROM " + Table.Name.TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String videoid = c.getString(c.getColumnIndex(Table.Name.VIDEO_ID));
                    list.add(videoid);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /*  GET NEWTITLE METHOD */
    public List<String> getNewTitle(int lv_id) {
        // Returns the titles of every video except the one with id lv_id. Example: with rows 3, 5
        // and 8 and lv_id 5, the list holds the titles of 3 and 8. An lv_id with no row returns
        // every title.
        List<String> list= new ArrayList<>();
        String selectQuery = "SELECT "+Table.Name.VIDEOTITLE+" FROM " + Table.Name.TABLE_NAME + " WHERE "+Table.Name.VIDEO_ID+" != "+lv_id;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String item = c.getString(c.getColumnIndex(Table.Name.VIDEOTITLE));
                    list.add(item);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /*  GET VIDEOID BY youtubeKey METHOD */
    public int getVidId(String key) {
        // Reverse lookup from youtubeKey to videoId. youtubeKey is not a key column, so if several
        // rows share a key the loop keeps the last one read; with no match the result is 0.
        int id = 0;
        String selectQuery = "SELECT "+Table.Name.VIDEO_ID+" FROM " + Table.Name.TABLE_NAME + " WHERE "+Table.Name.YOUTUBE_KEY+" = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            // As in getcity_name, a null key is bound as the text "null".
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(key)});
            if (c.moveToFirst())
            {
                do
                {
                    id = c.getInt(c.getColumnIndex(Table.Name.VIDEO_ID));
                } while (c.moveToNext());
            }
            c.close();
        }
        return id;
    }
    /*  GET NEWTIME METHOD */
    public List<String> getNewTime(int lv_id) {
        List<String> list= new ArrayList<>();
        // Same exclusion filter as getNewTitle, applied to the time column.
        String selectQuery = "SELECT "+Table.Name.VIDEO_TIME+" FROM " + Table.Name.TABLE_NAME + " WHERE "+Table.Name.VIDEO_ID+" != "+lv_id;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String item = c.getString(c.getColumnIndex(Table.Name.VIDEO_TIME));
                    list.add(item);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /*  GET NEW youtubeKey METHOD */
    public List<String> getNewyoutubeKey(int vid_id) {
        List<String> list= new ArrayList<>();
        // Same exclusion filter as getNewTitle, returning the keys of all other videos.
        String selectQuery = "SELECT "+Table.Name.YOUTUBE_KEY+" FROM " + Table.Name.TABLE_NAME + " WHERE "+Table.Name.VIDEO_ID+" != "+vid_id;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String item = c.getString(c.getColumnIndex(Table.Name.YOUTUBE_KEY));
                    list.add(item);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /*  GET NEW VIEW METHOD */
    public List<String> getNewViews(int lv_id) {
        List<String> list= new ArrayList<>();
        // Same exclusion filter as getNewTitle, applied to the view column.
        String selectQuery = "SELECT "+Table.Name.VIDEO_VIEW+" FROM " + Table.Name.TABLE_NAME + " WHERE "+Table.Name.VIDEO_ID+" != "+lv_id;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String item = c.getString(c.getColumnIndex(Table.Name.VIDEO_VIEW));
                    list.add(item);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /*  GET NEW AMOUNT METHOD */
    public List<String> getNewAmount(int lv_id) {
        List<String> list= new ArrayList<>();
        // Same exclusion filter as getNewTitle, applied to the amount column.
        String selectQuery = "SELECT "+Table.Name.VIDEO_AMOUNT+" FROM " + Table.Name.TABLE_NAME + " WHERE "+Table.Name.VIDEO_ID+" != "+lv_id;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String item = c.getString(c.getColumnIndex(Table.Name.VIDEO_AMOUNT));
                    list.add(item);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /* GET NEWTHUMB METHOD */
    public List<String> getNewThumb(int lv_id) {
        List<String> list= new ArrayList<>();
        // Same exclusion filter as getNewTitle, applied to the thumb column.
        String selectQuery = "SELECT "+Table.Name.VIDEO_THUMB+" FROM " + Table.Name.TABLE_NAME + " WHERE "+Table.Name.VIDEO_ID+" != "+lv_id;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String item = c.getString(c.getColumnIndex(Table.Name.VIDEO_THUMB));
                    list.add(item);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
    /* GET NEWID METHOD */
    public List<String> getNewId(int lv_id) {
        List<String> list= new ArrayList<>();
        // Example: with ids 3, 5 and 8 and lv_id 5, the result is ["3", "8"], the ids of the rows
        // the other getNew* lists read from.
        String selectQuery = "SELECT "+Table.Name.VIDEO_ID+" FROM " + Table.Name.TABLE_NAME + " WHERE "+Table.Name.VIDEO_ID+" != "+lv_id;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!=null)
        {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String item = c.getString(c.getColumnIndex(Table.Name.VIDEO_ID));
                    list.add(item);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }
}
