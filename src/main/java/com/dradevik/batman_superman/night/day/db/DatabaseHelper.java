/*
 * Opens the app's SQLite database file through OrmLite, creates one table per entity class when
 * the file is new, and hands out one DAO per table. On any version change it drops every table and
 * recreates it, so stored data is discarded. DAOs are built lazily from the helper's shared
 * connection source and cached in fields until close clears them. The getters may be called in any
 * order, but after close they return new instances. Failures during table setup are logged and
 * rethrown unchecked.
 */
package com.dradevik.batman_superman.night.day.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dradevik.batman_superman.night.day.db.dao.ButtonStyleDAO;
import com.dradevik.batman_superman.night.day.db.dao.GlobalOptionsDAO;
import com.dradevik.batman_superman.night.day.db.dao.ImageDAO;
import com.dradevik.batman_superman.night.day.db.dao.NavigationDAO;
import com.dradevik.batman_superman.night.day.db.dao.NavigationItemDAO;
import com.dradevik.batman_superman.night.day.db.dao.PageContentDAO;
import com.dradevik.batman_superman.night.day.db.dao.ScreenDAO;
import com.dradevik.batman_superman.night.day.db.dao.SoundDAO;
import com.dradevik.batman_superman.night.day.db.dao.TabContentDAO;
import com.dradevik.batman_superman.night.day.db.dao.TabItemDAO;
import com.dradevik.batman_superman.night.day.db.dao.TextDAO;
import com.dradevik.batman_superman.night.day.db.dao.TextOptionsDAO;
import com.dradevik.batman_superman.night.day.db.dao.VideoDAO;
import com.dradevik.batman_superman.night.day.db.tables.elements.NavigationItem;
import com.dradevik.batman_superman.night.day.db.tables.elements.PageContent;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItem;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItemContent;
import com.dradevik.batman_superman.night.day.db.tables.items.Image;
import com.dradevik.batman_superman.night.day.db.tables.items.Sound;
import com.dradevik.batman_superman.night.day.db.tables.items.Text;
import com.dradevik.batman_superman.night.day.db.tables.items.Video;
import com.dradevik.batman_superman.night.day.db.tables.options.ButtonStyle;
import com.dradevik.batman_superman.night.day.db.tables.options.GlobalOptions;
import com.dradevik.batman_superman.night.day.db.tables.options.TextOptions;
import com.dradevik.batman_superman.night.day.db.tables.screens.Navigation;
import com.dradevik.batman_superman.night.day.db.tables.screens.Screen;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	// name of the database file for your application -- change to something appropriate for your app
	private static final String DATABASE_NAME = "database.db";
	// any time you make changes to your database objects, you may have to increase the database version
	private static final int DATABASE_VERSION = 1;
	/**
	 * The log tag resolves to "DatabaseHelper" and is used only in the two failure logs.
	 */
	private static final String TAG = DatabaseHelper.class.getSimpleName();
	
	// the DAO object we use to access the TabItem table
	private TabItemDAO tabDao = null;
	/**
	 * Each DAO field stays null until its getter first runs and is reset to null by close, so it
	 * caches at most one instance per open helper.
	 */
	private PageContentDAO contentDao = null;
	private GlobalOptionsDAO globalOptionsDao = null;
	private NavigationDAO navigationDao = null;
	private NavigationItemDAO navigationItemDao = null;
	private ScreenDAO screenDao = null;
	private SoundDAO soundDao = null;
	private TabContentDAO tabContentDao = null;
	private TextOptionsDAO textOptionsDao = null;
	private VideoDAO videoDao = null;
	private ImageDAO imageDao = null;
	private ButtonStyleDAO buttonStyleDAO = null;
	private TextDAO textDAO = null;
	

	public DatabaseHelper(Context context) {
		// Passes a null cursor factory, so SQLite's default cursors are used. The fixed version 1
		// is what the platform compares with the stored version when it opens an existing file.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * This is called when the database is first created. Usually you
	 * should call createTable statements here to create the tables that will 
	 * store your data.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// Creates thirteen tables, one per entity class. Each table here also needs a drop in
		// onUpgrade, a DAO field, a getter and a reset in close.
		try { 
			TableUtils.createTable(connectionSource, Sound.class);
			TableUtils.createTable(connectionSource, Video.class);
			TableUtils.createTable(connectionSource, PageContent.class);
			TableUtils.createTable(connectionSource, Navigation.class);
			TableUtils.createTable(connectionSource, NavigationItem.class);
			TableUtils.createTable(connectionSource, Screen.class);
			TableUtils.createTable(connectionSource, TextOptions.class);
			TableUtils.createTable(connectionSource, GlobalOptions.class);
			TableUtils.createTable(connectionSource, TabItem.class);
			TableUtils.createTable(connectionSource, TabItemContent.class);
			TableUtils.createTable(connectionSource, Image.class);
			TableUtils.createTable(connectionSource, ButtonStyle.class);
			TableUtils.createTable(connectionSource, Text.class);
			
			
		} catch (SQLException e) {
			Log.e(TAG, "error creating DB " + DATABASE_NAME);
			// Wrapping in RuntimeException lets the checked SQLException escape an overridden
			// method that cannot declare it, so a failed table creation reaches whoever opened the
			// database.
			throw new RuntimeException(e);
		}

	}

	/**
	 * This is called when your application is upgraded and it has a higher version number. This allows you to adjust
	 * the various data to match the new version number.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer) {
		// Any version change drops every table and then recreates them through onCreate, so all
		// stored rows are lost rather than migrated.
		try { 
			// The true flag tells TableUtils to ignore errors, so a table that does not exist yet
			// does not stop the remaining drops.
			TableUtils.dropTable(connectionSource, TabItem.class, true);
			TableUtils.dropTable(connectionSource, PageContent.class, true);
			TableUtils.dropTable(connectionSource, Navigation.class, true);
			TableUtils.dropTable(connectionSource, NavigationItem.class, true);
			TableUtils.dropTable(connectionSource, Screen.class, true);
			TableUtils.dropTable(connectionSource, Sound.class, true);
			TableUtils.dropTable(connectionSource, TabItemContent.class, true);
			TableUtils.dropTable(connectionSource, TextOptions.class, true);
			TableUtils.dropTable(connectionSource, Video.class, true);
			TableUtils.dropTable(connectionSource, GlobalOptions.class, true);
			TableUtils.dropTable(connectionSource, Image.class, true);
			TableUtils.dropTable(connectionSource, ButtonStyle.class, true);
			TableUtils.dropTable(connectionSource, Text.class, true);
			// Calling onCreate last rebuilds the same thirteen tables. If it throws, its
			// RuntimeException passes through this catch, which handles only SQLException.
			onCreate(db, connectionSource);

		} catch (SQLException e) {
			Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVer);
			throw new RuntimeException(e);
		}

	}
	
	/**
	 * On the first call this builds the DAO against the helper's connection source, and afterwards
	 * it returns that same instance until close. Every getter below follows this pattern for its
	 * own entity class.
	 */
	public ButtonStyleDAO getButtonStyleDao() throws SQLException{
		if (buttonStyleDAO == null){
			buttonStyleDAO = new ButtonStyleDAO(getConnectionSource(), ButtonStyle.class);
		}
		return buttonStyleDAO;
	}
	
	public TabItemDAO getTabItemDao() throws SQLException{
		if (tabDao == null){
			tabDao = new TabItemDAO(getConnectionSource(), TabItem.class);
		}
		return tabDao;
	}
	
	public PageContentDAO getPageContentDao() throws SQLException{
		if (contentDao == null){
			contentDao = new PageContentDAO(getConnectionSource(), PageContent.class);
		}
		return contentDao;
	}
	
	public GlobalOptionsDAO getGlobalOptionsDao() throws SQLException{
		if (globalOptionsDao == null){
			globalOptionsDao = new GlobalOptionsDAO(getConnectionSource(), GlobalOptions.class);
		}
		return globalOptionsDao;
	}
	
	public NavigationDAO getNavigationDao() throws SQLException{
		if (navigationDao == null){
			navigationDao = new NavigationDAO(getConnectionSource(), Navigation.class);
		}
		return navigationDao;
	}
	
	public NavigationItemDAO getNavigationItemDao() throws SQLException{
		if (navigationItemDao == null){
			navigationItemDao = new NavigationItemDAO(getConnectionSource(), NavigationItem.class);
		}
		return navigationItemDao;
	}
	
	public ScreenDAO getScreenDao() throws SQLException{
		if (screenDao == null){
			screenDao = new ScreenDAO(getConnectionSource(), Screen.class);
		}
		return screenDao;
	}
	
	public SoundDAO getSoundDao() throws SQLException{
		if (soundDao == null){
			soundDao = new SoundDAO(getConnectionSource(), Sound.class);
		}
		return soundDao;
	}
	
	/**
	 * Serves the TabItemContent table, even though the getter and DAO are named for tab contents.
	 */
	public TabContentDAO getTabContentsDao() throws SQLException{
		if (tabContentDao == null){
			tabContentDao = new TabContentDAO(getConnectionSource(), TabItemContent.class);
		}
		return tabContentDao;
	}
	
	public TextOptionsDAO getTextOptionsDao() throws SQLException{
		if (textOptionsDao == null){
			textOptionsDao = new TextOptionsDAO(getConnectionSource(), TextOptions.class);
		}
		return textOptionsDao;
	}
	
	public VideoDAO getVideoDao() throws SQLException{
		if (videoDao == null){
			videoDao = new VideoDAO(getConnectionSource(), Video.class);
		}
		return videoDao;
	}
	
	public ImageDAO getImageDao() throws SQLException{
		if (imageDao == null){
			imageDao = new ImageDAO(getConnectionSource(), Image.class);
		}
		return imageDao;
	}
	
	public TextDAO getTextDAO() throws SQLException{
		if (textDAO == null){
			textDAO = new TextDAO(getConnectionSource(), Text.class);
		}
		return textDAO;
	}

	@Override
	public void close() {
		// The parent closes first. Nulling the cached DAOs afterwards makes every getter build a
		// new DAO on its next call instead of returning one created before close.
		super.close();
		tabDao = null;
        tabContentDao = null;
        contentDao = null;
        globalOptionsDao = null;
        navigationDao = null;
        navigationItemDao = null;
        screenDao = null;
        soundDao = null;
        textOptionsDao = null;
        videoDao = null;
        imageDao = null;
        buttonStyleDAO = null;
        textDAO = null;
	}

}
